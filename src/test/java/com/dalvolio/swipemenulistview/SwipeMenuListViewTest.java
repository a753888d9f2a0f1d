/*
 * Drives SwipeMenuListView with synthetic touches under Robolectric and checks which rows open,
 * close or receive a tap. The single test builds two rows, each with one 60-pixel menu item, and
 * an adapter that lets only row 0 swipe. The static touch() helper is also used by
 * MainAcivity2Test.
 */
package com.dalvolio.swipemenulistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    /** sends a touch from fromX to toX across the row at position, as MotionEvents */
    public static void touch(ListView list, int position, float fromX, float toX) {
        // Subtracting the first visible position turns an adapter position into a child index, so
        // the row must already be laid out and on screen, or row is null and getTop throws.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Aiming at the row's vertical middle makes pointToPosition in dispatchTouchEvent resolve
        // the DOWN to this row. Because y never changes, the vertical distance is 0, so any
        // horizontal distance above the touch slop counts as a swipe.
        float y = (row.getTop() + row.getBottom()) / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // The halfway MOVE is ignored by SwipeMenuListView's own switch but gives ListView a real
        // gesture to track.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, y, 0));
        // Runs work ListView posts on ACTION_UP, such as the item click, so the assertions see its
        // effect.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    @Test
    public void swipeOpensOnlyRowsTheAdapterAllows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuListView list = new SwipeMenuListView(activity, null);
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(menu.getContext());
                item.setWidth(60);
                menu.addMenuItem(item);
            }
        });
        list.setAdapter(new BaseSwipListAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = new TextView(parent.getContext());
                view.setText("row " + position);
                return view;
            }

            @Override
            public boolean getSwipEnableByPosition(int position) {
                // Only row 0 may open; row 1 exercises the getSwipEnableByPosition refusal.
                return position == 0;
            }
        });
        // A one-element array lets the lambda record the position; -1 means no click yet.
        final int[] clicked = {-1};
        list.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // Moving from 250 to 50 gives dx = -200, leftward and past the slop, so row 0 opens. The
        // UP is rewritten to CANCEL, which is why no click is recorded.
        touch(list, 0, 250, 50);
        assertEquals(60, list.getChildAt(0).getScrollX());
        assertEquals(-1, clicked[0]);
        // dx = +200 also passes the slop, so close() scrolls the row back; a rightward dx never
        // reopens it.
        touch(list, 0, 50, 250);
        assertEquals(0, list.getChildAt(0).getScrollX());

        touch(list, 1, 250, 50);
        assertEquals(0, list.getChildAt(1).getScrollX());

        // With dx = 0 the gesture is not a swipe, so the UP reaches ListView unchanged and counts
        // as a click on row 1.
        touch(list, 1, 100, 100);
        assertEquals(1, clicked[0]);
    }
}
