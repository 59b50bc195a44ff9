package com.tencent.qqlivebroadcast.base;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host: the framework's own TabSpec runs, beside {@link FrameworkTabHost}. */
@Implements(TabHost.TabSpec.class)
public class FrameworkTabSpec {
}
