/*
 * Runs the read loop for HwAudioCollector on the thread that start() creates. It works directly on
 * the collector's fields. It reads chunks of bufferSize bytes until the recording flag is cleared
 * or a read returns zero or less.
 */
package com.tencent.livedevicedetector.devicedetector.collector;

import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.devicedetector.detector.DeviceDetector;

class RecordRunnable implements Runnable {

    final HwAudioCollector collector;

    RecordRunnable(HwAudioCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {

        // Setting this flag is what releases the wait loop in HwAudioCollector.start().
        collector.recording = true;

        int size = collector.bufferSize;
        // One array is reused for every read, so a listener sees its contents overwritten by the
        // next read.
        byte[] buffer = new byte[size];
        int len;

        while (collector.recording) {
            try {
                // read
                len = collector.audioRecord.read(buffer, 0, size);

                // put
                if (len > 0 && collector.recording) {
                    collector.dataListener.onAudioFrame(buffer, len, 0);
                    collector.openListener.onDataRead(collector.codecId, len);
                } else if (len <= 0 && collector.recording) {
                    DeviceDetector.getInstance().setMicPermission(false);
                    collector.openListener.onStartFailed(collector.codecId, "打开失败,权限未允许");
                    Logger.info("HwAudioCollector", "音频采集失败,权限未允许");
                    // recording stays true after this break, so a later stop() still releases the
                    // recorder but has no thread to join.
                    collector.recordThread = null;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                collector.openListener.onReadError(collector.codecId);
            }
        }
    }

}
