/*
 * Binds one LiveGrid to two ONAGridView instances in turn, as a list does when it reuses the same
 * data for new views. The first SetData already formats each topic between # marks. The second
 * view's adapter shows the marks are not added again. The grid's own items keep their plain text,
 * so the formatting does not change the shared data.
 */
package com.tencent.qqlivebroadcast.liveview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GridItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * A nav grid of topics, which a list binds again to a new grid view as it scrolls.
 */
@RunWith(RobolectricTestRunner.class)
public class ONAGridViewTest {

    @Test
    public void aGridBoundAgainShowsEachTopicFormattedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<GridItem> items = new ArrayList<GridItem>();
        items.add(new GridItem("Music", null));
        items.add(new GridItem("Games", null));
        LiveGrid grid = new LiveGrid(items, 2, (byte) 0);
        // This first view is dropped. Only its effect on the shared grid matters.
        new ONAGridView(activity).SetData(grid);
        ONAGridView again = new ONAGridView(activity);
        again.SetData(grid);
        assertEquals("#Music#", again.mAdapter.getItem(0).text);
        // The source item still holds the unformatted text after both bindings.
        assertEquals("Music", items.get(0).text);
    }
}
