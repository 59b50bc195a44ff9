/*
 * Watches the topic search box, caps its text at display width 60, and passes only accepted text
 * on to the activity's search.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

import com.tencent.qqlivebroadcast.R;

/**
 * @File     LiveTopicSearchWatcher.java
 */
final class LiveTopicSearchWatcher implements TextWatcher {
	final LiveTopicGridActivity activity;

	LiveTopicSearchWatcher(LiveTopicGridActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Input is capped at a getDisplayWidth of 60. Above that, trailing characters are dropped until
	 * the width fits and setText re-enters this method once. Only accepted text reaches the search.
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		Editable edit = activity.etLiveTopicSearchEdit.getText();
		int len = edit.length();
		if (LiveTopicGridActivity.getDisplayWidth(edit.toString()) > 60){
			// The cursor position is saved before setText, because replacing the text resets the
			// selection.
			int selEndIndex = Selection.getSelectionEnd(edit);
			String fullText = edit.toString();
			// Drops one trailing character at a time. If "abcd" measures 61 and "abc" measures 59,
			// len goes from 4 to 3. The len > 0 guard stops at the empty string.
			while (len > 0 && LiveTopicGridActivity.getDisplayWidth(fullText.substring(0, len)) > 60) {
				len--;
			}
			String newStr = fullText.substring(0,
					len);
			activity.etLiveTopicSearchEdit.setText(newStr);
			edit = activity.etLiveTopicSearchEdit.getText();
			// The toast shows only when the saved cursor sat in the cut-off tail. An over-width
			// insert earlier in the text is truncated without a message.
			if(selEndIndex > edit.length()){
				selEndIndex = edit.length();
				String topic = activity.getResources().getString(R.string.long_topic);
				Toast.makeText(activity, topic, Toast.LENGTH_SHORT).show();				
			}
			// The cursor goes back to where it was, clamped to the new length.
			Selection.setSelection(edit, selEndIndex);
		} else {
        	// Receives only text within the width limit. The truncating call above returns before
        	// this point, and its setText triggers a fresh call.
        	activity.onSearchTextChanged(s.toString());			
		}
	}

	/**
	 * Unused. All handling is in onTextChanged.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}
}
