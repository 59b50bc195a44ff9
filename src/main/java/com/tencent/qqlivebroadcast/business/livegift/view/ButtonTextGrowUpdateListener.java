/*
 * Per-frame update that widens a button from the owner's normalHeight by the animated value. Text
 * size and alpha rise from a quarter of full to full.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.widget.Button;

class ButtonTextGrowUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final SendGiftButton owner;
    final Button button;

    ButtonTextGrowUpdateListener(SendGiftButton owner, Button button)
    {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        int diff = (int) animation.getAnimatedValue();
        // Only the width changes, so a square button stretches sideways while keeping its height.
        button.getLayoutParams().width = diff + owner.normalHeight;

        float factor = animation.getAnimatedFraction();
        // For example, at fraction 0.5 the size is (0.25 + 0.375) = 0.625 of normalTextSize. It
        // starts at the 0.25 where ButtonExpandUpdateListener ends.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (0.25f + factor * 0.75f) * owner.normalTextSize);
        button.setAlpha(0.25f + factor * 0.75f);

        button.requestLayout();
    }
}
