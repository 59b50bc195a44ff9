package com.tencent.qqlivebroadcast.business.notice;

import android.view.View;

class LocationSearchFocusListener implements View.OnFocusChangeListener {
    final LocationListActivity activity;

    LocationSearchFocusListener(LocationListActivity locationlistactivity) {
        activity = locationlistactivity;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        // Checks the edit field's own focus rather than the flag. Visibility 0 is VISIBLE and 8 is
        // GONE.
        if (activity.etSearchEdit.hasFocus()) {
            activity.ivSearchIcon.setVisibility(0);
            activity.llSearchShow.setVisibility(8);
            activity.showSoftInput2(view);
        } else {
            activity.hideSoftInput();
            // The placeholder returns only when the field is empty. If text remains, the clear
            // button stays visible.
            if (activity.etSearchEdit.getText().toString().equals("")) {
                activity.llSearchShow.setVisibility(0);
                activity.ivSearchClear.setVisibility(8);
                activity.ivSearchIcon.setVisibility(8);
            }
        }
    }
}
