/*
 * Opens the backup screen for one row. getView keeps this listener's position up to date, and a
 * click looks up that VidInfo in the adapter's list and passes its uploadTaskKey to
 * BackupVideoActivity.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.app.Activity;
import android.view.View;

import com.tencent.qqlivebroadcast.business.backup.activity.BackupVideoActivity;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo;

class BackupClickListener implements android.view.View.OnClickListener {
    public int position;
    final VideoListAdapter adapter;

    BackupClickListener(VideoListAdapter videoListAdapter) {
        adapter = videoListAdapter;
    }

    @Override
    public void onClick(View view) {
        // The position is only refreshed when getView rebinds the row, so an index left over after
        // the list shrinks is dropped here instead of throwing.
        if ((position < 0) || (position >= adapter.videos.size())) {
            return;
        }

        VidInfo vidInfo = adapter.videos.get(position);

        if (vidInfo == null) {
            return;
        }

        // The cast requires the adapter to have been built with an Activity context.
        BackupVideoActivity.launch((Activity) adapter.context, vidInfo.uploadTaskKey);
    }
}
