/*
 * Animator listener that, when a fade ends, resets the view's alpha to 1 and hides it, as GONE or
 * INVISIBLE depending on the flag.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class NoticeAnimationEndListener extends AnimatorListenerAdapter {

    final NoticeSetFragment fragment;
    final View view;
    final boolean gone;
    
    NoticeAnimationEndListener(NoticeSetFragment fragment, View view, boolean gone) {
        this.fragment = fragment;
        this.view = view;
        this.gone = gone;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Alpha is restored so the view is not still transparent the next time it is made visible.
        view.setAlpha(1f);
        if (gone)
        {
            view.setVisibility(View.GONE);
        }
        else
        {
            view.setVisibility(View.INVISIBLE);
        }
    }
};
