/*
 * Retry listener that asks the owning BaseWebPageActivity to load its page content again through
 * loadPageContent.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.view.View;

/*package*/final class WebPageRetryListener implements View.OnClickListener {
	final BaseWebPageActivity activity;
	/* package */ WebPageRetryListener(BaseWebPageActivity activity) {
      this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
        activity.loadPageContent();
	}
}
