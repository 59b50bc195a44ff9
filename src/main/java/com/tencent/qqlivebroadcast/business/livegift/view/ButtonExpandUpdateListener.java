/*
 * Per-frame update that grows a button from nothing. The animated value is written to both width
 * and height, so the button stays square while alpha and text size rise from 0 to a quarter of
 * full.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.widget.Button;

class ButtonExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final SendGiftButton owner;
    final Button button;

    ButtonExpandUpdateListener(SendGiftButton owner, Button button)
    {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        int diff = (int) animation.getAnimatedValue();
        button.getLayoutParams().width = diff;
        button.getLayoutParams().height = diff;

        float factor = animation.getAnimatedFraction();
        // This ends at 0.25, the same level ButtonTextGrowUpdateListener starts from, so the two
        // steps join without a jump.
        button.setAlpha(0.25f * factor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, factor * 0.25f * owner.normalTextSize);

        // A layout pass is needed for the new width and height to take effect.
        button.requestLayout();
    }
}
