/*
 * Puts a view back to its untransformed state: full opacity, unit scale, no translation or
 * rotation, the pivot at the centre, and no interpolator on its animator.
 */
package com.tencent.chickendinnerdanmaku.animator;

import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewResetHelper {
	
	/**
	 * reset view properties and the animator's interpolator
	 */
	public static void reset(final View view) {
		ViewCompat.setAlpha(view, 1);
		ViewCompat.setScaleY(view, 1);
		ViewCompat.setScaleX(view, 1);
		ViewCompat.setTranslationY(view, 0);
		ViewCompat.setTranslationX(view, 0);
		ViewCompat.setRotation(view, 0);
		ViewCompat.setRotationY(view, 0);
		ViewCompat.setRotationX(view, 0);
		// Integer division truncates, so a measured height of 101 gives a pivot of 50.
		view.setPivotY(view.getMeasuredHeight() / 2);
		view.setPivotX(view.getMeasuredWidth() / 2);
		ViewCompat.animate(view).setInterpolator(null);
	}
	
}
