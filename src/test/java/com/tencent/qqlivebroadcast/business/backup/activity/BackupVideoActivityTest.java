/*
 * Checks that a backup registered with the upload manager appears in the backup list, and that
 * editing, selecting all, removing and confirming empties the list. Confirming also drops the task
 * from the manager. The test writes a real 1 KB file and adds it as an upload task before the
 * activity starts, so the list has one entry to load.
 */
package com.tencent.qqlivebroadcast.business.backup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;


import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.MainLooper;
import com.tencent.qqlivebroadcast.member.upload.UploadManager;
import com.tencent.qqlivebroadcast.member.upload.UploadParcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The local backups screen lists the backups the recorder left and deletes the selected ones
 * once the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupVideoActivityTest {

    @Test
    public void listsBackupsAndDeletesTheSelectedOnConfirm() throws Exception {
        // A 1024-byte file in the app's files directory gives the backup an existing path on disk.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "backup-1.mp4");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[1024]);
        out.close();
        UploadParcelable backup = new UploadParcelable();
        backup.filePath = file.getAbsolutePath();
        backup.title = "my live";
        // recorded now, as the recorder stamps it; with no time the start-up clean takes it for expired
        backup.serverCreateTime = System.currentTimeMillis() / 1000;
        UploadManager manager = UploadManager.getInstance(RuntimeEnvironment.getApplication());
        // The returned task key is kept so that the last assertion can look the same task up after
        // the delete.
        String key = manager.addTask(backup, "vid1", "pid1", 1f, false).taskKey;

        BackupVideoActivity activity = Robolectric.buildActivity(BackupVideoActivity.class).setup().get();
        // This advances the main looper's clock by 11 seconds, so delayed work posted during setup
        // runs before the list is counted.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(1, activity.getListView().getAdapter().getCount());

        // Edit mode shows the bottom bar that holds the select-all and remove buttons.
        Finger.tap(activity.findViewById(R.id.button_edit));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativelayout_bottom).getVisibility());
        MainLooper.runFor(1);
        Finger.tap(activity.findViewById(R.id.choice_all));
        // Remove opens a confirmation dialog; nothing is deleted until its positive button is
        // tapped.
        Finger.tap(activity.findViewById(R.id.choice_remove));
        MainLooper.runFor(1);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button));
        // This lets the work posted by the confirm run before the list and the manager are
        // checked.
        ShadowLooper.idleMainLooper();

        assertEquals(0, activity.getListView().getAdapter().getCount());
        assertNull(manager.getTaskByKey(key));
    }
}
