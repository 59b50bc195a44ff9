package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the title as modified when its trimmed text differs from the one the form started with,
 * and refreshes the save button.
 */
class TitleTextWatcher implements TextWatcher {
    final NoticeSetFragment fragment;

    TitleTextWatcher(NoticeSetFragment fragment) {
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
        fragment.isEtTitleModify = !s.toString().trim().equals(fragment.initTitle);
        fragment.updateSaveButton();
    }
}
