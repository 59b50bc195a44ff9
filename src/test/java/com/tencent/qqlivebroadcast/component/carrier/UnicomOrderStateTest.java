package com.tencent.qqlivebroadcast.component.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.qqlivebroadcast.component.net.carrier.CarrierManager;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.server.NetNumberServerStandIn;
import com.tencent.qqlivebroadcast.server.UnicomOrderServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Once the carrier service has the line's number, it asks the carrier's order server (its settings
 * pointing at the stand-in on this machine) for the line's order, and the SIM's subscription takes
 * the state the server gives: 1, subscribed, for a line the carrier has an order for, and its
 * package's sub-type, which the app's carrier settings are for (2).
 */
@RunWith(RobolectricTestRunner.class)
public class UnicomOrderStateTest {
    private LocalJceServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private void orderedLineOnMobileData(String imsi) throws Exception {
        server = LocalJceServer.start();
        Context app = RuntimeEnvironment.getApplication();
        NetNumberServerStandIn.get(app);
        UnicomOrderServerStandIn.get(app).subscribe("18612345678", 2);
        NetNumberLookupTest.simOnMobileData(imsi);
        CarrierManager.getInstance().refreshActiveSubscription();
        LocalJceServer.await(new Callable<Boolean>() {
            public Boolean call() {
                return CarrierManager.getInstance().refreshActiveSubscription().getStatus() == 1;
            }
        });
    }

    @Test
    public void unicomSimWithAnOrderedLineIsSubscribed() throws Exception {
        orderedLineOnMobileData("460011234567890");
        assertEquals(1, CarrierManager.getInstance().refreshActiveSubscription().getStatus());
        assertTrue(CarrierManager.getInstance().refreshActiveSubscription().isSupported());
    }

    /** A SIM the app doesn't take for Unicom's is checked by its IP first: on Unicom's network, it is looked up as one. */
    @Test
    public void otherSimOnUnicomsNetworkIsLookedUpAfterTheIpCheck() throws Exception {
        orderedLineOnMobileData("460201234567890");
        assertEquals(1, CarrierManager.getInstance().refreshActiveSubscription().getUnicomIpFlag());
    }
}
