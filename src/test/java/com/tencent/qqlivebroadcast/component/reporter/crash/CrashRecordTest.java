package com.tencent.qqlivebroadcast.component.reporter.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Crash reporting as the application sets it up: an exception left uncaught on one of the app's
 * threads leaves its record in the store directory (the SDK's own, as ReportManager's strategy
 * names none).
 */
@RunWith(RobolectricTestRunner.class)
public class CrashRecordTest {

    @Test
    public void anExceptionLeftUncaughtOnAThreadLeavesItsRecord() throws Exception {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("left uncaught");
        }, "worker");
        worker.start();
        worker.join();

        File[] kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crashLog").listFiles();
        assertEquals(1, kept.length);
        String record = new String(Files.readAllBytes(kept[0].toPath()), "UTF-8");
        assertTrue(record.contains("thread: worker"));
        assertTrue(record.contains("IllegalStateException: left uncaught"));
    }
}
