/*
 * Fills fields from views: each field declared on the target's own class, not inherited ones, gets
 * the view whose tag equals the field's name. Unmatched fields keep their value, and a view of the
 * wrong type is skipped after printing the error.
 */
package com.tencent.qqlivebroadcast.util;

import android.view.View;

import java.lang.reflect.Field;

/**
 * ViewInjector, 给Activity和Fragment注入UI元素
 */
public final class ViewInjector {
    public static void injectViews(View view, Object target) {
        for (Field field : target.getClass().getDeclaredFields()) {
            View valueView = view.findViewWithTag(field.getName());
            if (valueView != null) {
                field.setAccessible(true);
                try {
                    field.set(target, valueView);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
