/*
 * Builds a router URI from a live VideoInfo and parses it back with the action manager's URL
 * parser. The play URL carries its own query string and an extra '=', and it must come back whole
 * as stream_id, with the pid as program_id.
 */
package com.tencent.qqlivebroadcast.business.player.throttle;

import static org.junit.Assert.assertEquals;

import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The router URI of a playing item opens the same item again when the player parses it.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewRouterTest {

    @Test
    public void aLivePlayUrlWithItsOwnQueryComesBackWhole() {
        VideoInfo live = new VideoInfo();
        live.setPlayType(VideoPlayType.TYPE_LIVE);
        live.setPid("104");
        // The '?', the '&' and the value 'a=b' are chosen so that a split on any of these
        // characters would cut the URL short.
        live.setPlayUrl("http://localhost/live/104.flv?stream=104&sign=a=b");

        HashMap<String, String> params = ActionManager.parseUrlParams(ViewRouter.buildUri(live));

        assertEquals("http://localhost/live/104.flv?stream=104&sign=a=b", params.get("stream_id"));
        assertEquals("104", params.get("program_id"));
    }
}
