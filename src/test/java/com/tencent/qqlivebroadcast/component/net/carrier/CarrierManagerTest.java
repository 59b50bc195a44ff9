/*
 * Gives each test an active Wi-Fi connection and a fresh CarrierManager singleton, then asks the
 * manager to refresh the subscription of the SIM in use. The SIM comes from the shadow
 * TelephonyManager. The saved subscription is JSON in the carrier config preferences, keyed by the
 * subscriber id. The test checks the manager's answer, its param string and the change the
 * listener heard. With no SIM, the empty subscription is returned, and an unknown id gets an equal
 * one.
 */
package com.tencent.qqlivebroadcast.component.net.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.qqlivebroadcast.component.carrier.config.UnicomConfig;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The app asks CarrierProvider, through its content URI, for the subscription of the SIM in use;
 * the provider restores what it kept for that SIM and tells CarrierManager's listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierManagerTest {
    /**
     * Used both as the subscriber id and as the preferences key, so the two must match for the
     * restore to find the entry.
     */
    private static final String IMSI = "460011234567890";
    private LocalJceServer server;
    private final List<String> changes = new ArrayList<String>();
    /**
     * Records each change as "isActive,valid,param". Several changes may arrive, so the test looks
     * for its entry rather than taking the first.
     */
    private final CarrierListener listener = new CarrierListener() {
        @Override
        public void onCarrierChanged(boolean isActive, boolean valid, String param) {
            changes.add(isActive + "," + valid + "," + param);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = LocalJceServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The manager of an earlier test's application would watch that application's resolver.
        ReflectionHelpers.setStaticField(CarrierManager.class, "instance", null);
        // The listener is added to the new instance after the reset, so it hears only this test's
        // changes.
        CarrierManager.getInstance().addListener(listener);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void activeSubscriptionIsRestoredForTheSimInUse() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId(IMSI);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        // What the provider kept for this SIM: a checked, ordered subscription.
        UnicomConfig.getPreferences().edit().putString(IMSI, "{\"imsi\":\"" + IMSI + "\",\"userMob\":\"m-1\","
                + "\"userPhone\":\"13000000001\",\"subscribeState\":0,\"subType\":2,"
                + "\"lastCheckSubscriptionTime\":" + System.currentTimeMillis() + "}").commit();

        // The param joins fields of the stored JSON: userPhone 13000000001 and subType 2 give
        // unicom=13000000001&unicomtype=2.
        CarrierSubscription sub = CarrierManager.getInstance().refreshActiveSubscription();

        assertEquals(IMSI, sub.getImsi());
        assertEquals("unicom=13000000001&unicomtype=2", sub.getParam());
        assertTrue(sub.isValid());
        // changes.toString() is the failure message, so a failed check shows every change
        // recorded.
        assertTrue(changes.toString(), changes.contains("true,true,unicom=13000000001&unicomtype=2"));
        // The same SIM asked for again gets the same kept subscription.
        assertEquals(sub.getParam(), CarrierManager.getInstance().getSubscription2(IMSI).getParam());
    }

    @Test
    public void noSimGivesTheEmptySubscription() {
        // No subscriber id is set in this test, so getImsi gives the empty string.
        CarrierSubscription sub = CarrierManager.getInstance().refreshActiveSubscription();
        assertEquals("", sub.getImsi());
        // assertEquals compares with equals, so the answer for the unknown id need only equal the
        // empty subscription.
        assertEquals(sub, CarrierManager.getInstance().getSubscription2("460019999999999"));
    }
}
