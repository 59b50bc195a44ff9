package com.tencent.qqlivebroadcast.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.soloader.SoLoader;
import com.sun.net.httpserver.HttpServer;
import com.tencent.omgid.ServiceRunnable;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import org.robolectric.shadows.ShadowActivityThread;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * The application as Robolectric hosts it (Robolectric picks a Test-prefixed application class up
 * by name): the host has no native libraries to unpack, so SoLoader is put in its test mode before
 * BroadcastApplication starts. The app's own server settings then name this machine (its JCE server
 * the tests' local one), before anything reads them. What a device gives and Robolectric doesn't is
 * set up here too: OpenGL ES 2.0, a connected Wi-Fi network and the app's network permissions, the
 * QQ app (whose share the stand-in in stubs answers), the device's encoders, the surfaces of SurfaceViews and the media its player reads;
 * and, as with a process, each test starts without the earlier test's toast and app servers' stand-in, and the activities it
 * leaves open end with it.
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
            // as in a new process, the app has no toast yet: the earlier test's toast would drop this one's repeat of its text
            ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
            pointAppHere();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric ends the application after each test, in the same JVM, where the app's statics stay: the
     * activities that the test left open end with it, as with a process (else home's one instance finished a
     * rerun's home at once, and a live's screen left open paused in the rerun, its receivers registered with the
     * earlier application). One that fails to end is printed: a process's end runs none of it.
     */
    @Override
    public void onTerminate() {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        Map<?, ?> launched = ReflectionHelpers.getField(ShadowActivityThread.currentActivityThread(), "mActivities");
        for (Object record : new ArrayList<Object>(launched.values())) {
            Activity activity = ReflectionHelpers.getField(record, "activity");
            try {
                if (activity.isResumed()) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (!(boolean) ReflectionHelpers.getField(activity, "mStopped")) {
                    instrumentation.callActivityOnStop(activity);
                }
                if (!activity.isDestroyed()) {
                    instrumentation.callActivityOnDestroy(activity);
                }
            } catch (RuntimeException e) {
                System.err.println("TestBroadcastApplication: " + activity + " failed to end");
                e.printStackTrace();
            }
        }
        // the next test's app servers' stand-in holds only its seeded rows, as a new run's does
        AppServerStandIn servers = ReflectionHelpers.getStaticField(AppServerStandIn.class, "sInstance");
        if (servers != null) {
            ((HttpServer) ReflectionHelpers.getField(servers, "mServer")).stop(0);
            ((HttpServer) ReflectionHelpers.getField(servers, "mUploadServer")).stop(0);
            ReflectionHelpers.setStaticField(AppServerStandIn.class, "sInstance", null);
        }
        super.onTerminate();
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
