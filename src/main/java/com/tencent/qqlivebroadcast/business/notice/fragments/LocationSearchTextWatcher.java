/*
 * Text watcher for the location search box that passes the whole current text to the fragment on
 * every change; the before and after hooks do nothing.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.text.Editable;
import android.text.TextWatcher;

class LocationSearchTextWatcher implements TextWatcher {

    final LocationListFragment fragment;
    
    LocationSearchTextWatcher(LocationListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.onSearchTextChanged(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
