package com.tencent.qqlivebroadcast.base;

import com.facebook.soloader.SoLoader;
import com.tencent.omgid.ServiceRunnable;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;

import java.io.IOException;

/**
 * The application as Robolectric hosts it (Robolectric picks a Test-prefixed application class up
 * by name): the host has no native libraries to unpack, so SoLoader is put in its test mode before
 * BroadcastApplication starts. The app's own server settings then name this machine (its JCE server
 * the tests' local one), before anything reads them.
 */
public class TestBroadcastApplication extends BroadcastApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            // The device-id server is asked as the app starts.
            ServiceRunnable.MSG_HOST_URL = "http://127.0.0.1:" + LocalJceServer.port();
            super.onCreate();
            LocalJceServer.pointAppHere();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
