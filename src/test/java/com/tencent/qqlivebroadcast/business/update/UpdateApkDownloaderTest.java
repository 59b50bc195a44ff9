/*
 * Tests two of UpdateApkDownloader's short paths without any network. A file already at its target
 * name is reported complete at once, and a finished temp file is renamed to the apk. Each test
 * sets AppContextHolder to the Robolectric application before touching the downloader. Recorder
 * keeps the completed file and the last failure type, so the tests assert on callbacks instead of
 * timing.
 */
package com.tencent.qqlivebroadcast.business.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.common.util.PreferenceUtils;
import com.tencent.common.util.app.AppContextHolder;
import com.tencent.qqlivebroadcast.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateApkDownloaderTest {

    /**
     * Listener that records only the completed file and the last error type; progress is ignored.
     */
    static class Recorder implements DownloadListener2 {
        File completed;
        int error;

        @Override
        public void onProgress(double rate) {
        }

        @Override
        public void onDownloadComplete(File file) {
            completed = file;
        }

        @Override
        public void onDownloadFailed(Throwable throwable, int errorType) {
            error = errorType;
        }
    }

    @Test
    public void anApkAlreadyDownloadedIsHandedOverWithoutFetching() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        // An empty file in the update folder under the app directory, with the name the download
        // asks for. Finding it is enough for the downloader to report completion.
        File apk = new File(AppUtils.getAppDir() + "update/QQLiveBroadcast_V1.2.3.apk");
        apk.getParentFile().mkdirs();
        new FileOutputStream(apk).close();

        Recorder recorder = new Recorder();
        // Nothing serves on port 1 of localhost, so completion can only come from the file found
        // on disk.
        UpdateApkDownloader.getInstance().download(RuntimeEnvironment.getApplication(),
                "http://localhost:1/none.apk", "QQLiveBroadcast_V1.2.3.apk", 3, recorder);

        assertEquals(apk, recorder.completed);
        assertEquals(UpdateApkDownloader.DownloadState.Completed, UpdateApkDownloader.getInstance().state);
    }

    @Test
    public void aFinishedTempFileBecomesTheApkAndResumedBytesLandAtTheirOffset() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        PreferenceUtils.init(RuntimeEnvironment.getApplication());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File tmp = new File(dir, "part.tmp");
        RandomAccessFile file = new RandomAccessFile(tmp, "rw");
        // Writes two bytes at offset 2 of an empty file, which extends the file to 4 bytes. This
        // is how resumed bytes land after those already fetched.
        RandomAccessFileOutputStream out = new RandomAccessFileOutputStream(UpdateApkDownloader.getInstance(), file, 2);
        out.write(new byte[] {7, 8});
        out.close();
        file.close();
        assertEquals(4, tmp.length());

        Recorder recorder = new Recorder();
        // Handler for the finished temp file. onSuccess with status 200 renames it from .tmp to
        // .apk in the same folder and reports that file.
        ApkDownloadHandler handler = new ApkDownloadHandler(UpdateApkDownloader.getInstance(), recorder, tmp, 3, 0);
        handler.onSuccess(200, null, tmp);

        assertFalse(tmp.exists());
        assertEquals(new File(dir, "part.apk"), recorder.completed);
        assertTrue(recorder.completed.exists());
    }
}
