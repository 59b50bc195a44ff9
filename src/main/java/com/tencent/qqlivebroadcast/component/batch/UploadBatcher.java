/*
 * Merges upload-record updates keyed by file name so that repeated changes to one upload go out as
 * a single batched update. enqueue stores the first task seen for a name, or copies only the
 * flagged fields from a newer task into the stored one and ORs the flags. It also starts a
 * one-second repeating timer if none is running. FlushTask drains the map on that timer, and both
 * sides share pending, idleCount and flushTimer through this object's monitor.
 */
package com.tencent.qqlivebroadcast.component.batch;

import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import java.util.HashMap;
import java.util.Timer;

public final class UploadBatcher {
    /**
     * Null while nothing is queued; enqueue creates it lazily and FlushTask sets it back to null
     * when it takes it.
     */
    HashMap<String, PendingUpload> pending;
    /**
     * Consecutive flush runs that found nothing; only FlushTask changes it.
     */
    int idleCount = 0;
    /**
     * Null means no flush is scheduled.
     */
    Timer flushTimer;
    UploadTable sender;

    public UploadBatcher(UploadTable table) {
        this.sender = table;
    }

    /**
     * A null upload is ignored and does not start the timer; two tasks with the same fileName
     * share one entry.
     */
    public final synchronized void enqueue(UploadTask upload, int updateFields) {
        if (upload != null) {
            if (this.pending == null) {
                this.pending = new HashMap<>();
            }
            PendingUpload pendingUpload = this.pending.get(upload.fileName);
            if (pendingUpload == null) {
                // The first task is kept by reference, so later merges write into that caller's
                // object.
                pendingUpload = new PendingUpload(this);
                pendingUpload.flags = updateFields;
                pendingUpload.upload = upload;
                this.pending.put(upload.fileName, pendingUpload);
            } else {
                // merge only the fields flagged in updateFields into the queued entry
                pendingUpload.flags |= updateFields;
                // Example: an entry with flags 16 gets a call with updateFields 528 (512|16);
                // flags become 528 and both uploadedBytes and state are copied. Bits 1024, 2048
                // and 8192 to 32768 are kept in flags but copy no field.
                if ((updateFields & 1) == 1) {
                    pendingUpload.upload.videoId = upload.videoId;
                }
                if ((updateFields & 2) == 2) {
                    pendingUpload.upload.programId = upload.programId;
                }
                if ((updateFields & 4) == 4) {
                    pendingUpload.upload.filePath = upload.filePath;
                }
                if ((updateFields & 8) == 8) {
                    pendingUpload.upload.fileSize = upload.fileSize;
                }
                if ((updateFields & 16) == 16) {
                    pendingUpload.upload.uploadedBytes = upload.uploadedBytes;
                }
                if ((updateFields & 32) == 32) {
                    pendingUpload.upload.fileSha = upload.fileSha;
                }
                if ((updateFields & 64) == 64) {
                    pendingUpload.upload.fileMd5 = upload.fileMd5;
                }
                if ((updateFields & 128) == 128) {
                    pendingUpload.upload.title = upload.title;
                }
                if ((updateFields & 256) == 256) {
                    pendingUpload.upload.startTime = upload.startTime;
                }
                if ((updateFields & 512) == 512) {
                    pendingUpload.upload.state = upload.state;
                }
                if ((updateFields & 4096) == 4096) {
                    pendingUpload.upload.continueFlag = upload.continueFlag;
                }
                if ((updateFields & 65536) == 65536) {
                    pendingUpload.upload.rangeLength = upload.rangeLength;
                }
                if ((updateFields & 131072) == 131072) {
                    pendingUpload.upload.errorCode = upload.errorCode;
                }
            }
            // Timer has a first delay and period of 1000 ms; after FlushTask cancels it for
            // idling, the next enqueue makes a new one.
            if (this.flushTimer == null) {
                this.flushTimer = new Timer();
                this.flushTimer.schedule(new FlushTask(this), 1000, 1000);
            }
        }
    }
}
