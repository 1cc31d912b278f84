/*
 * Sizes an image view to match its drawable's proportions. The constructor reads the styled
 * attributes once into final fields: a bit mask that picks which side drives the size, an ancestor
 * id, and two ratios of that ancestor's size. onMeasure takes the content box from the incoming
 * specs and may cap it by a fraction of the matching ancestor. It then builds exact specs from the
 * drawable's intrinsic size and passes them to ImageView's own measuring, falling back to the
 * original specs whenever it cannot derive a size.
 */
package com.mivorio.dev678369.app874254;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    /**
     * Bit 0x1 of aspectFlags; with bit 0x2 also set, both sides are fitted together instead of one
     * side being derived from the other.
     */
    private final boolean ratioFromWidth;
    private final boolean ratioFromHeight;
    /**
     * Resource id of an ancestor whose size caps this view; -1 when the attribute is absent, which
     * turns the cap off.
     */
    private final int parentViewId;
    /**
     * Both ratios default to 1.0, and the ancestor cap is applied only when at least one of them
     * differs from 1.0.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        final int flags = attributes.getInt(R.styleable.AspectRatioImageView_aspectFlags, 0);
        // A flags value of 3 sets both fields; a value of 0 leaves plain ImageView measuring.
        ratioFromWidth = (flags & 0x1) == 1;
        ratioFromHeight = (flags & 0x2) == 2;
        parentViewId = attributes.getResourceId(R.styleable.AspectRatioImageView_aspectParentId, -1);
        widthRatio = attributes.getFloat(R.styleable.AspectRatioImageView_aspectWidthRatio, 1.0f);
        heightRatio = attributes.getFloat(R.styleable.AspectRatioImageView_aspectHeightRatio, 1.0f);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int paddingW = getPaddingLeft() + getPaddingRight();
        final int paddingH = getPaddingTop() + getPaddingBottom();
        // Content space excluding padding; padding is added back when the exact specs are built.
        double viewWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingW;
        double viewHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingH;
        // Walks up the parents until it finds the view with parentViewId; a match without layout
        // params still ends the walk, with no cap applied.
        if (parentViewId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
            // The window's root has a parent that is not a View, which ends the walk.
            View current = getParent() instanceof View ? (View) getParent() : null;
            while (current != null) {
                if (current.getId() == parentViewId) {
                    ViewGroup.LayoutParams lp = current.getLayoutParams();
                    if (lp != null) {
                        // A positive fixed layout size is used before the measured size. For
                        // example, lp.width 400 with widthRatio 0.5 and 20 px of horizontal
                        // padding gives a cap of 180.
                        double maxViewWidth = lp.width > 0 ? (lp.width * widthRatio - paddingW) : (current.getMeasuredWidth() * widthRatio - paddingW);
                        double maxViewHeight = lp.height > 0 ? (lp.height * heightRatio - paddingH) : (current.getMeasuredHeight() * heightRatio - paddingH);
                        // A cap of zero or less is ignored, so a tiny ancestor or large padding
                        // cannot shrink the view to nothing.
                        if (maxViewWidth > 0 && viewWidth > maxViewWidth)
                            viewWidth = maxViewWidth;
                        if (maxViewHeight > 0 && viewHeight > maxViewHeight)
                            viewHeight = maxViewHeight;
                    }
                    break;
                }
                current = current.getParent() instanceof View ? (View) current.getParent() : null;
            }
        }

        final Drawable d = getDrawable();
        double w, h, scale;
        if (d != null) {
            if (ratioFromWidth && ratioFromHeight) {
                w = d.getIntrinsicWidth();
                h = d.getIntrinsicHeight();
                // Drawables without an intrinsic size, such as plain colors, report -1, so no
                // ratio can be taken.
                if (w <= 0 || h <= 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                // Fits the drawable inside the box. For example, a 200x100 drawable in a 300x300
                // box scales by min(1.5, 3) = 1.5, giving 300x150.
                scale = Math.min(Math.abs(viewWidth / w), Math.abs(viewHeight / h));
                w = (w * scale);
                h = (h * scale);
                // Adding 0.5 before the int cast rounds to the nearest pixel instead of
                // truncating.
                w += 0.5;
                h += 0.5;
                super.onMeasure(MeasureSpec.makeMeasureSpec(((int) w) + paddingW, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(((int) h) + paddingH, MeasureSpec.EXACTLY));
            } else if (ratioFromWidth) {
                w = d.getIntrinsicWidth();
                if (w <= 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                // Height follows the available width. For example, a 200x100 drawable with 300 px
                // of width gives 150.5, which becomes 150 px plus vertical padding.
                h = (d.getIntrinsicHeight() * viewWidth / w);
                h += 0.5;
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(((int) h) + paddingH, MeasureSpec.EXACTLY));
            } else if (ratioFromHeight) {
                h = d.getIntrinsicHeight();
                if (h <= 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                // Width follows the available height in the same way; the height spec is passed on
                // unchanged.
                w = (d.getIntrinsicWidth() * viewHeight / h);
                w += 0.5;
                super.onMeasure(MeasureSpec.makeMeasureSpec(((int) w) + paddingW, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            } else {
                // Neither flag is set, so only the ancestor cap computation ran, and its result is
                // not used here.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
