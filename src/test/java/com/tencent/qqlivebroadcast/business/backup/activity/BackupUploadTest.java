/*
 * Exercises a live's backup end to end. BackupHelper names a backup file and registers it as an
 * upload task keyed by the live's pid, and the backups screen's upload button starts that task.
 * The test then polls the task until it finishes, checks its final state and error code, and
 * checks that the local file is gone. A second test checks that two backup names generated back to
 * back differ.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.Start;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.component.encoder.camera.BackupHelper;
import com.tencent.qqlivebroadcast.member.upload.UploadManager;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * A live's backup, as the recorder leaves it, goes up from the backups screen through the upload
 * service to the app servers' stand-in, and once it is up its local file is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Start.App.class)
public class BackupUploadTest {

    @Test
    public void backupOfALiveUploadsToItsEnd() throws Exception {
        BackupHelper backups = BackupHelper.getInstance();
        File file = new File(backups.generateBackupFileName("flv"));
        FileOutputStream out = new FileOutputStream(file);
        // Writing 100,000 zero bytes gives the upload a body of real size.
        out.write(new byte[100000]);
        out.close();
        backups.addBackupTask(0, "my live", file.getPath(), "v-1", "p-1", 1f, false, 60, "");
        // the manager keys a live's task by its pid
        UploadTask task = UploadManager.getInstance(RuntimeEnvironment.getApplication()).getTaskByKey("p-1");

        BackupVideoActivity activity = Robolectric.buildActivity(BackupVideoActivity.class).setup().get();
        // Advances the main looper by eleven seconds, so that work the screen posts with delays
        // has run before the first row is looked up.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        Finger.tap(activity.getListView().getChildAt(0).findViewById(R.id.item_button_uploadbackup));
        // Polls for at most 100 rounds, each pairing 100 ms of real sleep with 100 ms of looper
        // time, which is about ten seconds in all. The upload needs both real time and the main
        // looper to progress.
        for (int i = 0; i < 100 && !task.isFinished(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertEquals(5, task.state);
        assertEquals(0, task.errorCode);
        // The backup's local file is deleted once its upload has completed.
        assertFalse(file.exists());
    }

    @Test
    public void aSecondLiveInTheSameMinuteKeepsTheFirstBackup() throws Exception {
        BackupHelper backups = BackupHelper.getInstance();
        File first = new File(backups.generateBackupFileName("flv"));
        FileOutputStream out = new FileOutputStream(first);
        out.write(new byte[100]);
        out.close();

        // Two names generated within the same minute must differ, or the second live's backup
        // would overwrite the first one's file.
        assertNotEquals(first.getPath(), backups.generateBackupFileName("flv"));
    }
}
