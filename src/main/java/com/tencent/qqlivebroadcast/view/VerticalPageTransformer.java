/*
 * Makes ViewPager pages slide vertically by cancelling the horizontal offset and translating by
 * position times height; pages more than one page away are hidden.
 */
package com.tencent.qqlivebroadcast.view;

import android.support.v4.view.ViewPager;
import android.view.View;

class VerticalPageTransformer implements ViewPager.PageTransformer {
	final VerticalViewPager pager;

	VerticalPageTransformer(VerticalViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void transformPage(View view, float position) {
		if (position < -1) {
			view.setAlpha(0);
		} else if (position <= 1) { // [-1,1]
			view.setAlpha(1);
			// Position 0.5 on a 1080 by 1920 page gives a translation of -540 in x and 960 in y.
			view.setTranslationX(view.getWidth() * -position);
			float yPosition = position * view.getHeight();
			view.setTranslationY(yPosition);
		} else { // (1,+Infinity]
			view.setAlpha(0);
		}
	}
}
