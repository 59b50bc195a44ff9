package com.tencent.qqlivebroadcast.component.modelv2;

import static org.junit.Assert.assertEquals;

import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipe-to-next-live list of a room: the room asks for it with the scene of its link, which the
 * app's own links leave out, and gets the lives around its own.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideLiveModelTest {
    @Test
    public void aRoomLinkedWithoutASceneGetsItsList() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        final List<Integer> loads = new ArrayList<Integer>();
        SlideLiveModel model = new SlideLiveModel();
        // the model holds its listeners weakly
        LoadFinishListener listener = (m, errCode, isRefresh, hasMore) -> loads.add(errCode);
        model.addListener(listener);
        model.requestSlideList("101", null);
        LocalJceServer.await(() -> !loads.isEmpty());
        model.removeListener(listener);
        assertEquals(Integer.valueOf(0), loads.get(0));
        // the lives on air and replays before and after it, going round
        assertEquals("Harbour walk", model.slideList.get(0).title);
        assertEquals("Evening songs", model.slideList.get(1).title);
        assertEquals("Mountain hike", model.slideList.get(2).title);
    }
}
