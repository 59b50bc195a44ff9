package com.tencent.qqlivebroadcast.component.carrier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.qqlivebroadcast.component.net.carrier.CarrierManager;
import com.tencent.qqlivebroadcast.component.net.carrier.internal.UnicomSubscription;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.server.NetNumberServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * With a Unicom SIM on mobile data, the carrier service asks the number server (its setting pointing
 * at the stand-in on this machine) for the line's number, signed with the app's cp key, and keeps the
 * number it decodes from the answer in the SIM's subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class NetNumberLookupTest {
    private LocalJceServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void unicomSimOnMobileDataGetsItsNumberFromTheNumberServer() throws Exception {
        server = LocalJceServer.start();
        NetNumberServerStandIn.get(RuntimeEnvironment.getApplication());
        simOnMobileData("460011234567890");

        CarrierManager.getInstance().refreshActiveSubscription();
        LocalJceServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return "18612345678".equals(phone());
            }
        });
        assertEquals("18612345678", phone());
    }

    /** The device: a SIM of the given IMSI, with the line 18612345678, on mobile data over the Unicom network. */
    static void simOnMobileData(String imsi) {
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId(imsi);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setLine1Number("18612345678");
        shadowOf(tm).setNetworkOperator("46001");
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        // The manager of an earlier test's application would watch that application's resolver.
        ReflectionHelpers.setStaticField(CarrierManager.class, "instance", null);
        // The device has run longer than the service's shortest refresh interval (2 s).
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private static String phone() {
        Object sub = CarrierManager.getInstance().refreshActiveSubscription();
        return sub instanceof UnicomSubscription ? ((UnicomSubscription) sub).getUserPhone() : null;
    }
}
