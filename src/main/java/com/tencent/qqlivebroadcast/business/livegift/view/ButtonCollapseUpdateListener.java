/*
 * Per-frame update for a collapsing SendGiftButton child. It narrows the button from the owner's
 * normalWidth by the animated value, and fades both alpha and text size from full down to a
 * quarter as the fraction runs from 0 to 1.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.widget.Button;

class ButtonCollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final SendGiftButton owner;
    final Button button;

    ButtonCollapseUpdateListener(SendGiftButton owner, Button button)
    {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        int diff = (int) animation.getAnimatedValue();
        button.getLayoutParams().width = owner.normalWidth - diff;

        float factor = animation.getAnimatedFraction();
        // For example, at fraction 0.5 the factor is 1 - 0.375 = 0.625. It ends at 0.25, the level
        // ButtonShrinkUpdateListener starts from.
        button.setAlpha(1f - factor * 0.75f);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (1f - factor * 0.75f) * owner.normalTextSize);

        // Assigning LayoutParams.width alone does not re-measure the view, so a layout pass is
        // requested each frame.
        button.requestLayout();
    }
}
