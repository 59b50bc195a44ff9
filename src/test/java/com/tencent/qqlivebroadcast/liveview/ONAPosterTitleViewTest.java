/*
 * Feeds one ONAPosterTitleView an untitled LivePosterTitle and then a titled one, as a recycled
 * list row receives them. The checks show that the second SetData leaves group_title visible with
 * the new text, whatever the untitled group did to it.
 */
package com.tencent.qqlivebroadcast.liveview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LivePosterTitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A group's title row, which a list reuses for the next group as it scrolls.
 */
@RunWith(RobolectricTestRunner.class)
public class ONAPosterTitleViewTest {

    @Test
    public void aRowReusedAfterAnUntitledGroupShowsTheNextTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ONAPosterTitleView row = new ONAPosterTitleView(activity);
        // A freshly built LivePosterTitle has no title set.
        row.SetData(new LivePosterTitle());
        LivePosterTitle music = new LivePosterTitle();
        music.title = "Music";
        row.SetData(music);
        TextView title = row.findViewById(R.id.group_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Music", title.getText().toString());
    }
}
