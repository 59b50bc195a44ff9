/*
 * One parameterless callback for signalling that an animation has finished.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

public interface AnimationEndCallback {
	void onAnimationFinished();
}
