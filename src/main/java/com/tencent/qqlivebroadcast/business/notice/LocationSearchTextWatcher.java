/*
 * Passes every change of the search text, deletions included, to the location activity's
 * onSearchTextChanged as a plain String; the before and after hooks do nothing.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.text.Editable;
import android.text.TextWatcher;

class LocationSearchTextWatcher implements TextWatcher {
    final LocationListActivity activity;

    LocationSearchTextWatcher(LocationListActivity locationlistactivity) {
        activity = locationlistactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        activity.onSearchTextChanged(charsequence.toString());
    }
}
