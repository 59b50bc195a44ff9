/*
 * Each instance holds an int type, and the class shares four public PointF constants whose
 * coordinates are fractions between 0 and 1.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.PointF;

public class AnchorPoints {
	public int type;
	public static final PointF POINT_UPPER = new PointF(0.5F, 0.3F);
	public static final PointF POINT_LEFT = new PointF(0.3F, 0.5F);
	public static final PointF POINT_BOTTOM = new PointF(0.5F, 1.0F);
	public static final PointF POINT_CENTER = new PointF(0.5F, 0.5F);
}
