package com.tencent.qqlivebroadcast.business.personal.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tencent.qqlivebroadcast.util.TimeFormatUtil;

/**
 * Marks the nickname as changed while its trimmed text is non-empty and differs from the trimmed one the
 * page opened with, and updates the save button.
 */
class NickNameTextWatcher implements TextWatcher {
    final ModifyPersonInfoActivity activity;

    NickNameTextWatcher(ModifyPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = TimeFormatUtil.trimSpaces(s.toString());
        activity.nickNameChanged = !TextUtils.isEmpty(text) && !text.equals(TimeFormatUtil.trimSpaces(activity.nickName));
        activity.updateSaveButton();
    }
}
