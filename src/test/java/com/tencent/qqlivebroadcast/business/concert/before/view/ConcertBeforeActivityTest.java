/*
 * Exercises the page shown before a concert, against a local server that records each
 * "LiveConcertData" request. The page is opened through ActionManager's action URL, and the
 * resulting intent is used to build the activity. The helper settle waits until the server has
 * seen enough requests, and the looper's clock is then pushed forward to fire or skip the timed
 * poll. The second test swaps the server's answer to an error and checks that a pause and resume
 * reloads and shows it.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import static com.tencent.qqlivebroadcast.base.ShownTexts.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertDataRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertDataResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The page before a concert, opened by its action url: on resume it loads the page from the
 * server (on this machine) and polls the follower count every 30 s; a pause stops the polling.
 */
@RunWith(RobolectricTestRunner.class)
public class ConcertBeforeActivityTest {
    private LocalJceServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Loops up to 100 times, each time running 10 ms of looper time and sleeping 50 ms of real
     * time, until at least atLeast requests have arrived. It then drains the looper and returns
     * the count. For example, settle(1) after setup returns once the first load is recorded, and
     * it gives up after about 5 s of sleep.
     */
    private int settle(int atLeast) throws InterruptedException {
        for (int i = 0; i < 100 && server.requests.size() < atLeast; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        return server.requests.size();
    }

    @Test
    public void resumeLoadsAndPollsAndPauseStopsPolling() throws Exception {
        server = LocalJceServer.start().reply("LiveConcertData", new LiveConcertDataResponse(0, false, "", new ArrayList<>(), 0, null));
        ActionManager.doAction("txlive://views/ScheduleDetailView?id=p1", RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        // The action is expected to start an activity; the intent it started is read back and
        // reused below.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConcertBeforeActivity.class.getName(), open.getComponent().getClassName());

        // setup takes the page through create, start and resume, which triggers the first load.
        ActivityController<ConcertBeforeActivity> screen = Robolectric.buildActivity(ConcertBeforeActivity.class, open).setup();
        int loaded = settle(1);
        // The id "p1" from the action URL must reach the server as the request's pid.
        assertEquals("p1", server.request("LiveConcertData", 0, new LiveConcertDataRequest()).pid);

        // Moving the clock 30 s forward fires the follower-count poll, so one more request is
        // expected.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        int polled = settle(loaded + 1);
        assertTrue(polled > loaded);

        screen.pause();
        // If polling went on after the pause, 60 s would fire two more polls; the real sleep gives
        // any in-flight request time to land.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertEquals(polled, settle(polled));

        // No video plays: back leaves the page.
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void aResumedPageShowsWhatItLoadsAgain() throws Exception {
        server = LocalJceServer.start().reply("LiveConcertData", new LiveConcertDataResponse(0, false, "", new ArrayList<>(), 0, null));
        ActionManager.doAction("txlive://views/ScheduleDetailView?id=p1", RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ConcertBeforeActivity> screen = Robolectric.buildActivity(ConcertBeforeActivity.class, open).setup();
        int loaded = settle(1);

        // back on the page, the server's new answer, here an error, is what the page shows
        server.reply("LiveConcertData", new LiveConcertDataResponse(1, false, "", new ArrayList<>(), 0, null));
        // A pause and resume reloads the page, so one more request than before is awaited.
        screen.pause().resume();
        settle(loaded + 1);
        // The shown text is the load-error message naming code 1.
        assertNotNull(shown(screen.get().getWindow().getDecorView(), "加载数据出错，错误码：1"));
    }
}
