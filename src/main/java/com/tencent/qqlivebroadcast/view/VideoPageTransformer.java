/*
 * Does the same vertical slide as VerticalPageTransformer, but at every position and with no alpha
 * changes: x is cancelled and y is position times height.
 */
package com.tencent.qqlivebroadcast.view;

import android.support.v4.view.ViewPager;
import android.view.View;

class VideoPageTransformer implements ViewPager.PageTransformer {

	final VideoSlideViewPager pager;

	VideoPageTransformer(VideoSlideViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void transformPage(View page, float position) {
		page.setTranslationX(page.getWidth() * -position);
		float yPosition = position * page.getHeight();
		page.setTranslationY(yPosition);
	}
}
