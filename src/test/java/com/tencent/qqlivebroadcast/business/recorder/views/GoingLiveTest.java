package com.tencent.qqlivebroadcast.business.recorder.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.HostStorage;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.business.notice.fragments.LivingFragment;
import com.tencent.qqlivebroadcast.business.recorder.callback.EventCallback;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.model.LiveInfoModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.LiveDetailModel;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserBasicInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.main.LiveContainerActivity;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The live screen as "start live" opens it (going live from home is GoingLiveFromHomeTest): the
 * two-tap stop; the countdown's cancel, on the app servers' stand-in; the storage-full dialog; a
 * recording with a backup.
 */
@RunWith(RobolectricTestRunner.class)
public class GoingLiveTest {

    /**
     * Event ids in arrival order; tests compare them as strings, for example "[13, 14]".
     */
    private final List<Integer> events = new ArrayList<Integer>();
    private RecordLayout layout;
    private LiveContainerActivity activity;

    @Before
    public void openLiveScreen() {
        // The screen as a live from a notice opens it before the storage is checked.
        LiveHelper.getInstance().setDiskSpaceState(false, "");
        PidInfo pid = new PidInfo();
        pid.pid = "p1";
        pid.title = "title";
        Intent intent = new Intent();
        intent.putExtra("AIM_TO", 5);
        intent.putExtra("com.tencent.qqlivebroadcast.Notice.isStartFromOrder", false);
        intent.putExtra("com.tencent.qqlivebroadcast.Notice.needStartLive.pidinfo", pid);
        intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.liveMode", 1);
        activity = Robolectric.buildActivity(LiveContainerActivity.class, intent).setup().get();
        // The layout is looked up by tag on the decor view right after setup(); every test uses it
        // without waiting.
        layout = (RecordLayout) activity.getWindow().getDecorView().findViewWithTag("rlRecordLayout");
    }

    private void recordEvents() {
        layout.setEventCallback(new EventCallback() {
            @Override
            public void onEvent(int eventId, long param1, long param2, Object obj) {
                // Only the id is kept; param1, param2 and obj are dropped.
                events.add(eventId);
            }
        });
    }

    /** Starts the countdown of a live whose device and storage checks pass, in the given mode (1 goes out live). */
    private void startPreRecord(int liveMode) {
        // Both checks pass, so startPreRecord goes on into the countdown; this pid has no title,
        // unlike the one in the intent.
        LiveHelper.getInstance().setDeviceState(true, "");
        LiveHelper.getInstance().setDiskSpaceState(true, "");
        PidInfo pid = new PidInfo();
        pid.pid = "p1";
        layout.startPreRecord(false, false, false, pid, liveMode, 0, false);
    }

    @Test
    public void firstStopTapArmsForTwoSecondsAndSecondStops() {
        // the stop button shows with the recording's views, once the live has started
        try {
            // The other tests pass 1 or 2 as liveMode; per the doc, 1 goes out live.
            startPreRecord(2);
            // 3600 ms lets the countdown end so the stop button is showing.
            ShadowLooper.idleMainLooper(3600, TimeUnit.MILLISECONDS);
            // The callback is set only after the countdown, so events from the start are left out.
            recordEvents();
            Finger.tap(layout.stopBroadcastIcon);
            assertTrue(layout.shutdownPending);
            // Two seconds with no second tap drop the armed state, and 13 was never reported.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertFalse(layout.shutdownPending);
            assertFalse(events.contains(13));

            events.clear();
            // Two taps with no time between them: the first arms and the second stops, so 13 then
            // 14 are reported and nothing stays armed.
            Finger.tap(layout.stopBroadcastIcon);
            Finger.tap(layout.stopBroadcastIcon);
            assertFalse(layout.shutdownPending);
            assertEquals("[13, 14]", events.toString());
        } finally {
            // Sets the disk state back to what the Before step expects for the next test.
            LiveHelper.getInstance().setDiskSpaceState(false, "");
        }
    }

    @Test
    public void cancelInTheCountdownKeepsTheLiveFromStarting() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        // errCode of each answer, in order. The lambda sits in a local so it stays reachable while
        // the models hold it weakly.
        final List<Integer> answers = new ArrayList<Integer>();
        // the model holds its listeners weakly
        LoadFinishListener answered = (model, errCode, isRefresh, hasMore) -> answers.add(errCode);
        layout.liveInfoModel.addListener(answered);
        try {
            // the servers put a live that goes out on air as its countdown starts
            startPreRecord(1);
            // The first answer comes from the start that startPreRecord(1) sends.
            LocalJceServer.await(() -> answers.size() == 1);
            // The pid the servers gave, kept so its detail can be asked for after the cancel.
            String started = layout.liveInfoModel.pid;
            recordEvents();
            ImageView cancel = (ImageView) layout.findViewById(R.id.iv_cancel_live);
            assertNotNull(cancel.getDrawable());
            Finger.tap(cancel);
            // The cancel brings the second answer.
            LocalJceServer.await(() -> answers.size() == 2);
            // Three more seconds give the countdown time to run out, so a recording would have
            // begun if the cancel had not held.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertFalse(layout.isRecording());
            // 12: the start was cancelled
            assertEquals("[12]", events.toString());
            // the live's detail, as a room asks for it, finds no such live
            LiveDetailModel detail = new LiveDetailModel();
            // The same listener, so the detail's answer becomes the third entry.
            detail.addListener(answered);
            detail.requestDetail(started);
            LocalJceServer.await(() -> answers.size() == 3);
            // All three requests answered with 0; the cancel itself succeeded.
            assertEquals("[0, 0, 0]", answers.toString());
            // liveStatus holds an ordinal, so it is compared with None's ordinal.
            assertEquals(LiveDetailModel.LiveStatus.None.ordinal(), detail.liveStatus);
        } finally {
            LiveHelper.getInstance().setDiskSpaceState(false, "");
        }
    }

    @Test
    public void storageFullDialogStopsOrGoesOnWithoutBackup() {
        recordEvents();
        StorageFullContinueDialogTask task = new StorageFullContinueDialogTask(layout);
        layout.hasBackup = true;
        // Button 1 goes on without the backup: hasBackup drops, backupStoppedBeforeLiveFinished is
        // set and no event is reported.
        new StorageFullContinueDialogCallback(task).onButtonClick(null, 1);
        assertFalse(layout.hasBackup);
        assertTrue(layout.backupStoppedBeforeLiveFinished);
        assertTrue(events.isEmpty());

        new StorageFullContinueDialogCallback(task).onButtonClick(null, 0);
        // Button 0 stops the live and reports 14, the same id as the second stop tap.
        assertEquals("[14]", events.toString());
    }

    @Test
    public void recordingWithABackupChecksSpaceAndStopsWhenItRunsOut() {
        try {
            recordEvents();
            startPreRecord(2);
            // 3500 ms is enough for recording to start with a backup file.
            ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
            assertTrue(layout.isRecording());
            assertTrue(layout.hasBackupFile());

            // The tenth second's space check, with the storage filled up.
            HostStorage.setFreeBytes(50L * 1024 * 1024);
            events.clear();
            // Setting the duration to 9 makes this run the tenth second's check; the task runs
            // directly instead of on its timer.
            layout.recordDuration = 9;
            new SpaceCheckTimerTask(layout).run();
            // Lets anything the task posted to the main looper run before events are read.
            ShadowLooper.idleMainLooper();
            // 31: the live is stopped for lack of space.
            assertTrue(events.toString(), events.contains(31));
        } finally {
            // Stops the record's timer.
            layout.stopRecord(false);
            LiveHelper.getInstance().setDiskSpaceState(false, "");
        }
    }

    @Test
    public void tappingTheOwnHeadWhileLiveShowsTheOwnCard() throws Exception {
        TestAccount.keepWeChatLogin();
        UserInfo me = new UserInfo();
        me.account = new Account(0, "1234");
        me.actorName = "Ann";
        ActorInfo actor = new ActorInfo();
        actor.userinfo = me;
        UserBasicInfoResponse info = new UserBasicInfoResponse();
        info.actorInfo = actor;
        // Answers UserBasicInfo requests with the info above; stopped in finally.
        LocalJceServer server = LocalJceServer.start().reply("UserBasicInfo", info);
        try {
            // The encoder reports the live started under its program id.
            LiveInfoModel started = new LiveInfoModel();
            started.pid = "1001";
            ((LivingFragment) activity.getSupportFragmentManager().findFragmentByTag("LivingFragment")).onEvent(11, 1, 0, started);
            // The head icon is found inside the living layout, looked up by tag.
            Finger.tap(activity.getWindow().getDecorView().findViewWithTag("rlLivingLayout").findViewById(R.id.iv_head));
            ShadowLooper.idleMainLooper();
            final android.app.Dialog card = ShadowDialog.getLatestDialog();
            // Waits until the card's name shows the server's answer, so the request has come back.
            LocalJceServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "Ann".equals(((android.widget.TextView) card.findViewById(R.id.tv_anchor_name)).getText().toString());
                }
            });
            // The own card shows the id row and hides the report row.
            assertEquals(View.VISIBLE, card.findViewById(R.id.ll_id).getVisibility());
            assertEquals(View.GONE, card.findViewById(R.id.rl_report).getVisibility());
        } finally {
            server.stop();
        }
    }
}
