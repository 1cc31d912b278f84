/*
 * A pager page that keeps its data in the argument Bundle: newInstance writes path, title, caption
 * and caption visibility, onCreateView reads them back, and setCaptionsVisible rewrites the flag
 * so a later rebuilt view shows the current choice. The photo comes from ImageCache, at once or
 * through an ImageLoadCallback guarded by the view's tag.
 */
package com.mivorio.dev678369.app874254;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captionsShown";

    private ImageCache imageCache;
    private View captionLayout;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsShown, ImageCache imageCache) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_SHOWN, captionsShown);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Set as a plain field because an ImageCache cannot go into the Bundle.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionLayout = view.findViewById(R.id.caption_layout);
        captionLayout.setVisibility(args.getBoolean(CAPTIONS_SHOWN) ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        // Registers the photo so a long press on it opens a context menu.
        registerForContextMenu(photo);
        // A page that the pager restores by itself after recreation was not handed a cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = args.getString(ASSET_PATH);
        // Tagged before the request, so the callback finds its own path on the view when the load
        // completes.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.getDrawable(assetPath, new ImageLoadCallback(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit the tag is cleared, so no pending callback for an earlier path can
            // replace this image.
            photo.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so setCaptionsVisible then only updates the Bundle.
        captionLayout = null;
    }

    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Written before the view check, so the choice also holds for the view that the next
        // onCreateView builds.
        getArguments().putBoolean(CAPTIONS_SHOWN, visible);
        if (captionLayout == null) {
            return;
        }
        captionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate) {
            captionLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
    }
}
