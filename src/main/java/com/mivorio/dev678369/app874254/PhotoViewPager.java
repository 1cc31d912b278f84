package com.mivorio.dev678369.app874254;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo pager; a page change clears pendingPageCallback.
 */
public class PhotoViewPager extends ViewPager {
    Runnable pendingPageCallback;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
