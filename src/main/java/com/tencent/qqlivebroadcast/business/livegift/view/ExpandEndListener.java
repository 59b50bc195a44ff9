package com.tencent.qqlivebroadcast.business.livegift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.TypedValue;
import android.widget.Button;

/**
 * Leaves the normal send button at its full captured size once the expand animation stops, also
 * when it was cancelled halfway.
 */
class ExpandEndListener extends AnimatorListenerAdapter
{
    final SendGiftButton owner;

    ExpandEndListener(SendGiftButton owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        Button button = owner.normalButton;
        button.getLayoutParams().width = owner.normalWidth;
        button.getLayoutParams().height = owner.normalHeight;
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.normalTextSize);
        button.setAlpha(1f);
        button.requestLayout();
    }
}
