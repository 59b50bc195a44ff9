/*
 * Click handler on the notice setup screen that opens the backup video screen with an empty string
 * argument and then finishes the fragment's activity.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

import com.tencent.qqlivebroadcast.business.backup.activity.BackupVideoActivity;

class BackupVideoClickListener implements View.OnClickListener {
    
    final NoticeSetFragment fragment;
    
    BackupVideoClickListener(NoticeSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BackupVideoActivity.launch(fragment.getActivity(), "");
        // Finishing the activity after the launch takes the setup screen off the back stack.
        fragment.getActivity().finish();
    }
}
