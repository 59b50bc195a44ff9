/*
 * Slides a panel down into view and back up by animating its y property for 300 ms. show brings it
 * to the front, makes it visible and slides y from minus its height to 0, reporting to the
 * caller's listener. hide slides it back up and lets HideOnEndListener make it GONE and call the
 * header's onClose. state is an int set by callers: any nonzero value counts as active, and 1 as
 * expanded.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullHeaderLayout;

public class SlidingPanelView extends FrameLayout {
    PullHeaderLayout header;
    boolean animating = false;
    private int mode;
    private int state = 0;

    public SlidingPanelView(Context context) {
        super(context);
        state = 0;
    }

    private Animator createHideAnimator() {
        // Height is read when the animator is built: a 150 px panel goes from y 0 to -150.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "y", new float[]{0.0F, -getHeight()});
        animator.setDuration(300L);
        animator.addListener(new HideOnEndListener(this));
        return animator;
    }

    private Animator createShowAnimator(Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "y", new float[]{-getHeight(), 0.0F});
        animator.setDuration(300L);
        animator.addListener(listener);
        return animator;
    }

    public int getMode() {
        return this.mode;
    }

    public void hide() {
        // While a hide runs, further calls are ignored; show, reset or the end listener clear the
        // flag.
        if (!this.animating) {
            this.animating = true;
            clearAnimation();
            createHideAnimator().start();
        }
    }

    public boolean isActive() {
        return this.state != 0;
    }

    public boolean isExpanded() {
        return this.state == 1;
    }

    public void reset() {
        clearAnimation();
        this.animating = false;
        setVisibility(View.GONE);
    }

    public void setHeader(PullHeaderLayout header) {
        this.header = header;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void show(Animator.AnimatorListener listener) {
        bringToFront();
        setVisibility(View.VISIBLE);
        clearAnimation();
        this.animating = false;
        createShowAnimator(listener).start();
    }
}
