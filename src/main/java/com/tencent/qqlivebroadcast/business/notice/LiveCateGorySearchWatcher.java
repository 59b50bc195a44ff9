package com.tencent.qqlivebroadcast.business.notice;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;

/**
 * @File     LiveCateGorySearchWatcher.java
 */
final class LiveCateGorySearchWatcher implements TextWatcher {
	final LiveCateGoryGridActivity activity;

	LiveCateGorySearchWatcher(LiveCateGoryGridActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Input is capped at a getTextWidth of 60. Above that, trailing characters are dropped until
	 * the width fits and the text is set again, which re-enters this method once. Only accepted
	 * text updates the search.
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		Editable edit = activity.etLiveCategorySearchEdit.getText();
		int len = edit.length();
		if (LiveCateGoryGridActivity.getTextWidth(edit.toString()) > 60){
			int selEndIndex = Selection.getSelectionEnd(edit);
			String fullText = edit.toString();
			while (len > 0 && LiveCateGoryGridActivity.getTextWidth(fullText.substring(0, len)) > 60) {
				len--;
			}
			String newStr = fullText.substring(0,
					len);
			activity.etLiveCategorySearchEdit.setText(newStr);
			edit = activity.etLiveCategorySearchEdit.getText();
			// The cursor is clamped to the shorter text, and the toast appears only when clamping
			// was needed.
			if(selEndIndex > edit.length()){
				selEndIndex = edit.length();
				String topic = activity.getResources().getString(R.string.long_category);
				Toast.makeText(activity, topic, Toast.LENGTH_SHORT).show();				
			}
			Selection.setSelection(edit, selEndIndex);
		} else {
			activity.updateSearchState(s.toString());
		}
	}


	@Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

}
