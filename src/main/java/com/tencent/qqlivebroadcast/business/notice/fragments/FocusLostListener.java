/*
 * Calls NoticeSetFragment.closeInput whenever the watched view loses focus; gaining focus does
 * nothing.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

class FocusLostListener implements View.OnFocusChangeListener {
    final NoticeSetFragment fragment;

    FocusLostListener(NoticeSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            this.fragment.closeInput();
        }
    }
}
