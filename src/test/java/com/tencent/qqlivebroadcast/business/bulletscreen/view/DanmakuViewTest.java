package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A watched live's video info starts the danmaku with the live's danmaku key, which the manage
 * dialog later hands on as the key of the room.
 */
@RunWith(RobolectricTestRunner.class)
public class DanmakuViewTest {

    @Test
    public void videoInfoStartsDanmakuWithItsKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DanmakuView view = new DanmakuView(activity, Robolectric.buildAttributeSet().build());
        VideoInfo info = new VideoInfo();
        info.setPlayType(VideoPlayType.TYPE_LIVE);
        info.setPid("1001");
        info.setStreamId("Evening live");
        info.setShareText("dm-key-1");

        view.onGiftSent(Event.create(2, info));
        ShadowLooper.idleMainLooper();
        try {
            assertEquals("dm-key-1", view.getTextContent());
        } finally {
            view.stopDanmaku();
        }
    }
}
