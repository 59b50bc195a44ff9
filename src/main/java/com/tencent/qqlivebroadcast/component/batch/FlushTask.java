/*
 * Runs on the batcher's timer and takes the whole pending map under the batcher's lock. It then
 * hands every queued upload, with its merged field flags, to the sender in one batch call made
 * outside the lock. A run that finds nothing counts an idle tick, and enough idle ticks cancel and
 * clear the timer so that the next enqueue schedules a fresh one.
 */
package com.tencent.qqlivebroadcast.component.batch;

import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

final class FlushTask extends TimerTask {
    final UploadBatcher batcher;

    FlushTask(UploadBatcher batcher) {
        this.batcher = batcher;
    }

    @Override
    public final void run() {
        HashMap<String, PendingUpload> pendingStatus;
        synchronized (this.batcher) {
            // Swapping the map out for null under the lock means enqueue calls made during the
            // send build a new map instead of changing the one being sent.
            pendingStatus = this.batcher.pending;
            this.batcher.pending = null;
        }
        if (pendingStatus != null && pendingStatus.size() > 0) {
            this.batcher.idleCount = 0;
            // uploads and updateFlags are parallel arrays, so index i of each belongs to the same
            // file.
            UploadTask[] uploads = new UploadTask[pendingStatus.size()];
            int[] updateFlags = new int[pendingStatus.size()];
            int index = 0;
            for (Map.Entry<String, PendingUpload> next : pendingStatus.entrySet()) {
                PendingUpload pendingUpload = (PendingUpload) next.getValue();
                uploads[index] = ((PendingUpload) next.getValue()).upload;
                updateFlags[index] = pendingUpload.flags;
                index++;
            }
            this.batcher.sender.updateBatch(uploads, updateFlags);
            pendingStatus.clear();
            return;
        }
        // stop the timer after more than 10 runs without pending updates
        synchronized (this.batcher) {
            this.batcher.idleCount++;
            // With the 1000 ms period set by enqueue, the eleventh empty run in a row makes
            // idleCount 11, about 11 seconds of idling; any non-empty run resets the count first.
            if (this.batcher.flushTimer != null && this.batcher.idleCount > 10) {
                this.batcher.flushTimer.cancel();
                this.batcher.flushTimer = null;
            }
        }
    }
}
