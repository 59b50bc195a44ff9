/*
 * Swaps a custom scroller into a ViewPager through reflection so that getScroller can control how
 * page changes scroll.
 */
package com.tencent.qqlivebroadcast.main;

import android.support.v4.view.ViewPager;

import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.reflect.Field;

public class SmoothPagerHelper {
	
	private ViewPager viewPager;
	private SmoothScroller scroller;
	
	public SmoothPagerHelper(ViewPager viewPager) {
		this.viewPager = viewPager;
		initScroller();
	}
	
	/**
	 * Replaces the pager's private mScroller field; if the field is missing or inaccessible the
	 * error is only logged and the pager keeps its own scroller.
	 */
	private void initScroller() {
		scroller = new SmoothScroller(viewPager.getContext());
		try {
			Field scrollerField  = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			scrollerField.set(viewPager, scroller);
		} catch (NoSuchFieldException e) {
			Logger.logDebug("SmoothPagerHelper", e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.logDebug("SmoothPagerHelper", e.getMessage());
		}
	}
	
	public SmoothScroller getScroller() {
		return this.scroller;
	}

}
