/*
 * Feeds AutoCheckHandler update answers directly through onSuccess, with no network check, and
 * watches the dialogs it shows on the main looper. The offer time is kept in preferences under
 * key_found_new_version_time, which limits offers to one per notification_interval hours; the test
 * moves that time back to reopen the window. The second test serves bytes from an HttpServer on
 * the loopback address, accepts the offer, and polls until an install intent appears. It then
 * checks the file name built from the version name and the file length.
 */
package com.tencent.qqlivebroadcast.business.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.common.util.PreferenceUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

/**
 * The automatic update check: the server's answer offers a newer version at most once per the
 * interval it names, and never the version already installed; an accepted offer is downloaded
 * (from a server on this machine) and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoCheckHandlerTest {

    /**
     * Sends an answer naming this version code with a 24 hour interval. It then runs the main
     * looper, so any offer dialog is shown before the caller checks.
     */
    private static void answer(AutoCheckHandler handler, int versionCode) throws Exception {
        String json = "{\"app_version_code\":" + versionCode + ",\"notification_interval\":24,"
                + "\"package_uri\":\"http://localhost/app.apk\",\"app_version_name\":\"9.9\",\"app_version_desc\":\"new\"}";
        handler.onSuccess(200, null, json.getBytes("UTF-8"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewerVersionIsOfferedOncePerInterval() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoCheckHandler handler = new AutoCheckHandler(new UpdateChecker(new UpdateNotifier(activity)));
        int installed = AppUtils.getVersionCode(activity);

        // The same version as the installed one: nothing is offered, and no dialog exists yet.
        answer(handler, installed);
        assertNull(ShadowDialog.getLatestDialog());

        // Taken before the answer, so the stored offer time can be checked as no earlier than it.
        long before = System.currentTimeMillis();
        answer(handler, installed + 1);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(PreferenceUtils.getLong("key_found_new_version_time", 0L) >= before);

        // Within the 24 hours no second offer is made.
        offer.dismiss();
        answer(handler, installed + 1);
        // No newer dialog appears; the latest is still the dismissed offer.
        assertEquals(offer, ShadowDialog.getLatestDialog());

        // Found 25 hours ago: offered again.
        PreferenceUtils.putLong("key_found_new_version_time", System.currentTimeMillis() - 25 * 3600 * 1000L);
        answer(handler, installed + 1);
        // A new dialog object shows that the offer was made again.
        assertTrue(offer != ShadowDialog.getLatestDialog());
    }

    @Test
    public void anAcceptedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        final byte[] apk = "PK-not-really-an-apk".getBytes("UTF-8");
        // Port 0 lets the system choose a free port, which is read back for the package URI.
        // Backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The content length is the exact byte count, so the downloaded file's length can
                // be compared exactly.
                ex.sendResponseHeaders(200, apk.length);
                ex.getResponseBody().write(apk);
                ex.close();
            }
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AutoCheckHandler handler = new AutoCheckHandler(new UpdateChecker(new UpdateNotifier(activity)));
            String json = "{\"app_version_code\":" + (AppUtils.getVersionCode(activity) + 1) + ",\"notification_interval\":24,"
                    + "\"package_uri\":\"http://localhost:" + server.getAddress().getPort() + "/app.apk\",\"app_version_name\":\"2.0.7\"}";
            handler.onSuccess(200, null, json.getBytes("UTF-8"));
            ShadowLooper.idleMainLooper();
            // Accepting the offer starts the download.
            Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));

            Intent install = null;
            // The install intent is not there at once, so each round advances the main looper and
            // sleeps 50 ms of real time. After 100 rounds, install stays null and the assertions
            // below fail.
            for (int i = 0; i < 100 && install == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
                install = shadowOf(activity.getApplication()).getNextStartedActivity();
            }
            assertEquals("application/vnd.android.package-archive", install.getType());
            File file = new File(install.getData().getPath());
            // The file name is built from the answer's version name, 2.0.7.
            assertEquals("QQLiveBroadcast_V2.0.7.apk", file.getName());
            assertEquals(apk.length, file.length());
        } finally {
            // Stopping with no delay frees the port even when an assertion failed.
            server.stop(0);
        }
    }
}
