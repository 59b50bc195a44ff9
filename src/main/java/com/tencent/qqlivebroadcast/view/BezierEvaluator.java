/*
 * Computes points on a cubic Bézier curve between the animator's start and end PointF values, bent
 * through two fixed control points.
 */
package com.tencent.qqlivebroadcast.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

class BezierEvaluator implements TypeEvaluator {

	private PointF control1;
	private PointF control2;

	final AutoLikeAnimationLayout layout;

	public BezierEvaluator(AutoLikeAnimationLayout layout, PointF control1, PointF control2) {
		this.layout = layout;
		this.control1 = control1;
		this.control2 = control2;
	}

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		PointF startPoint = (PointF) startValue;
		PointF endPoint = (PointF) endValue;
		return bezierPoint(fraction, startPoint, endPoint);
	}

	// 三阶贝塞尔：p1、p2 为端点，control1、control2 为控制点
	public PointF bezierPoint(float t, PointF p1, PointF p2) {
		PointF p = new PointF();
		// The weights are (1-t)^3, 3(1-t)^2 t, 3(1-t)t^2 and t^3; at t = 0.5 they are 0.125,
		// 0.375, 0.375 and 0.125, so the control points dominate the middle of the path.
		float temp = 1.0f - t;
		p.x = temp * temp * temp * p1.x + 3 * temp * temp * t * control1.x + 3
				* temp * t * t * control2.x + t * t * t * p2.x;
		p.y = temp * temp * temp * p1.y + 3 * temp * temp * t * control1.y + 3
				* temp * t * t * control2.y + t * t * t * p2.y;
		return p;
	}
}
