package com.tencent.qqlivebroadcast.member.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.tencent.qqlivebroadcast.base.BroadcastApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * When the uploader reports a task finished, a video recorded here (createFrom 0) and its cover
 * are deleted; a chosen local video is kept, and so are the files of a failed upload.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFinishedTest {

    private static UploadTask queued(UploadManager manager, String name, int createFrom) throws IOException {
        File dir = BroadcastApplication.getAppContext().getCacheDir();
        UploadParcelable parcelable = new UploadParcelable();
        parcelable.filePath = write(new File(dir, name + ".mp4"));
        parcelable.shotPath = write(new File(dir, name + ".jpg"));
        parcelable.createFrom = createFrom;
        // recorded now, as the app's recorder stamps it: with no time the manager's start-up clean
        // takes the task for an expired backup and deletes its files
        parcelable.serverCreateTime = System.currentTimeMillis() / 1000;
        return manager.addTask(parcelable, "vid-" + name, "pid-" + name, 1f, false);
    }

    private static String write(File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        return file.getPath();
    }

    @Test
    public void finishedRecordingIsDeletedOthersKept() throws Exception {
        UploadManager manager = UploadManager.getInstance(BroadcastApplication.getAppContext());
        UploadTask recorded = queued(manager, "recorded", 0);
        UploadTask chosen = queued(manager, "chosen", 1);
        UploadTask failed = queued(manager, "failed", 0);
        // The saved tasks load on the database thread and are queued on the main looper.
        for (int i = 0; i < 500 && !manager.isDataLoaded(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // the ids the native uploader gives the tasks when it takes them
        recorded.taskId = 11;
        chosen.taskId = 12;
        failed.taskId = 13;

        manager.onEvent(11, UploadNative.EV_UPLOAD_FINISHED, 0, 0, null);
        manager.onEvent(12, UploadNative.EV_UPLOAD_FINISHED, 0, 0, null);
        manager.onEvent(13, UploadNative.EV_UPLOAD_FINISHED, 100005, 0, null);
        ShadowLooper.idleMainLooper();

        assertEquals(5, recorded.state);
        assertFalse(new File(recorded.filePath).exists());
        assertFalse(new File(recorded.shotPath).exists());
        assertEquals(5, chosen.state);
        assertTrue(new File(chosen.filePath).exists());
        assertEquals(4, failed.state);
        assertEquals(100005L, failed.errorCode);
        assertTrue(new File(failed.filePath).exists());
    }
}
