/*
 * Tests reusable view pieces. ColumnGridLayoutManager widens its span count with the laid-out
 * width on a large screen but keeps it on a phone. DetachingRecyclerView drops its adapter once it
 * leaves the window. CustomCheckboxPreference makes its title wrap. The span tests put each
 * RecyclerView into the activity's content at a chosen pixel width and then idle the looper so
 * that layout happens.
 */
package com.mivorio.dev678369.app874254;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ReusableViewsTest {
    /**
     * The activity only provides a context and a window; shown() replaces its content for each
     * view.
     */
    private final Activity activity = Robolectric.setupActivity(Gallery185209.class);

    /**
     * Hosts the view at the given pixel width and a height of 500; it has no size until layOut()
     * runs the pending traversal.
     */
    private RecyclerView shown(RecyclerView view, int width) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, 500));
        activity.setContentView(root);
        return view;
    }

    private void layOut() {
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w1200dp-h1920dp-large-mdpi")
    public void tabletSpanCountFollowsTheScreenOnceLaidOut() {
        RecyclerView view = shown(new RecyclerView(activity), 1000);
        layOut();
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 3);
        view.setLayoutManager(manager);
        // A 1000 px view on a 1200 px screen keeps 3 columns.
        assertEquals(3, manager.getSpanCount()); // the comment's example

        // This view is wider than the screen, and its manager is attached before any layout has
        // run.
        RecyclerView wide = shown(new RecyclerView(activity), 2400);
        ColumnGridLayoutManager later = new ColumnGridLayoutManager(activity, 3);
        wide.setLayoutManager(later);            // not laid out yet: kept for now
        assertEquals(3, later.getSpanCount());
        layOut();
        assertEquals(6, later.getSpanCount());   // 2400 / 6 = 400 = 1200 / 3
    }

    @Test
    public void phoneSpanCountStays() {
        RecyclerView wide = shown(new RecyclerView(activity), 2400);
        layOut();
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 3);
        wide.setLayoutManager(manager);
        assertEquals(3, manager.getSpanCount());
    }

    @Test
    public void detachingRecyclerViewDropsItsAdapter() {
        RecyclerView view = shown(new DetachingRecyclerView(activity), 500);
        view.setAdapter(new Gallery185209.PhotoAdapter(activity, 100, null));
        ((FrameLayout) view.getParent()).removeView(view);
        // Removing the view from its parent detaches it, and that clears the adapter.
        assertNull(view.getAdapter());
    }

    @Test
    public void checkboxPreferenceTitleIsMultiLine() {
        View item = LayoutInflater.from(activity).inflate(R.layout.preference, null);
        TextView title = item.findViewById(android.R.id.title);
        // Forces single-line mode first, so the assertions below show that binding undoes it.
        title.setSingleLine(true);
        CustomCheckboxPreference preference = new CustomCheckboxPreference(activity);
        preference.setTitle("A title long enough to wrap");
        // createInstanceForTests wraps the inflated item, so the preference binds to the very
        // TextView this test holds.
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(item));
        assertEquals("A title long enough to wrap", title.getText().toString());
        assertFalse(title.isSingleLine());
        assertTrue(title.getMaxLines() > 1);
    }
}
