/*
 * Builds views from positional attribute strings on a 200x100 drawable and checks, under exact
 * measure specs, the size each flag yields and the cap an ancestor with a matching id imposes.
 */
package com.mivorio.dev678369.app874254;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A 200x100 drawable measured in exactly 300x100 (300x300 for the ancestor cap). */
@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private AspectRatioImageView view(String... attributes) {
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        int[] ids = {R.attr.aspectFlags, R.attr.aspectParentId, R.attr.aspectWidthRatio};
        // Values pair with ids by position, flags then ancestor id then width ratio, so at most
        // three can be passed.
        for (int i = 0; i < attributes.length; i++) builder.addAttribute(ids[i], attributes[i]);
        AspectRatioImageView view = new AspectRatioImageView(app, builder.build());
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        view.setImageDrawable(drawable);
        return view;
    }

    private static int[] measure(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    @Test
    public void derivesTheFreeSideFromTheDrawable() {
        // Flag 1 keeps the 300 width and follows the drawable's 2:1 shape: 300 / 2 = 150 high.
        assertEquals(150, measure(view("1"), 100)[1]);          // width kept
        // Flag 2 keeps the 100 height: 100 * 2 = 200 wide.
        assertEquals(200, measure(view("2"), 100)[0]);          // height kept
        // Flag 3 fits 2:1 inside 300x100; height binds first, so 200x100.
        int[] fitted = measure(view("3"), 100);                // both: fits inside 300x100
        assertEquals(200, fitted[0]);
        assertEquals(100, fitted[1]);
        // Flag 0 leaves the exact 300x300 spec untouched.
        assertEquals(300, measure(view("0"), 300)[1]);          // no flag: plain measuring
    }

    @Test
    public void nearestAncestorWithTheIdCapsTheSize() {
        AspectRatioImageView view = view("1", "@id/page", "0.5");
        view.setPadding(10, 10, 10, 10);
        FrameLayout page = new FrameLayout(app);
        page.setId(R.id.page);
        // The page declares a 400-wide layout size, and inner sits between it and the view, so the
        // match lies beyond the direct parent.
        page.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        FrameLayout inner = new FrameLayout(app);
        page.addView(inner);
        inner.addView(view);
        // cap 400 * 0.5 - 20 = 180 wide, so 90 high plus padding
        assertEquals(110, measure(view, 300)[1]);

        // No ancestor in the window carries the id: the walk stops at the window's root.
        AspectRatioImageView attached = view("1", "@id/page", "0.5");
        Robolectric.setupActivity(Activity.class).setContentView(attached);
        // With no cap the width flag applies as before: 300 / 2 = 150.
        assertEquals(150, measure(attached, 300)[1]);
    }
}
