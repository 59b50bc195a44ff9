package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

import android.animation.Animator;
import android.view.View;

/**
 * Finishes a hide started by SlidingPanelView.hide().
 */
class HideOnEndListener implements Animator.AnimatorListener
{
  final SlidingPanelView panel;

  HideOnEndListener(SlidingPanelView paramSlidingPanelView)
  {
    this.panel = paramSlidingPanelView;
  }

  public void onAnimationCancel(Animator paramAnimator)
  {
  }

  /**
   * The panel is gone and accepts a new hide before onClose runs, so the header callback sees the
   * final state.
   */
  public void onAnimationEnd(Animator paramAnimator)
  {
    this.panel.setVisibility(View.GONE);
    this.panel.animating = false;
    if (this.panel.header != null)
      this.panel.header.onClose();
  }

  public void onAnimationRepeat(Animator paramAnimator)
  {
  }

  public void onAnimationStart(Animator paramAnimator)
  {
  }
}
