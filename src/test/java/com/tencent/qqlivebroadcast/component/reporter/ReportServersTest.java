package com.tencent.qqlivebroadcast.component.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
import org.robolectric.shadows.ShadowNetworkInfo;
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
            ReflectionHelpers.setStaticField(Class.forName("com.tencent." + type), "instance", null);
        }
        ReflectionHelpers.setStaticField(com.tencent.omgid.store.UnifiedStorage.class, "mInstance", null);
        ReflectionHelpers.setStaticField(com.tencent.omgid.OMGIDSdk.class, "mContext", null);
        ReporterManager.omgId = "";
        // The device's network, which the host doesn't give.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        ReportManager.init();

        OdkServerStandIn reports = OdkServerStandIn.get(app);
        OmgIdServerStandIn.get(app);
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
        assertEquals(omgId, received.get(0).getJSONObject("kv").getString("sOMGID"));
    }
}
