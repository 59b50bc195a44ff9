/*
 * Passes each change of the location search text straight to the activity, with no length or width
 * limit.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @File     LocationSearchWatcher.java
 */
final class LocationSearchWatcher implements TextWatcher {
	final LocationListActivity activity;

	LocationSearchWatcher(LocationListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
        // Fires on every keystroke and on programmatic setText, with the full current text.
        activity.onSearchTextChanged(s.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {

	}
}
