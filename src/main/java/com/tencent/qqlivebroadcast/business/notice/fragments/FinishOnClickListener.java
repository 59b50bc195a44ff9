/*
 * Closes the no-network finish screen by finishing the activity that hosts the
 * RecordFinishNoNetFragment; the listener is set on that fragment's close icon.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final RecordFinishNoNetFragment fragment;

    FinishOnClickListener(RecordFinishNoNetFragment recordFinishNoNetFragment) {
        this.fragment = recordFinishNoNetFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
