/*
 * Measures the back button and the action text, each as left margin plus width plus right margin.
 * It takes the larger value and posts an applier that gives both placeholders that width.
 */
package com.tencent.qqlivebroadcast.view;

import android.widget.RelativeLayout;

class TitleWidthCalculator implements Runnable {
	final TitleLayoutPoster poster;

	TitleWidthCalculator(TitleLayoutPoster poster) {
		this.poster = poster;
	}

	@Override
	public void run() {
		int leftWidth = 0;
		int rightWidth = 0;

		RelativeLayout.LayoutParams lp;

		lp = (RelativeLayout.LayoutParams) poster.titleBar.backButton.getLayoutParams();
		if (lp != null) {
			leftWidth = lp.leftMargin + poster.titleBar.backButton.getWidth() + lp.rightMargin;
		}

		lp = (RelativeLayout.LayoutParams) poster.titleBar.actionText.getLayoutParams();
		if (lp != null) {
			rightWidth = lp.leftMargin + poster.titleBar.actionText.getWidth() + lp.rightMargin;
		}

		// Example: a back button 40 wide with an 11 left margin gives 51, and action text 60 wide
		// with no margins gives 60, so both placeholders become 60.
		final int maxWidth = Math.max(leftWidth, rightWidth);

		poster.titleBar.backPlaceholder.post(new TitleWidthApplier(this, maxWidth));
	}
}
