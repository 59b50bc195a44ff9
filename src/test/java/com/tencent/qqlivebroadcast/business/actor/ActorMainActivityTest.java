package com.tencent.qqlivebroadcast.business.actor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.actor.activity.ActorMainActivity;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveReportReasonRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The anchor page of an action URL: a report option sends the anchor's id with the matching reason.
 */
@RunWith(RobolectricTestRunner.class)
public class ActorMainActivityTest {
    private LocalJceServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalJceServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void reportOptionSendsTheMatchingReason() throws Exception {
        ActorMainActivity page = Robolectric.buildActivity(ActorMainActivity.class, new Intent().putExtra("actionUrl",
                "txlive://views/ActorSpaceView?account_id=555&account_type=0")).setup().get();
        page.findViewById(R.id.rl_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report_attack).performClick();
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.request("LiveReportReason", 0, new LiveReportReasonRequest()) != null;
            }
        });
        LiveReportReasonRequest sent = server.request("LiveReportReason", 0, new LiveReportReasonRequest());
        assertEquals(555L, sent.ddwAnchorUin);
        assertEquals(2, sent.dwAnchorType);
        assertEquals(page.getString(R.string.actor_report_attack), sent.vecTipOffReason.get(0));
    }
}
