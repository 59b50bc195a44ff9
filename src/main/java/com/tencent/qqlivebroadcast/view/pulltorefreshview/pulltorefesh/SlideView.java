/*
 * Frame that slides down into place and back up using 300 ms linear translate animations. It
 * tracks a state value: 0 for hidden, 1 for showing, and 2 set by markDismissed. show brings the
 * frame to the front and sets 1. hide and hideImmediately turn 1 into 0 but leave 2 as it is, so
 * after markDismissed isActive stays true while isShowing is false.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public final class SlideView extends FrameLayout {
    private int state = 0;

    // 展示动画
    private final Animation showAnimation;
    // 隐藏动画
    private final Animation hideAnimation;
    private int scrollOffset;

    public SlideView(Context context) {
        super(context);

        final Interpolator ip = new LinearInterpolator();

        // Starts one full own height above its place (-1 relative Y) and ends at rest. fillAfter
        // holds the end position.
        showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0F, TranslateAnimation.RELATIVE_TO_SELF, -1F,
                TranslateAnimation.RELATIVE_TO_SELF, 0F);
        showAnimation.setInterpolator(ip);
        showAnimation.setDuration(300);
        showAnimation.setFillAfter(true);

        // Creating the Hide Animation
        hideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0F, TranslateAnimation.RELATIVE_TO_SELF, 0F,
                TranslateAnimation.RELATIVE_TO_SELF, -1F);
        // Mirrors the show motion, ending one full own height above its place, held there by
        // fillAfter.
        hideAnimation.setInterpolator(ip);
        hideAnimation.setDuration(300);
        hideAnimation.setFillAfter(true);
        state = 0;
    }

    public void show() {
        // bringToFront puts the frame over its siblings before it becomes visible and animates.
        bringToFront();
        setVisibility(View.VISIBLE);
        clearAnimation();
        startAnimation(showAnimation);
        state = 1;
    }

    public void hide() {
        clearAnimation();
        startAnimation(hideAnimation);
        // The frame becomes GONE in the same call that starts the hide animation.
        setVisibility(View.GONE);
        // Only a showing view drops to 0; state 2 from markDismissed survives hiding.
        if (state == 1) {
            state = 0;
        }
    }

    /**
     * Same state rule as hide, but with no animation; any running animation is cleared first.
     */
    public void hideImmediately() {
        clearAnimation();
        setVisibility(View.GONE);
        if (state == 1) {
            state = 0;
        }
    }

    /**
     * Sets state 2 from any state; only show moves it on, to 1.
     */
    public void markDismissed() {
        state = 2;
    }

    /**
     * True for both showing and dismissed states.
     */
    public boolean isActive() {
        return state != 0;
    }

    public boolean isShowing() {
        return state == 1;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

}
