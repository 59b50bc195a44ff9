package com.tencent.qqlivebroadcast.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
    private final List<String> heard = new ArrayList<String>();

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
        change(app, null);
        change(app, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        NetworkStatusReceiver.unregister(app, receiver);
        change(app, null);

        assertEquals("[wifi, none, finish]", heard.toString());
    }
}
