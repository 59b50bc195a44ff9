/*
 * Tests the device detector in four parts. A full memory test runs through the shared
 * DeviceDetector, and the camera is kept after a run and freed on release. The CPU detector gives
 * a score from frames fed to it and splits NV21 frames into planes. A codec-detect config leaves
 * its disabled codecs unconfigured. The DeviceDetector tests call init, then initDetectors with
 * the listeners and a quality value, then startIfIdle, and end with release.
 */
package com.tencent.livedevicedetector.devicedetector.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.TextureView;

import com.tencent.livedevicedetector.config.QualityConfig;
import com.tencent.livedevicedetector.devicedetector.DeviceDetectReportData;
import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.CodecDetectConfig;
import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.CodecDetectConfigBuilder;
import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.MediaCodecDetectResult;
import com.tencent.livedevicedetector.devicedetector.listener.ResultListener;
import com.tencent.livedevicedetector.devicedetector.listener.StatusListener;
import com.tencent.livedevicedetector.encoder.camera.CameraHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceDetectorTest {

    @Test
    public void memoryDetectionRunsToItsReportedResult() throws Exception {
        // Codes are kept in arrival order; result code 5 opens the latch the test waits on.
        final List<Integer> codes = new ArrayList<>();
        final CountDownLatch copied = new CountDownLatch(1);
        ResultListener listener = new ResultListener() {
            @Override
            public void onResult(int testCode, float score, Object extra) {
                synchronized (codes) {
                    codes.add(testCode);
                }
                if (testCode == 5) {
                    copied.countDown();
                }
            }
        };
        StatusListener status = new StatusListener() {
            @Override
            public void onStatus(int statusCode) {
            }

            @Override
            public void onStatusText(int statusCode, String msg) {
            }
        };
        // Only the memory test is asked for: contrast carries the memory level.
        QualityConfig quality = new QualityConfig();
        quality.setContrast(1);
        DeviceDetector detector = DeviceDetector.getInstance();
        detector.init(RuntimeEnvironment.getApplication(), null, null, null);
        detector.initDetectors(null, new TextureView(RuntimeEnvironment.getApplication()), listener, status, quality.getQuality());
        detector.startIfIdle();

        // Code 5 must arrive within 60 s; a timeout fails here instead of hanging.
        assertTrue(copied.await(60, TimeUnit.SECONDS));
        // The last result moves the queue on, which stops the detector right after reporting.
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s for the stop that follows the last result.
        while (!detector.isStopped() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(detector.isStopped());
        assertEquals(8, (int) codes.get(0));
        assertTrue(codes.contains(4));
        // The memory copy score kept in detectReport must be positive after the run.
        assertTrue(detector.detectReport.getMemCopyScore() > 0);
        // DeviceDetector is shared through getInstance, so releasing it keeps this run's state out
        // of the next test.
        detector.release();
    }

    @Test
    public void releaseAfterAFinishedRunLetsTheCameraGo() throws Exception {
        StatusListener status = new StatusListener() {
            @Override
            public void onStatus(int statusCode) {
            }

            @Override
            public void onStatusText(int statusCode, String msg) {
            }
        };
        DeviceDetector detector = DeviceDetector.getInstance();
        detector.init(RuntimeEnvironment.getApplication(), null, null, null);
        detector.initDetectors(null, new TextureView(RuntimeEnvironment.getApplication()), new ResultListener() {
            @Override
            public void onResult(int testCode, float score, Object extra) {
            }
        }, status, new QualityConfig().getQuality());
        // No test is asked for, so the run ends at once, as a finished one has.
        detector.startIfIdle();
        // With nothing to run, the detector has already stopped when startIfIdle returns.
        assertTrue(detector.isStopped());
        // The camera is still held after the run ends; only release frees it.
        assertTrue(cameraHeld(true));
        detector.release();
        assertTrue(cameraHeld(false));
    }

    /**
     * Reads CameraHelper's private camera field by reflection up to 250 times, 20 ms apart.
     * Returns true as soon as whether it is set matches held, and false after about 5 s, so taking
     * or freeing the camera need not be done by the time of the call.
     */
    private static boolean cameraHeld(boolean held) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            if ((ReflectionHelpers.getField(CameraHelper.getInstance(), "camera") != null) == held) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void cpuScoreComesAfterTheTimedFramesFromSplitPlanes() {
        final List<Float> scores = new ArrayList<>();
        CpuDetector cpu = new CpuDetector();
        cpu.setResultListener(new ResultListener() {
            @Override
            public void onResult(int testCode, float score, Object extra) {
                if (testCode == 2) {
                    scores.add(score);
                }
            }
        });
        // A 4×4 NV21 frame: 16 luma bytes valued 1 to 16, then 8 interleaved chroma bytes valued
        // 17 to 24.
        byte[] nv21 = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24};
        cpu.start(3);
        for (int i = 0; i < 5; i++) {
            cpu.onVideoFrame(nv21, nv21.length, 4, 4, 17, 0, false);
        }
        // Five frames after start give exactly one score, above 0 and at most 10.
        assertEquals(1, scores.size());
        assertTrue(scores.get(0) > 0 && scores.get(0) <= 10f);

        byte[] y = new byte[16];
        byte[] u = new byte[4];
        byte[] v = new byte[4];
        // NV21 stores chroma as V then U pairs, so v gets 17, 19, 21, 23 and u gets 18, 20, 22,
        // 24, while y gets the first 16 bytes.
        CpuDetector.splitNv21(nv21, 4, 4, y, u, v);
        assertEquals(16, y[15]);
        assertEquals(17, v[0]);
        assertEquals(18, u[0]);
        assertEquals(24, u[3]);
    }

    @Test
    public void disabledCodecsAreNotConfiguredWhateverTheMask() {
        CodecDetectConfig config = new CodecDetectConfigBuilder().setDuration(10).disableBackVideo().getConfig();
        MediaCodecDetectResult result = new MediaCodecDetectResult(config, 0x1F);
        // Back video is disabled, so it is not configured even with mask 0x1F; live video is still
        // enabled and reports success.
        assertEquals(MediaCodecDetectResult.DeviceRunResult.DO_NOT_CONFIGURE, result.backVideoResult());
        assertEquals(MediaCodecDetectResult.DeviceRunResult.RUN_SUCCESS, result.liveVideoResult());
        // The total duration stays 10 with one part disabled.
        assertEquals(10, config.getTotalDuration());

        CodecDetectConfig none = new CodecDetectConfigBuilder().setDuration(10).disableBackVideo().disableLiveVideo()
                .disableBackAudio().disableLiveAudio().disableAudioCollector().getConfig();
        // With every part disabled, the total duration is 0.
        assertEquals(0, none.getTotalDuration());
        // Disabled live audio also reports not configured with a mask of 0.
        assertEquals(MediaCodecDetectResult.DeviceRunResult.DO_NOT_CONFIGURE, new MediaCodecDetectResult(none, 0).liveAudioResult());
    }
}
