/*
 * Drives DeviceDetectActivity under Robolectric through two helpers: open builds and resumes a
 * fresh page with fixed extras, and report calls onResult from a background thread, drains the
 * main looper and returns the newest dialog, asserting it is showing. The first two tests feed
 * chosen results through report. They then check the dialog text, LiveCheckHelper's whitelist
 * flag, LiveHelper's skin-smoothing flag and what a tap on the dialog's button starts or finishes.
 * The third test gives no result at all and waits for the page's own run to show a dialog.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.tencent.livedevicedetector.devicedetector.DeviceDetectReportData;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.business.phonemodeldetect.LiveCheckHelper;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.main.LiveContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device check opened before a live, as the start-live menu opens it: the detector's report,
 * which arrives on the detector's own thread, ends in the success dialog that goes on to the live
 * screen; a timeout ends in the failed dialog that closes the check.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetectActivityTest {

    private static DeviceDetectActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDetectActivity.class)
                .putExtra("isFromSetting", false).putExtra("AIM_TO", 1);
        // setup() runs the create, start and resume steps, so the page is live before any result
        // reaches it.
        return Robolectric.buildActivity(DeviceDetectActivity.class, intent).setup().get();
    }

    /** Reports as the detector does, from a thread of its own. */
    private static Dialog report(final DeviceDetectActivity page, final int event, final Object result) throws Exception {
        Thread detector = new Thread(new Runnable() {
            @Override
            public void run() {
                page.onResult(event, 0, result);
            }
        });
        detector.start();
        // Joining first means onResult has returned before the main looper is drained; idling
        // earlier could miss any tasks it queues, and the dialog would not be shown yet.
        detector.join();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void reportEndsInTheSuccessDialogAndATimeoutInTheFailedOne() throws Exception {
        DeviceDetectActivity page = open();
        DeviceDetectReportData data = new DeviceDetectReportData();
        data.setMediaCodecScore(101);
        data.setCpuScore(9);
        data.setGpuScore(9);
        Dialog success = report(page, 7, data);
        assertEquals(page.getString(R.string.device_model_detect_dialog_text_success),
                ((TextView) success.findViewById(R.id.body)).getText().toString());
        assertTrue(LiveCheckHelper.isWhitelistChecked());
        // One tap on the dialog's only button both starts LiveContainerActivity and finishes the
        // check page.
        Finger.tap(success.findViewById(R.id.single_button));
        assertEquals(LiveContainerActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        page = open();
        Dialog failed = report(page, 9, null);
        // The failed text is a format string filled with the device brand and model joined by "|",
        // taken from Build.
        assertEquals(page.getString(R.string.device_model_detect_dialog_text_failed, Build.BRAND + "|" + Build.MODEL),
                ((TextView) failed.findViewById(R.id.body)).getText().toString());
        Finger.tap(failed.findViewById(R.id.single_button));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aGpuBelowItsLevelKeepsSkinSmoothingOffWhateverTheCpu() throws Exception {
        DeviceDetectReportData data = new DeviceDetectReportData();
        data.setMediaCodecScore(101);
        data.setCpuScore(9);
        // Same media codec and CPU scores as the success case in the first test, with only the GPU
        // score lowered from 9 to 3.
        data.setGpuScore(3);
        report(open(), 7, data);
        assertFalse("skin smoothing is on", LiveHelper.getInstance().canUseSkinSmooth());
    }

    /** Opened as a user opens it, the check runs its tests on the host's codecs, camera and GL view to a dialog. */
    @Test
    public void checkOpenedAsAUserRunsToItsDialog() throws Exception {
        open();
        // Polls for up to 300 rounds of 200 ms, about a minute of real time, and moves the main
        // looper's clock 200 ms each round so the check's delayed tasks come due.
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
