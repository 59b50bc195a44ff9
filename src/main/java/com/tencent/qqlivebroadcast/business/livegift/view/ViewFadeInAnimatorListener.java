/*
 * Finishes a button-out animation by swapping the button for a view and popping that view in:
 * alpha and both scales run from 0 to 1 together over 200 ms. Only onAnimationEnd acts. Android
 * also calls onAnimationEnd after a cancel, so a cancelled animation still performs the swap.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.Button;

class ViewFadeInAnimatorListener implements Animator.AnimatorListener
{
    final SendGiftButton owner;
    final Button button;
    final View view;

    ViewFadeInAnimatorListener(SendGiftButton owner, Button button, View view)
    {
        this.owner = owner;
        this.button = button;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // The button goes GONE before the view appears, so the two never show at once.
        button.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);

        // Starting the scales at 0 grows the view out from its pivot, which is its center unless
        // set otherwise.
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(200);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f).setDuration(200);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f).setDuration(200);

        // playTogether starts all three animators at once, so they finish together after 200 ms.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alphaIn, scaleInX, scaleInY);
        set.start();
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }
}
