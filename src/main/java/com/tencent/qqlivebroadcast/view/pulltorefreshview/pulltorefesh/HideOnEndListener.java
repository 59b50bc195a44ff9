/*
 * Finishes a SlidingPanelView slide-out: when the hide animator ends, it sets the panel GONE and
 * clears animating so a later hide can start. It then calls the header's onClose if a header is
 * set.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

import android.animation.Animator;
import android.view.View;

class HideOnEndListener implements Animator.AnimatorListener
{
  final SlidingPanelView panel;

  HideOnEndListener(SlidingPanelView panel)
  {
    this.panel = panel;
  }

  public void onAnimationCancel(Animator animation)
  {
  }

  public void onAnimationEnd(Animator animation)
  {
    this.panel.setVisibility(View.GONE);
    this.panel.animating = false;
    if (this.panel.header != null)
      this.panel.header.onClose();
  }

  public void onAnimationRepeat(Animator animation)
  {
  }

  public void onAnimationStart(Animator animation)
  {
  }
}
