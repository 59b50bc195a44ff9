/*
 * Switches the category screen between search mode and grid mode as focus changes. While the
 * search box has focus, the result list and the search icon show, the grid hides, and the keyboard
 * opens.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.view.View;

/**
 * @File     LiveCateGoryFocusListener.java
 */
final class LiveCateGoryFocusListener implements View.OnFocusChangeListener {
	final LiveCateGoryGridActivity activity;

	LiveCateGoryFocusListener(LiveCateGoryGridActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
		// Reads the search box's own focus rather than the hasFocus argument, so the result
		// depends on the box, whichever view reported the change.
		if (activity.etLiveCategorySearchEdit.hasFocus()) {
			activity.ivLiveCategorySearchIcon.setVisibility(View.VISIBLE);
			activity.llLiveCategorySearchShow.setVisibility(View.GONE);
			activity.pfLvCategory.setVisibility(View.VISIBLE);
			activity.GvCategory.setVisibility(View.GONE);
			LiveCateGoryGridActivity.showKeyboard(activity, v);
		} else {
			activity.hideKeyboard();
			// Grid mode comes back only when the box is empty. Leftover text keeps the result list
			// visible with the keyboard hidden.
			if (activity.etLiveCategorySearchEdit.getText().toString()
					.equals("")) {
				activity.llLiveCategorySearchShow.setVisibility(View.VISIBLE);
				activity.ivLiveCategorySearchClear.setVisibility(View.GONE);
				activity.ivLiveCategorySearchIcon.setVisibility(View.GONE);
				activity.pfLvCategory.setVisibility(View.GONE);
				activity.GvCategory.setVisibility(View.VISIBLE);
			}
		}
    }
}
