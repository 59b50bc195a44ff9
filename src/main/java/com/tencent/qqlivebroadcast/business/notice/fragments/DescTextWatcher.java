/*
 * Updates the description counter after every edit; the two earlier callbacks are left empty.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many of the MAX_NUMBER description characters are left.
 */
class DescTextWatcher implements TextWatcher {
    final NoticeSetFragment fragment;

    DescTextWatcher(NoticeSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows MAX_NUMBER minus the current length: a MAX_NUMBER of 100 with 30 characters typed
        // shows 70.
        fragment.tvDescCount.setText(String.valueOf(NoticeSetFragment.MAX_NUMBER - s.length()));
    }
}
