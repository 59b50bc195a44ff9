package com.tencent.qqlivebroadcast.base;

import com.facebook.soloader.SoLoader;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;

import java.io.IOException;

/**
 * The application as Robolectric hosts it (Robolectric picks a Test-prefixed application class up
 * by name): the host has no native libraries to unpack, so SoLoader is put in its test mode before
 * BroadcastApplication starts. The app's own server setting then names the tests' local JCE server,
 * before anything reads it.
 */
public class TestBroadcastApplication extends BroadcastApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        try {
            LocalJceServer.pointAppHere();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
