/*
 * On click, copies the activity's right-button URL into mCurrentUrl, calls reloadPage, and then
 * hides the right button with GONE so it takes no layout space.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.view.View;

/*package*/final class JsApiRightButtonListener implements View.OnClickListener {
	final BaseJsApiWebActivity activity;

	/*
	 * package
	 */
	JsApiRightButtonListener(BaseJsApiWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.mCurrentUrl = activity.mRightButtonUrl;
		activity.reloadPage();
		activity.mRightButton.setVisibility(View.GONE);
	}
}
