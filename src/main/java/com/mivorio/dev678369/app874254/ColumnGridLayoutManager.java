/*
 * Grid layout manager that, on tablets, widens the span count to fit the width of its
 * RecyclerView. columnCount mirrors every setSpanCount call, and attaching to a window recomputes
 * the span from it. If the view is not yet measured, a one-shot layout listener recomputes the
 * span after the next layout pass.
 */
package com.mivorio.dev678369.app874254;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * A custom layout manager for the grid that adjusts the span count to the width of its RecyclerView.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {

    protected int columnCount;
    /**
     * Weak, so the manager does not keep a detached view alive; it is set on attach and cleared on
     * detach.
     */
    protected WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.columnCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = new WeakReference<>(view);
        setSpanCount(computeSpanCount(columnCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = new WeakReference<>(null);
    }

    /**
     * Returns the input unchanged with no attached view, an unmeasured view, or a phone.
     */
    protected final int computeSpanCount(int initialSpanCount) {
        RecyclerView recyclerView = this.recyclerView.get();
        if (recyclerView == null) {
            return initialSpanCount;
        }

        if (recyclerView.getWidth() == 0) {
            // View not measured yet. Wait.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return initialSpanCount;
        }

        Context context = recyclerView.getContext();
        if (DeviceUtils.isTablet(context)) {
            // Tablet
            int viewWidth = recyclerView.getWidth();
            // Target item width is the screen width split into the requested number of columns.
            int idealItemWidth = DeviceUtils.getScreenWidth(context) / initialSpanCount;
            int bestSpan = initialSpanCount;
            int previousError = Integer.MAX_VALUE;
            int lowestError = Integer.MAX_VALUE;
            // Tries up to 9 span counts, from initialSpanCount to initialSpanCount + 8, and stops
            // early once the error starts growing. For example, with a screen of 1200, an initial
            // span of 3 and a view width of 1000, the target is 400: span 3 gives an error of 67,
            // span 4 gives 150, so the loop stops and returns 3.
            for (int i = 0; i < 9; i++) {
                int spanCount = initialSpanCount + i;
                int itemWidth = viewWidth / spanCount;
                int error = Math.abs(itemWidth - idealItemWidth);
                if (error < lowestError) {
                    lowestError = error;
                    bestSpan = spanCount;
                } else if (error > previousError) {
                    break;
                }
                previousError = error;
            }
            return bestSpan;
        }

        return initialSpanCount;
    }

    /**
     * Inner class, so it reads columnCount and calls computeSpanCount on the enclosing manager.
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            View view = recyclerView;
            // The listener removes itself first so that it runs once; the older method name is the
            // one available before API 16.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // Assumes the view's layout manager is a GridLayoutManager; any other type makes this
            // cast throw.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanCount(computeSpanCount(columnCount));
        }
    }
}
