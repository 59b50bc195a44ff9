/*
 * Handles the close button on a row's upload-tip bar. getView sets position and itemView on this
 * listener. A click finds the upload task keyed by the video's pid, clears its isShowTips flag and
 * saves it. It then empties the video's uploadTaskKey and rebinds the row, so bindView hides the
 * bar.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.view.View;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo;
import com.tencent.qqlivebroadcast.member.upload.UploadManager;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

class RetryUploadClickListener implements android.view.View.OnClickListener {
    public int position;
    public View itemView;
    final VideoListAdapter adapter;
    RetryUploadClickListener(VideoListAdapter adapter) {
        this.adapter = adapter;
        this.itemView = null;
    }

    @Override
    public void onClick(View view) {
        if ((position < 0) || (position >= this.adapter.videos.size())) {
            return;
        }
        VidInfo info = this.adapter.videos.get(position);
        if (info == null) {
            return;
        }

        //关闭点击的上传任务断网上传的提示
        UploadManager um = UploadManager.getInstance(this.adapter.context.getApplicationContext());
        if (um != null) {
            UploadTask task = um.getTaskByKey(info.pid);
            if (task != null) {
                // updateList only sets uploadTaskKey again when isShowTips is 1, so clearing the
                // flag keeps the tip away after later reloads.
                task.isShowTips = 0;
                um.saveTaskState(task, 8192);

                // bindView treats an empty uploadTaskKey as "no tip" and sets backupLayout to
                // GONE.
                info.uploadTaskKey = null;

                if (this.itemView != null) {
                    this.adapter.refreshItemView(this.itemView);
                }
            }
        }
    }
}
