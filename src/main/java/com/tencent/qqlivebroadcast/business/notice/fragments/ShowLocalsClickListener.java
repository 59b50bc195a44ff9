/*
 * Opens BackupVideoActivity from VideoInfoFragment's activity with an empty string argument;
 * unlike WatchLocalClickListener, it leaves the current activity running.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

import com.tencent.qqlivebroadcast.business.backup.activity.BackupVideoActivity;

class ShowLocalsClickListener implements View.OnClickListener {
    final VideoInfoFragment fragment;

    ShowLocalsClickListener(VideoInfoFragment videoInfoFragment) {
        this.fragment = videoInfoFragment;
    }

    @Override
    public void onClick(View v) {
        BackupVideoActivity.launch(this.fragment.getActivity(), "");
    }
}
