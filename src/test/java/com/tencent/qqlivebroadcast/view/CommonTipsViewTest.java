/*
 * Checks how CommonTipsView lays out a MarkLabel's two texts in its title TextView.
 */
package com.tencent.qqlivebroadcast.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tips an empty channel shows from its mark label.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonTipsViewTest {

    @Test
    public void aMarkLabelShowsItsMinorTextSplitUnderItsPrimeText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonTipsView tips = new CommonTipsView(activity);
        MarkLabel label = new MarkLabel();
        label.primeText = "这里还没有直播";
        label.minorText = "关注主播后，开播时会第一时间提醒你，不错过每一场直播";
        tips.showMarkLabel(label);
        TextView text = tips.findViewById(R.id.title_text);
        // The prime text stays on one line, and the 26-character minor text goes under it, broken
        // after its 13th character into two lines of 13.
        assertEquals("这里还没有直播\n关注主播后，开播时会第一时\n间提醒你，不错过每一场直播", text.getText().toString());
    }
}
