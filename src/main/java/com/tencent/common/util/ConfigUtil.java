/*
 * Static helpers for SDK version checks, theme dimension lookup, view id generation and removing
 * named JavaScript interfaces from a WebView. generateViewId uses the platform method when the
 * static initializer finds it by reflection, and otherwise falls back to a shared atomic counter.
 */
package com.tencent.common.util;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description: 设备配置信息
 */
@SuppressLint("NewApi")
public class ConfigUtil {
    private static final AtomicInteger nextViewId = new AtomicInteger(1);
    /**
     * Set once by the static initializer; stays false if the reflection lookup throws.
     */
    private static boolean hasNativeViewId = false;

    public static boolean isAtLeastApi11() {
        return android.os.Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isAtLeastApi14() {
        return android.os.Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isAtLeastApi16() {
        return android.os.Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isAtLeastApi21() {
        return android.os.Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isAtLeastApi23() {
        return android.os.Build.VERSION.SDK_INT >= 23;
    }

    public static int getAttrDimension(int[] attrs, int defaultValue) {
        return getAttrDimension(attrs, 0, defaultValue);
    }

    /**
     * Returns defaultValue when attrs or the ThemeManager theme is null; id indexes into attrs,
     * and the TypedArray is recycled after the read.
     */
    public static int getAttrDimension(int[] attrs, int id, int defaultValue) {
        int result = defaultValue;
        if (attrs != null && ThemeManager.getTheme() != null) {
            TypedArray a = ThemeManager.getTheme().obtainStyledAttributes(attrs);
            if (a != null) {
                result = a.getDimensionPixelSize(id, defaultValue);
                a.recycle();
            }
        }
        return result;
    }

    static {
        try {
            Method m = View.class.getMethod("generateViewId");
            hasNativeViewId = m != null && java.lang.reflect.Modifier.isStatic(m.getModifiers());
        } catch (Exception ex) {
        }
    }

    public static int generateViewId() {
        if (!hasNativeViewId) {
            // Compare-and-set retry loop so concurrent callers get distinct ids until wraparound;
            // values run from 1 up to 0x00FFFFFF and then wrap back to 1.
            for (; ; ) {
                final int result = nextViewId.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1;
                if (nextViewId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

    //安全漏洞，防止webview注入js接口
    public static void removeWebViewJsInterfaces(WebView wv) {
        // A null WebView is ignored; each of the three names is removed independently.
        if (wv != null) {
            wv.removeJavascriptInterface("searchBoxJavaBridge_");
            wv.removeJavascriptInterface("accessibility");
            wv.removeJavascriptInterface("accessibilityTraversal");
        }
    }
}
