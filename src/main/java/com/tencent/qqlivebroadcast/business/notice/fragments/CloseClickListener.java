/*
 * Closes the screen by finishing the activity that hosts the given VideoInfoFragment when the
 * close icon is clicked.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final VideoInfoFragment fragment;

    CloseClickListener(VideoInfoFragment videoInfoFragment) {
        this.fragment = videoInfoFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
