/*
 * Keeps a private static flag, initially true, which isDisabled returns inverted.
 */
package com.tencent.qqlivebroadcast.feature;

import com.tencent.qqlivebroadcast.util.ListenerManager;

/**
 * 功能开关
 */
public class FeatureFlags {

    private static boolean enabled = true;

    private static ListenerManager<Object> sObjectCache = new ListenerManager<Object>();

    public static boolean isDisabled(){
        return !enabled;
    }

}
