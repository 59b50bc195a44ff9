/*
 * Applies immersive full-screen system UI flags to the root view of an Activity, PopupWindow or
 * Dialog, or clears them, and can keep them applied. Each setFullScreen overload builds the same
 * flag set and differs only in which view receives it. keepImmersive installs a listener that
 * reapplies those flags after each visibility change, for example when the bars reappear.
 */
package com.tencent.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

public class DialogUtils {
	
	// inverted为true时清除全部标志位，恢复普通可见状态
	public static void setFullScreen(Activity activity, boolean inverted) {
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// Inverted clears every visibility flag, leaving the bars plainly visible.
		int code = inverted ? View.SYSTEM_UI_FLAG_VISIBLE : flags;

		activity.getWindow().getDecorView().setSystemUiVisibility(code);
	}
	
	/**
	 * The popup's content view receives the flags, so the content view must be set before this
	 * call.
	 */
	public static void setFullScreen(PopupWindow window, boolean inverted) {
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		int code = inverted ? View.SYSTEM_UI_FLAG_VISIBLE : flags;

		window.getContentView().setSystemUiVisibility(code);
	}
	
	public static void setFullScreen(Dialog dialog, boolean inverted) {
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		int code = inverted ? View.SYSTEM_UI_FLAG_VISIBLE : flags;

		dialog.getWindow().getDecorView().setSystemUiVisibility(code);
	}

	/**
	 * 保持沉浸式的全屏
	 * @param activity
	 */
	public static void keepImmersive(Activity activity) {
		final View decor = activity.getWindow().getDecorView();
		
		// A view holds only one such listener, so this replaces any listener set earlier on the
		// decor view.
		decor.setOnSystemUiVisibilityChangeListener(new ActivityUiVisibilityListener(decor));
	}
	
	/**
	 * 保持沉浸式的全屏
	 * @param dialog
	 */
	public static void keepImmersive(Dialog dialog) {
		final View decor = dialog.getWindow().getDecorView();
		
		decor.setOnSystemUiVisibilityChangeListener(new DialogUiVisibilityListener(decor));
	}

}
