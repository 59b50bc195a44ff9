package com.tencent.qqlivebroadcast.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.soloader.SoLoader;
import com.tencent.omgid.ServiceRunnable;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

/**
 * The application as Robolectric hosts it (Robolectric picks a Test-prefixed application class up
 * by name): the host has no native libraries to unpack, so SoLoader is put in its test mode before
 * BroadcastApplication starts. The app's own server settings then name this machine (its JCE server
 * the tests' local one), before anything reads them. What a device gives and Robolectric doesn't is
 * set up here too: OpenGL ES 2.0, a connected Wi-Fi network and the app's network permissions, the
 * QQ app (whose share the stand-in in stubs answers), the device's encoders, the surfaces of SurfaceViews and the media its player reads.
 */
public class TestBroadcastApplication extends BroadcastApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        shadowOf(this).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "8.0.0";
        shadowOf(getPackageManager()).installPackage(qq);
        HostMediaCodec.addEncoders();
        ShadowMediaPlayer.setMediaInfoProvider(new HostMediaSource());
        registerActivityLifecycleCallbacks(new HostSurfaces());
        try {
            pointServersHere();
            super.onCreate();
            pointAppHere();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Names the servers the app asks as it starts, before it is created: for the tests, the device-id server is their local JCE server. */
    protected void pointServersHere() throws IOException {
        ServiceRunnable.MSG_HOST_URL = "http://127.0.0.1:" + LocalJceServer.port();
    }

    /** Names the tests' local JCE server in the app's own server settings, once the app is created. */
    protected void pointAppHere() throws IOException {
        LocalJceServer.pointAppHere();
    }
}
