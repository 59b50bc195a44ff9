/*
 * When an animation finishes, hides the given view, shows the button and starts the owner's expand
 * animation on it, so one step chains into the next.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.Button;

class SendButtonSwapListener extends AnimatorListenerAdapter
{
    final SendGiftButton owner;
    final View view;
    final Button button;

    SendButtonSwapListener(SendGiftButton owner, View view, Button button)
    {
        this.owner = owner;
        this.view = view;
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        // GONE rather than INVISIBLE, so the hidden view stops taking layout space.
        this.view.setVisibility(View.GONE);
        this.button.setVisibility(View.VISIBLE);
        // The button is made visible first so the expand animation is seen from its very first
        // frame.
        owner.animateExpand(this.button);
    }
}
