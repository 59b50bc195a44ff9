/*
 * Helpers that start a named animation resource on a view and set its final visibility in the same
 * call. Visibility is set right after the animation starts, not when it ends. Hidden views become
 * INVISIBLE, so they keep their layout space rather than becoming GONE.
 */
package com.tencent.qqlivebroadcast.business.player.throttle;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.tencent.qqlivebroadcast.R;

public class ViewAnimations {
	public static void hideRight(Context context, View v) {
		v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_right_out));
		v.setVisibility(View.INVISIBLE);
	}
	
	public static void showRight(Context context, View v) {
		v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_right_in));
		v.setVisibility(View.VISIBLE);
	}
	
	public static void hideTitle(Context context, View v) {
		v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.player_title_out));
		v.setVisibility(View.INVISIBLE);
	}
	
	public static void showTitle(Context context, View v) {
		v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.player_title_in));
		v.setVisibility(View.VISIBLE);
	}	
}
