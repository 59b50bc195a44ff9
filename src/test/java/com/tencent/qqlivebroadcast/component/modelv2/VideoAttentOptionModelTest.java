/*
 * Stores the user's subscriptions on the server first, then checks that VideoAttentOptionModel
 * reads them back. A VideoAttentOptionRequest for two items goes straight through
 * ProtocolManager2, and the test awaits its callback's error code. Only after that does the model
 * refresh through refreshNetworkData3 and report a state to its listener. Both waits use
 * LocalJceServer.await with a condition on a list that the callback fills.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentOptionRequest;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's subscriptions: their list comes from the servers under its own command, with every notice subscribed to. */
@RunWith(RobolectricTestRunner.class)
public class VideoAttentOptionModelTest {
    @Test
    public void theSubscriptionListIsAnsweredByTheServers() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        // the user subscribed to both notices (as from another device): the request the model sends
        final List<Integer> subscribed = new ArrayList<Integer>();
        ArrayList<VideoAttentItem> notices = new ArrayList<VideoAttentItem>();
        for (String pid : new String[] {"102", "106"}) {
            VideoAttentItem item = new VideoAttentItem();
            // Each notice item carries only its pid in attentKey and an empty Poster.
            item.attentKey = pid;
            item.poster = new Poster();
            notices.add(item);
        }
        JceResultCallback answered = (id, errCode, req, rsp) -> subscribed.add(errCode);
        // Each send takes a fresh id from RequestIdGenerator; answered records the reply's error
        // code, and 0 is the success code the assertion expects.
        ProtocolManager2.getInstance().send(RequestIdGenerator.nextId(), new VideoAttentOptionRequest(notices, (byte) 1, null), answered);
        LocalJceServer.await(() -> !subscribed.isEmpty());
        assertEquals(Integer.valueOf(0), subscribed.get(0));

        final List<Integer> states = new ArrayList<Integer>();
        VideoAttentOptionModel model = VideoAttentOptionModel.getInstance();
        // the model holds its listeners weakly
        VideoAttentListener listener = (state, items) -> states.add(state);
        model.addListener(listener);
        model.refreshNetworkData3();
        LocalJceServer.await(() -> !states.isEmpty());
        // The listener is removed once its state is recorded, so later uses of the shared model do
        // not call it.
        model.removeListener(listener);
        assertEquals(Integer.valueOf(0), states.get(0));
        // isAttented is asked with the same item objects sent earlier, and both are expected to be
        // true after the refresh.
        assertTrue(model.isAttented(notices.get(0)));
        assertTrue(model.isAttented(notices.get(1)));
    }
}
