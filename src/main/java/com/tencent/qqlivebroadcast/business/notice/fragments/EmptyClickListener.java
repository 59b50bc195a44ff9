/*
 * Click listener with an empty handler; VideoInfoFragment sets it on the upload button, where
 * clicks therefore do nothing.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final VideoInfoFragment fragment;

    EmptyClickListener(VideoInfoFragment videoInfoFragment) {
        this.fragment = videoInfoFragment;
    }

    @Override
    public void onClick(View v) {
    }
}
