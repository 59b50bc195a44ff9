/*
 * Click handler for a whole row; getView creates a new one on every bind, holding that row's
 * VidInfo. In batch mode it flips the row's checkbox, adds or removes the pid in the adapter's
 * selection, and rebinds the row. Outside batch mode, videos with status 2 or 5 run their action
 * URL through ActionManager. In live-back mode that click is also reported.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.view.View;

import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo;
import com.tencent.qqlivebroadcast.business.personal.reporter.PersonalReporter;
import com.tencent.qqlivebroadcast.log.Logger;

class VideoItemClickListener implements android.view.View.OnClickListener {
    final VideoListAdapter adapter;
    final VidInfo videoInfo;

    VideoItemClickListener(VideoListAdapter adapter, VidInfo info) {
        this.adapter = adapter;
        this.videoInfo = info;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.isBatchMode()) {
            // 视频编辑浮层下的点击选中行为,点击在哪个位置都算
            if (view != null) {
                // The clicked view is the row itself, and its plain tag is the VideoViewHolder set
                // in getView.
                VideoViewHolder holder = (VideoViewHolder) view.getTag();
                if (holder == null || holder.checkBox == null) {
                    return;
                }
                // The checkbox's current state decides the toggle. bindView then sets the box
                // again from isSelected, which keeps the box and the selection list matched.
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    this.adapter.deselect(this.videoInfo.pid);
                } else {
                    holder.checkBox.setChecked(true);
                    this.adapter.select(this.videoInfo.pid);
                }
                this.adapter.bindView(view);
            }
        } else {
            // 非编辑浮层下的点击行为
            if ((this.videoInfo.status == 2) || (this.videoInfo.status == 5)) {
                String action = this.videoInfo.action.url;
                Logger.logInfo(VideoListAdapter.TAG, "url" + action);
                ActionManager.doAction(action, adapter.context);
                /*直播回听播放时需上报视频播放*/
                if (this.adapter.liveBackMode) {
                    PersonalReporter.reportClickPersonalMainVideo();
                }
            }
        }
    }
}
