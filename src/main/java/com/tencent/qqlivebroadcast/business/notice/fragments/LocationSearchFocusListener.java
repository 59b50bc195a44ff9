/*
 * Focus handler for the location search field that switches between an editing look and an idle
 * look. On focus it shows the search icon, hides the placeholder and opens the keyboard; on blur
 * it hides the keyboard.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.view.View;

class LocationSearchFocusListener implements View.OnFocusChangeListener {
    
    final LocationListFragment fragment;
    
    LocationSearchFocusListener(LocationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This reads the edit field's own focus, not the hasFocus argument.
        if (fragment.etSearchEdit.hasFocus()) {
            fragment.ivSearchIcon.setVisibility(View.VISIBLE);
            fragment.llSearchShow.setVisibility(View.GONE);
            fragment.showSoftInput5(v);
            
        } else {
            fragment.hideSoftInput();

            // The placeholder comes back only when the field is empty; typed text keeps the
            // current look.
            if (fragment.etSearchEdit.getText().toString().equals("")) {
                fragment.llSearchShow.setVisibility(View.VISIBLE);
                fragment.ivSearchClear.setVisibility(View.GONE);
                fragment.ivSearchIcon.setVisibility(View.GONE);
            }
        }
    }
}
