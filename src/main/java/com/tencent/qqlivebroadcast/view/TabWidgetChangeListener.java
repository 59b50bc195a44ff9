package com.tencent.qqlivebroadcast.view;

/**
 * Told when the vertical tab container shows or hides; LiveTabPagerAdapter hands it to each
 * CommonLiveFragment.
 */
public interface TabWidgetChangeListener {
}
