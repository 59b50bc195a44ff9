/*
 * Back-button listener that finishes the BaseWebPageActivity and then applies the left-in,
 * right-out animation to the exit transition.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.R;

/*package*/final class WebPageBackListener implements View.OnClickListener {
	final BaseWebPageActivity activity;

	/* package */ WebPageBackListener(BaseWebPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}
}
