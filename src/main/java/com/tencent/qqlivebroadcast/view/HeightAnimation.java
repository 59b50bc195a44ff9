/*
 * Animates a view's height by writing an interpolated value into its layout params on each frame
 * and requesting a new layout.
 */
package com.tencent.qqlivebroadcast.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {
    final int fromHeight;
    final int toHeight;
    View view;

    public HeightAnimation(View v, int fromHeight, int toHeight) {
        this.view = v;
        this.toHeight = toHeight;
        this.fromHeight = fromHeight;

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend of the two heights, truncated to int. Going from 100 to 300 at time 0.25
        // gives 150, and shrinking works the same way.
        int height =
                (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        // The view must already have layout params, since they are changed in place.
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        // Declares that this animation alters the view's bounds.
        return true;
    }
}
