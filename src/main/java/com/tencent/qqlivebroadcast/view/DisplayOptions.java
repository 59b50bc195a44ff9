/*
 * Image display settings whose defaults are center-crop placeholder and failure images, no
 * padding, no circle rounding and no focus point.
 */
package com.tencent.qqlivebroadcast.view;

import com.facebook.drawee.drawable.ScalingUtils;

public class DisplayOptions {

	public ScalingUtils.ScaleType placeholderScaleType = ScalingUtils.ScaleType.CENTER_CROP;
	public int padding = 0;
	public boolean roundAsCircle = false;
	public ScalingUtils.ScaleType failureScaleType = ScalingUtils.ScaleType.CENTER_CROP;
	public AnchorPoints focusPoint = null;
}
