/*
 * Lets GiftPagerAdapter report new page counts and page-relative gift taps.
 */
package com.tencent.qqlivebroadcast.business.livegift.adapter;

public abstract interface GiftPanelCallback {
	public abstract void onPageCountChanged(int count);
	public abstract void onGiftSelected(int position);
}
