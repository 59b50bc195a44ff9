package com.tencent.qqlivebroadcast.component.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.tencent.odk.server.OdkServerStandIn;
import com.tencent.omgid.server.OmgIdServerStandIn;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ClickShareReportObj;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The app's device id comes from the id server and its reports reach the report server, the
 * stand-ins on this machine that the app's settings name; each report carries the id.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportServersTest {

    @Test
    public void reportsReachTheReportServerCarryingTheIdTheIdServerHandsOut() throws Exception {
        // A new process: the SDKs' singletons of an earlier test's application start again.
        for (String type : new String[]{"odk.client.service.dispatch.StatManager", "odk.client.store.ReportScheduler",
                "odk.client.service.dispatch.NetworkMonitor", "omgid.OmgIdManager"}) {
            // Each named class keeps its singleton in a static field called instance; nulling it
            // makes the next lookup build a new one.
            ReflectionHelpers.setStaticField(Class.forName("com.tencent." + type), "instance", null);
        }
        ReflectionHelpers.setStaticField(com.tencent.omgid.store.UnifiedStorage.class, "mInstance", null);
        ReflectionHelpers.setStaticField(com.tencent.omgid.OMGIDSdk.class, "mContext", null);
        // Cleared so no id left by an earlier test remains in ReporterManager.
        ReporterManager.omgId = "";
        Application app = RuntimeEnvironment.getApplication();
        ReportManager.init();

        OdkServerStandIn reports = OdkServerStandIn.get(app);
        OmgIdServerStandIn.get(app);
        // At most 200 rounds of 50 ms, about ten seconds, stopping once the session id is
        // non-empty.
        for (int i = 0; i < 200 && ReportManager.getSessionId().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        String omgId = ReportManager.getSessionId();
        assertEquals(36, omgId.length());

        new ClickShareReportObj(3).report();
        List<JSONObject> received = reports.events("clientClickShare");
        for (int i = 0; i < 200 && received.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            received = reports.events("clientClickShare");
        }
        assertFalse(received.isEmpty());
        // The id travels in the event's kv object under sOMGID.
        assertEquals(omgId, received.get(0).getJSONObject("kv").getString("sOMGID"));
    }
}
