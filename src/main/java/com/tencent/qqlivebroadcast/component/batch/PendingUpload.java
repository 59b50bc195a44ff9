/*
 * Holds one queued upload together with the OR of every field flag requested for it since the last
 * flush.
 */
package com.tencent.qqlivebroadcast.component.batch;

import com.tencent.qqlivebroadcast.member.upload.UploadTask;

final class PendingUpload {
    final UploadBatcher owner;
    public int flags;
    public UploadTask upload;

    PendingUpload(UploadBatcher owner) {
        this.owner = owner;
    }
}
