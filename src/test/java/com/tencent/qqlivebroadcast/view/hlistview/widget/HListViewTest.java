/*
 * Builds a horizontal list of ten 100-by-50 text items in a 250-by-50 frame and checks which items
 * are in view after layout. It then drags the list with trackMotionScroll, sends a down and an up
 * at one point, and reads the position the click listener received.
 */
package com.tencent.qqlivebroadcast.view.hlistview.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal centre's horizontal lists: items in sight are laid out side by side, a drag
 * moves them and stops at the end, and a tap reports the tapped item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HListViewTest {

    @Test
    public void laysOutScrollsToTheEndAndReportsTaps() {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            items.add("item " + i);
        }
        HListView list = new HListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled view when one is passed in. The layout params are set on every
                // call, so a reused view also keeps the 100-pixel width.
                TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
                view.setText(getItem(position));
                return view;
            }
        });
        // A one-slot array lets the anonymous listener write the position; -1 means no tap has
        // arrived.
        final int[] tapped = {-1};
        list.setOnItemClickListener(new HListItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tapped[0] = position;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 250, 50);

        assertEquals(0, list.getFirstVisiblePosition());
        // Items sit at 0, 100 and 200. Item 2 spans 200 to 300, so only half of it shows in the
        // 250-pixel frame, but it still counts as visible.
        assertEquals(2, list.getLastVisiblePosition());
        assertEquals(200, list.getChildAt(2).getLeft());

        list.trackMotionScroll(-150);
        // Moving left by 150 puts item 0 at -150..-50, fully out of view, and item 1 at -50..50.
        assertEquals(1, list.getFirstVisiblePosition());
        assertEquals(-50, list.getChildAt(0).getLeft());

        // Far past the end the last item rests on the right edge.
        list.trackMotionScroll(-5000);
        assertEquals(9, list.getLastVisiblePosition());
        assertEquals(250, list.getChildAt(list.getChildCount() - 1).getRight());

        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 240, 10, 0));
        // After the scroll, item 9 spans 150..250, so the tap at x=240 lands on it.
        assertEquals(9, tapped[0]);
    }
}
