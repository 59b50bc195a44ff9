/*
 * Applies one frame of an arc-shaped flight to the ImageView held by an ArcMoveUpdater, which
 * posts one of these per animator update. The view's FrameLayout margins trace an ellipse from the
 * start position, and its alpha fades out near the top of the arc.
 */
package com.tencent.qqlivebroadcast.business.player.overlay;

import android.widget.FrameLayout;

class ArcMoveRunnable implements Runnable {
	final ArcMoveUpdater updater;
	final double sine;
	final float angle;

	ArcMoveRunnable(ArcMoveUpdater updater, double sine, float angle) {
		this.updater = updater;
		this.sine = sine;
		this.angle = angle;
	}

	@Override
	public void run() {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) updater.view.getLayoutParams();
		// At angle 0 the view sits at the start position (sine 0, cos 1). At angle π/2 it is
		// verticalRange higher and horizontalRadius further left.
		layoutParams.topMargin = updater.startPosition[1] - (int) (sine * updater.verticalRange);
		layoutParams.leftMargin = updater.startPosition[0] - updater.horizontalRadius
				+ (int) (Math.cos(angle) * updater.horizontalRadius);
		updater.view.setLayoutParams(layoutParams);

		// Alpha is changed only when sine maps above 200, and it then falls linearly to 0 at 255.
		// Sine 0.9 gives 229, rescaled to 255 - 29*255/55 = 121, and sine 1 gives 0. Below that
		// threshold the view keeps its current alpha.
		int alpha = (int) (sine * 255);
		if (alpha > 200) {
			alpha = 255 - (alpha - 200) * 255 / (255 - 200);
			updater.view.setAlpha(alpha);
		}
		updater.view.postInvalidate();
	}
}
