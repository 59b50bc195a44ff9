/*
 * Final step of the title width pass: sets both the back and action placeholders to the width
 * chosen by TitleWidthCalculator, so the two sides match.
 */
package com.tencent.qqlivebroadcast.view;

import android.widget.RelativeLayout;

class TitleWidthApplier implements Runnable {
	final int width;
	final TitleWidthCalculator calculator;

	TitleWidthApplier(TitleWidthCalculator calculator, int width) {
		this.calculator = calculator;
		this.width = width;
	}

	@Override
	public void run() {
		RelativeLayout.LayoutParams lp;

		lp = (RelativeLayout.LayoutParams) calculator.poster.titleBar.backPlaceholder
				.getLayoutParams();
		if (lp != null) {
			lp.width = width;
		}
		// Each placeholder's params are set again after editing, so the view picks up the new
		// width.
		calculator.poster.titleBar.backPlaceholder.setLayoutParams(lp);

		lp = (RelativeLayout.LayoutParams) calculator.poster.titleBar.actionPlaceholder
				.getLayoutParams();
		if (lp != null) {
			lp.width = width;
		}
		calculator.poster.titleBar.actionPlaceholder.setLayoutParams(lp);
	}
}
