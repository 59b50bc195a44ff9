package com.tencent.qqlivebroadcast.component.modelv2;

import static org.junit.Assert.assertEquals;

import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's subscriptions: their list comes from the servers under its own command. */
@RunWith(RobolectricTestRunner.class)
public class VideoAttentOptionModelTest {
    @Test
    public void theSubscriptionListIsAnsweredByTheServers() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        final List<Integer> states = new ArrayList<Integer>();
        VideoAttentOptionModel model = VideoAttentOptionModel.getInstance();
        // the model holds its listeners weakly
        VideoAttentListener listener = (state, items) -> states.add(state);
        model.addListener(listener);
        model.refreshNetworkData3();
        LocalJceServer.await(() -> !states.isEmpty());
        model.removeListener(listener);
        assertEquals(Integer.valueOf(0), states.get(0));
    }
}
