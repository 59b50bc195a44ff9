/*
 * Opens BackupVideoActivity with an empty string argument and then finishes the current activity,
 * so the no-network finish screen gives way to the local video list.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

import com.tencent.qqlivebroadcast.business.backup.activity.BackupVideoActivity;

class WatchLocalClickListener implements View.OnClickListener {
    final RecordFinishNoNetFragment fragment;

    WatchLocalClickListener(RecordFinishNoNetFragment recordFinishNoNetFragment) {
        this.fragment = recordFinishNoNetFragment;
    }

    @Override
    public void onClick(View v) {
        BackupVideoActivity.launch(this.fragment.getActivity(), "");
        this.fragment.getActivity().finish();
    }
}
