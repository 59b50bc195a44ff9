package com.tencent.qqlivebroadcast.base;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host: the framework's own TabHost runs, as on a device. Robolectric's TabHost shadow keeps tabs
 * apart from its widget and answers getTabWidget() with null.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {
}
