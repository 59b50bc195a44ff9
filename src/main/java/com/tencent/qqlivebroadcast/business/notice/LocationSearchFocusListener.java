/*
 * Switches the location search bar between its editing look and its idle look as focus changes.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.view.View;

class LocationSearchFocusListener implements View.OnFocusChangeListener {
    final LocationListActivity activity;

    LocationSearchFocusListener(LocationListActivity locationlistactivity) {
        activity = locationlistactivity;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        // Tests the edit field's own focus, not the flag argument.
        if (activity.etSearchEdit.hasFocus()) {
            activity.ivSearchIcon.setVisibility(View.VISIBLE);
            activity.llSearchShow.setVisibility(View.GONE);
            activity.showSoftInput2(view);
        } else {
            activity.hideSoftInput();
            // The placeholder returns only for an empty field; with a typed query only the
            // keyboard is hidden and the icons are left as they are.
            if (activity.etSearchEdit.getText().toString().equals("")) {
                activity.llSearchShow.setVisibility(View.VISIBLE);
                activity.ivSearchClear.setVisibility(View.GONE);
                activity.ivSearchIcon.setVisibility(View.GONE);
            }
        }
    }
}
