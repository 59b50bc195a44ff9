/*
 * Drives NetworkStatusReceiver by changing Robolectric's active network and broadcasting the
 * connectivity action. Both tests record what they hear into one list as strings and compare the
 * whole list at the end, so the order of the entries matters. The second test links the receiver
 * to ApnUtil the way app code does, and checks what the ApnListenerRegistry listeners hear.
 */
package com.tencent.qqlivebroadcast.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.ApnListener;
import com.tencent.qqlivebroadcast.net.net.ApnListenerRegistry;
import com.tencent.qqlivebroadcast.net.net.ApnUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A registered NetworkStatusReceiver tells its listener each network change: wifi and no network
 * by name, any other connection as finished; after unregistering it tells nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusReceiverTest {
    /**
     * JUnit makes a new test object for each test, so every test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<String>();

    /**
     * Sets the active network before broadcasting, so the receiver reads the new state. Idling the
     * main looper then delivers the broadcast at once, which keeps the recorded order the same as
     * the order of the changes.
     */
    private void change(Application app, NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void networkChangesReachTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkStatusReceiver receiver = new NetworkStatusReceiver(new TaskCallback() {
            @Override
            public void onResult(String result) {
                heard.add(result);
            }

            @Override
            public void onFinish() {
                heard.add("finish");
            }
        });
        NetworkStatusReceiver.register(app, receiver);

        change(app, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // No active network is heard as "none".
        change(app, null);
        // An ethernet connection has no name of its own, so it is heard only through onFinish.
        change(app, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        NetworkStatusReceiver.unregister(app, receiver);
        // This change comes after unregistering and must add nothing, which leaves the list with
        // three entries.
        change(app, null);

        assertEquals("[wifi, none, finish]", heard.toString());
    }

    private final ApnListener apnListener = new ApnListener() {
        @Override
        public void onConnected2(APN current) {
            heard.add("connected " + current);
        }

        @Override
        public void onChanged(APN last, APN current) {
            heard.add("changed " + last + " " + current);
        }

        @Override
        public void onDisconnected2(APN last) {
            heard.add("disconnected " + last);
        }
    };

    @Test
    public void aChangeTheReceiverHearsReachesTheNetworkListeners() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // Reads wifi as the current network before anything changes, so the first change below is
        // heard as leaving wifi, as "disconnected WIFI" in the expected list shows.
        ApnUtil.isNetworkAvailable(app);
        ApnListenerRegistry.getInstance().addListener(apnListener);
        // as the player, the live screen and the speed test answer a change
        NetworkStatusReceiver.register(app, new NetworkStatusReceiver(new TaskCallback() {
            @Override
            public void onResult(String result) {
                ApnUtil.checkNetworkChange(app);
            }

            @Override
            public void onFinish() {
                ApnUtil.checkNetworkChange(app);
            }
        }));

        // Losing the network and then getting wifi back should give the listener one disconnect
        // and then one connect.
        change(app, null);
        change(app, wifi);

        assertEquals("[disconnected WIFI, connected WIFI]", heard.toString());
    }
}
