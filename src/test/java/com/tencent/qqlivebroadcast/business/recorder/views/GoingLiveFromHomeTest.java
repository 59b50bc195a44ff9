package com.tencent.qqlivebroadcast.business.recorder.views;

import static org.robolectric.Shadows.shadowOf;

import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.main.LiveContainerActivity;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;
import com.tencent.qqlivebroadcast.server.LiveConfigServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Going live from the start: a signed-in user's home pulls the app's config, the speed test run
 * after it lets the live start, and the live screen that the start opens counts down and goes live.
 */
@RunWith(RobolectricTestRunner.class)
public class GoingLiveFromHomeTest {

    @Test
    public void speedTestAfterSignInLetsTheLiveStart() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        LiveConfigServerStandIn.get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LocalJceServer.await(() -> LiveHelper.getInstance().canStartLive());

        PidInfo pid = new PidInfo();
        pid.title = "title";
        LiveHelper.getInstance().startLive(home, false, false, pid, null, false);
        LiveContainerActivity live = Robolectric.buildActivity(LiveContainerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final RecordLayout layout = (RecordLayout) live.getWindow().getDecorView().findViewWithTag("rlRecordLayout");
        try {
            LocalJceServer.await(() -> layout.isLiveEncoding());
        } finally {
            layout.stopRecord(false);
        }
    }
}
