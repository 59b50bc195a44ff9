/*
 * Drives OrientationWarnDialog's frame sequence from the image animator. Each repeat advances the
 * shared index and swaps the image and caption. The first completed pass reveals the bottom menu.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.animation.Animator;
import android.view.View;

class OrientationWarnAnimatorListener implements Animator.AnimatorListener
{
    final OrientationWarnDialog dialog;

    OrientationWarnAnimatorListener(OrientationWarnDialog warnDialog)
    {
        dialog = warnDialog;
    }

    public void onAnimationCancel(Animator animation)
    {

    }

    public void onAnimationEnd(Animator animation)
    {

    }

    public void onAnimationRepeat(Animator animation)
    {
        dialog.currentIndex++;
        // Reaching the array length means every frame has played once, so the confirm menu
        // appears; later passes find it already visible.
        if (dialog.currentIndex == dialog.anim_src.length) {
            if (dialog.mBootomMenu.getVisibility() != View.VISIBLE) {
                dialog.mBootomMenu.setVisibility(View.VISIBLE);
            }
        }

        // Wraps the index back into range, e.g. 2 becomes 3 and then 3 % 3 = 0.
        dialog.currentIndex = dialog.currentIndex % dialog.anim_src.length;
        dialog.ivOrientation.setImageDrawable(dialog.draw_src[dialog.currentIndex]);
        dialog.tvContentText.setText(dialog.text_src[dialog.currentIndex]);
    }

    public void onAnimationStart(Animator animation)
    {
        dialog.ivOrientation.setImageDrawable(dialog.draw_src[dialog.currentIndex]);
        dialog.tvContentText.setText(dialog.text_src[dialog.currentIndex]);
    }
}
