/*
 * Drives a two-slot vertical ticker. Each animation frame shifts both item views up by the
 * animated value, and the final frame swaps their order and advances the indices.
 */
package com.tencent.qqlivebroadcast.business.personal.receivedgift;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ReceivedGiftAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ReceivedGiftView view;
    final int count;

    ReceivedGiftAnimationListener(ReceivedGiftView view, int count) {
        this.view = view;
        this.count = count;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int currentValue = (Integer) animation.getAnimatedValue();
        view.itemViews[view.currentIndex].setTranslationY(0 - currentValue);
        view.itemViews[(view.currentIndex + 1) % 2].setTranslationY(0 - currentValue);
        // Only at the final frame, when the value equals animDistance, is the leaving view
        // re-added last in its parent and both offsets reset to zero. currentIndex then flips
        // between 0 and 1, and scrollIndex wraps modulo count, e.g. 2 of 3 becomes 0.
        if (currentValue == view.animDistance) {
            ViewGroup parent = (ViewGroup) view.itemViews[view.currentIndex].getParent();
            int viewToMove = view.currentIndex;
            parent.removeView(view.itemViews[view.currentIndex]);
            parent.addView(view.itemViews[viewToMove]);
            view.itemViews[0].setTranslationY(0);
            view.itemViews[1].setTranslationY(0);
            view.currentIndex = ++view.currentIndex % 2;
            view.scrollIndex = ++view.scrollIndex % count;
        }
    }
}
