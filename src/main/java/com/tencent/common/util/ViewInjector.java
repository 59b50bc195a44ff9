/*
 * Assigns child views to fields of a target object, matching each view's tag to a field name. Only
 * the target class's own declared fields are used, not inherited ones. A field whose type cannot
 * hold the view is skipped after its error is printed.
 */
package com.tencent.common.util;

import android.view.View;

import java.lang.reflect.Field;

public class ViewInjector {
		/**
		 * 将tag与字段名相同的子View注入到目标对象的字段中
		 * 
		 */
		public static void injectViews(View toInjectedView, Object injectedTarget) {
			Field fs[] = injectedTarget.getClass().getDeclaredFields();
			View view;
			for (Field f : fs) {
				view = toInjectedView.findViewWithTag(f.getName());// 通过XML的android:tag属性和字段的名称相同的

				if (view != null) {
					f.setAccessible(true);
					try {
						f.set(injectedTarget, view);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}

				}

			}
		}

}
