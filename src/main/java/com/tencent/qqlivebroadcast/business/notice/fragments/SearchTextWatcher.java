/*
 * Keeps the category search text within a limit of 60 as measured by
 * LiveNewCategoryGridFragment.getTextWidth, and passes each text that fits to updateSearchMode.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.ToastUtils;

class SearchTextWatcher implements TextWatcher {
    final LiveNewCategoryGridFragment fragment;

    SearchTextWatcher(LiveNewCategoryGridFragment liveNewCategoryGridFragment) {
        this.fragment = liveNewCategoryGridFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable text = this.fragment.etLiveCategorySearchEdit.getText();
        int diff = text.length();
        // Text that is too wide loses its last character, not the one just typed. setText runs
        // this watcher again, so trimming repeats until the text fits, and that nested call does
        // the search update.
        if (LiveNewCategoryGridFragment.getTextWidth(text.toString()) > 60) {
            int editEnd = Selection.getSelectionEnd(text);
            this.fragment.etLiveCategorySearchEdit.setText(text.toString().substring(0, diff - 1));
            text = this.fragment.etLiveCategorySearchEdit.getText();
            // The cursor is clamped to the shorter text. For example, a cursor at 10 on 10
            // characters becomes 9 and the toast shows; a cursor inside the text keeps its place
            // and no toast shows.
            if (editEnd > text.length()) {
                editEnd = text.length();
                ToastUtils.showShort(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.long_category));
            }
            Selection.setSelection(text, editEnd);
            return;
        }
        this.fragment.updateSearchMode(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
