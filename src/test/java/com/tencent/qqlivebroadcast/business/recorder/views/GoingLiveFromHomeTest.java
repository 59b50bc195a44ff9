package com.tencent.qqlivebroadcast.business.recorder.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.MainLooper;
import com.tencent.qqlivebroadcast.base.ShownTexts;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.member.livestart.LiveStartManager;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;
import com.tencent.qqlivebroadcast.server.LiveConfigServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Going live from home, by taps: the 直播 button opens the start-live menu the servers answer, its
 * "Go live" button the device check, whose result opens the live's setup; a title and a category
 * chosen from the servers' list (another first level, then its second level), the live starts and its
 * screen goes live; the stop button ends it, and the end screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class GoingLiveFromHomeTest {
    private ActivityController<HomeActivity> mHome;

    /** Home keeps its one instance; a rerun's home starts once this one is gone. */
    @After
    public void closeHome() {
        if (mHome != null) {
            mHome.pause().stop().destroy();
        }
    }

    /** Opens the screen the app started last, as a device does. */
    static Activity next() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // it shows at the display's next frame
        MainLooper.runUntil(() -> screen.getWindow().getDecorView().getWidth() > 0);
        return screen;
    }

    @Test
    public void goLiveFromTheMenuThroughTheDeviceCheckAndTheSetup() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        LiveConfigServerStandIn.get();
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = mHome.get();
        LocalJceServer.await(() -> LiveHelper.getInstance().canStartLive() && LiveStartManager.getInstance().getType() == 3);
        Finger.tap(home.findViewById(R.id.radio_live));
        // The menu opens in an animation.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Finger.tapText(home.findViewById(R.id.start_record_layout_without_cam), "Go live");
        ShadowLooper.idleMainLooper();

        // The device check runs on the detector's threads and ends in its dialog.
        next();
        for (int i = 0; i < 150 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        Dialog checked = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.device_model_detect_dialog_text_success),
                ((TextView) checked.findViewById(R.id.body)).getText().toString());
        Finger.tap(checked.findViewById(R.id.single_button));

        final Activity live = next();
        final View screen = live.getWindow().getDecorView();
        Finger.tap(screen.findViewById(R.id.ll_publish_notice));
        ShadowLooper.idleMainLooper();
        assertEquals(live.getString(R.string.title_cannot_empty), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        ((EditText) screen.findViewWithTag("etTitle")).setText("My first live");
        Finger.tap(screen.findViewById(R.id.ll_notice_category));
        // the preset first level (Music) shows with its second levels; its row lists the first levels
        LocalJceServer.await(() -> ShownTexts.shown(screen, "Singing") != null);
        Finger.tap(screen.findViewById(R.id.ll_first_category));
        MainLooper.runUntil(() -> ShownTexts.shown(screen, "Food") != null);
        Finger.tapText(screen, "Food");
        LocalJceServer.await(() -> ShownTexts.shown(screen, "Cooking") != null);
        Finger.tapText(screen, "Cooking");
        // A tap within a second of an earlier one is dropped as too fast.
        Thread.sleep(1000);
        // the category list closes and the setup shows again
        MainLooper.runUntil(() -> screen.findViewById(R.id.ll_publish_notice).isShown());
        assertEquals("Cooking", ((TextView) screen.findViewWithTag("tvSelectCategory")).getText().toString());
        Finger.tap(screen.findViewById(R.id.ll_publish_notice));

        LocalJceServer.await(() -> screen.findViewWithTag("rlRecordLayout") != null);
        final RecordLayout layout = (RecordLayout) screen.findViewWithTag("rlRecordLayout");
        try {
            LocalJceServer.await(() -> layout.isLiveEncoding());
            // the anchor ends the live with the 更多 menu open: a first tap on the stop button arms
            // it, a second stops
            Finger.tap(layout.findViewById(R.id.iv_show_more));
            // the menu shows at the display's next frame
            MainLooper.runUntil(() -> layout.findViewById(R.id.ll_show_more).getHeight() > 0);
            Finger.tap(layout.stopBroadcastIcon);
            Finger.tap(layout.stopBroadcastIcon);
        } finally {
            if (layout.isLiveEncoding()) {
                layout.stopRecord(false);
            }
        }
        MainLooper.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity end = next();
        // the end screen shows its close icon and the word of its backup's button, and closes
        assertNotNull(((ImageView) end.findViewById(R.id.iv_close)).getDrawable());
        assertEquals(end.getString(R.string.live_finished_watch_local_video), ((TextView) end.findViewById(R.id.btn_watch_local_video)).getText().toString());
        Finger.tap(end.findViewById(R.id.iv_close));
        assertTrue(end.isFinishing());
    }
}
