/*
 * Per-frame update that shrinks a square button from the owner's normalHeight by the animated
 * value. Alpha and text size fade from a quarter of full down to zero.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.widget.Button;

class ButtonShrinkUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final SendGiftButton owner;
    final Button button;

    ButtonShrinkUpdateListener(SendGiftButton owner, Button button)
    {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        int diff = (int) animation.getAnimatedValue();
        // Both sides use normalHeight, so the button stays square while it shrinks.
        button.getLayoutParams().width = owner.normalHeight - diff;
        button.getLayoutParams().height = owner.normalHeight - diff;

        float factor = animation.getAnimatedFraction();
        // This starts at 0.25, where ButtonCollapseUpdateListener ends. For example, at fraction
        // 0.4 alpha is 0.25 - 0.1 = 0.15.
        button.setAlpha(0.25f - factor * 0.25f);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (0.25f - factor * 0.25f) * owner.normalTextSize);

        button.requestLayout();
    }
}
