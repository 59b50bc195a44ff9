/*
 * Click listener that reloads the owning BaseJsApiWebActivity's page through reloadPage, for use
 * as a retry action.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.view.View;

/*package*/final class JsApiRetryListener implements View.OnClickListener {
	final BaseJsApiWebActivity activity;

	/*
	 * package
	 */
	JsApiRetryListener(BaseJsApiWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 重连
		activity.reloadPage();
	}
}
