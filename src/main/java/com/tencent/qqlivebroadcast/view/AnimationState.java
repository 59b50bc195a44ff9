/*
 * Holds the start position, scale, rotation and alpha values for a SmoothImageView animation.
 */
package com.tencent.qqlivebroadcast.view;

class AnimationState implements Cloneable {

	float startTop;
	float startLeft;
	float startScale;
	float startRotation;
	int alphaValue;
	float alphaStep;

	final SmoothImageView view;

	AnimationState(SmoothImageView view) {
		this.view = view;
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares the same view; because the class is
	 * Cloneable, the catch branch is not reached.
	 */
	public AnimationState copy() {
		AnimationState state = null;
		try {
			state = (AnimationState) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return state;
	}

	@Override
	public Object clone() {
		return copy();
	}
}
