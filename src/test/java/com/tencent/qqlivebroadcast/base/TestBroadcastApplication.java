package com.tencent.qqlivebroadcast.base;

import com.facebook.soloader.SoLoader;

/**
 * The application as Robolectric hosts it (Robolectric picks a Test-prefixed application class up
 * by name): the host has no native libraries to unpack, so SoLoader is put in its test mode before
 * BroadcastApplication starts.
 */
public class TestBroadcastApplication extends BroadcastApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
