/*
 * Runs as a consumer loop over the CameraHelper's message queue, taking frames in FIFO order under
 * queueLock. Each frame is handed to handleMessage while looperRunning is true. The queue and the
 * running flag are shared with CameraHelper, and producers must notify queueLock to wake this
 * loop.
 */
package com.tencent.livedevicedetector.encoder.camera;

class EncodeLoop implements Runnable{

    final CameraHelper encoder;

    EncodeLoop(CameraHelper encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        while (encoder.looperRunning) {
            EncodeFrame constructJpegFrame = null;
            synchronized (encoder.queueLock) {
                // The loop waits only while the queue is empty and running is still set. An
                // interrupt is printed and the wait simply resumes.
                while (encoder.messageQueue.size() <= 0 && encoder.looperRunning) {
                    try {
                        encoder.queueLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (encoder.messageQueue.size() > 0) {
                    constructJpegFrame = encoder.messageQueue.get(0);
                    encoder.messageQueue.remove(0);
                }
            }
            // This is called outside the lock so producers are not blocked during handling. The
            // frame can be null when the loop stops while the queue is empty.
            encoder.handleMessage(constructJpegFrame);
        }
    }
}
