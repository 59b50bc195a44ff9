package com.tencent.qqlivebroadcast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.init.UtilInitializer;
import com.tencent.qqlivebroadcast.base.TestBroadcastApplication;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;

/**
 * The start: does what a launcher does, inside Robolectric. The application named by the manifest is
 * created, the launcher activity (or the one that -Dstart.activity names, with -Dstart.extras
 * "key=value,key=value") is started and resumed, the main looper runs on, and the screen on top is
 * printed, with a dialog it shows. The app's servers are their stand-ins, which App runs. Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Start.App.class)
public class Start {
    /**
     * The application as the start runs it. The app's servers can't be had: each one's stand-in runs,
     * and the app's settings name it, before the application is created, so that what the app asks as
     * it starts (its GUID, its device id, its first reports) is answered by them.
     */
    public static class App extends TestBroadcastApplication {
        @Override
        protected void pointServersHere() throws IOException {
            UtilInitializer.init(this);
            // the probe after a network error fetches a web page: the app servers' stand-in's share page
            com.tencent.common.util.PreferenceUtil.putString("networkProbeUrl", AppServerStandIn.get(this).url("/share"));
            com.tencent.qqlivebroadcast.server.CgiServerStandIn.get();
            try {
                com.tencent.ads.server.AdServerStandIn.get(this);
            } catch (Exception e) {
                throw new IOException(e);
            }
            com.tencent.qqlivebroadcast.server.UpdateServerStandIn.get(this);
            com.tencent.odk.server.OdkServerStandIn.get(this);
            com.tencent.omg.WDK.WDKService.setReportUrl(com.tencent.odk.server.OdkServerStandIn.get(this).url("/mstat/report"));
            com.tencent.omgid.server.OmgIdServerStandIn.get(this);
            com.tencent.qqlivebroadcast.server.LiveConfigServerStandIn.get();
            com.tencent.qqlivebroadcast.server.PushServerStandIn.get();
            com.tencent.qqlivebroadcast.server.NetNumberServerStandIn.get(this);
            com.tencent.qqlivebroadcast.server.UnicomOrderServerStandIn.get(this);
        }

        @Override
        protected void pointAppHere() {
        }
    }

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent().setClassName(context, name);
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        print(controller.get());
        // The main looper runs on in real time, as the app's own threads do, for 20 s or until a dialog shows.
        for (int i = 0; i < 20 && org.robolectric.shadows.ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        Intent next = org.robolectric.Shadows.shadowOf(controller.get()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            Activity shown = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            print(shown);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() > 0) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = String.valueOf(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + " " + view.getClass().getName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
