/*
 * Drives the home screen through resume and pause under Robolectric, then checks that the
 * statistics report server receives a resume report followed by a pause report, both naming
 * HomeActivity.
 */
package com.tencent.qqlivebroadcast.base;

import static com.tencent.qqlivebroadcast.base.MainLooper.runUntil;
import static org.junit.Assert.assertEquals;

import com.tencent.odk.server.OdkServerStandIn;
import com.tencent.qqlivebroadcast.Start;
import com.tencent.qqlivebroadcast.main.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A screen's resume and pause, which BaseActivity hands to WDKService, reach the statistics report
 * server that the start names, in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Start.App.class)
public class ScreenReportsTest {

    @Test
    public void homeResumedThenPausedReachesTheReportServerInOrder() throws Exception {
        TestAccount.keepWeChatLogin();
        final OdkServerStandIn server = OdkServerStandIn.get(RuntimeEnvironment.getApplication());
        // Counting the reports already received lets the test ignore any sent before this point
        // and look only at the two that follow.
        final int before = server.statReports().size();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().pause();
        // Reports arrive asynchronously, so the main looper is run until at least two new ones are
        // in; with before = 3 it waits for a size of 5.
        runUntil(() -> server.statReports().size() >= before + 2);

        List<String> screens = new ArrayList<String>();
        for (JSONObject report : server.statReports().subList(before, before + 2)) {
            // Each report becomes its event type and screen name, so the list compares as plain
            // strings such as "resume com.tencent.qqlivebroadcast.main.HomeActivity".
            screens.add(report.getString("et") + " " + report.getString("name"));
        }
        assertEquals(Arrays.asList("resume " + HomeActivity.class.getName(), "pause " + HomeActivity.class.getName()), screens);
        // The activity is ended here so that it is not left open for the next test.
        home.stop().destroy();
    }
}
