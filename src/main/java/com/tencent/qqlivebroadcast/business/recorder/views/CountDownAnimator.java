/*
 * A TextView that shows a number and pulses it by scaling. startCountDown sets the start value and
 * callback and builds an AnimatorSet that scales X and Y together from 1.0 to 0.2, 1000 ms per run
 * with linear timing, repeated once per step between the two ends. playAnimation then resets the
 * text to the start value and runs it. The X animator's listener gets the count direction, and the
 * set has its own listener.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class CountDownAnimator
  extends TextView
{
  private AnimatorSet animatorSet;
  int currentCount;
  ActionCallback listener;
  boolean pendingReset;
  private int startCount;
  
  public CountDownAnimator(Context context)
  {
    super(context);
    initView(context);
  }
  
  public CountDownAnimator(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }
  
  public CountDownAnimator(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initView(context);
  }
  
  private void initView(Context context) {}
  
  /**
   * Needs startCountDown to have built the set first.
   */
  public void cancelAnimation()
  {
    if (animatorSet.isRunning()) {
      animatorSet.cancel();
    }
  }
  
  /**
   * Does nothing before startCountDown has built the set, or while it is already running.
   */
  public void playAnimation()
  {
    if ((animatorSet != null) && (!animatorSet.isRunning()))
    {
      resetCount();
      animatorSet.start();
    }
  }
  
  final void resetCount()
  {
    currentCount = startCount;
    pendingReset = false;
    setText(String.valueOf(currentCount));
  }
  
  public void startCountDown(int from, int to, ActionCallback callback)
  {
    startCount = from;
    currentCount = from;
    listener = callback;
    setText(String.valueOf(currentCount));
    // direction is +1 when counting up, otherwise -1; from 3 to 1 gives -1.
    int direction = to > from ? 1 : -1;
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", new float[] { 1.0F, 0.2F });
    // Repeats |to - from| times, so 3 to 1 gives 2 repeats: three 1000 ms runs in all.
    scaleXAnimator.setRepeatCount(Math.abs(to - from));
    scaleXAnimator.setRepeatMode(-1);
    scaleXAnimator.addListener(new CountDownAnimatorListener(this, direction));
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", new float[] { 1.0F, 0.2F });
    scaleYAnimator.setRepeatCount(Math.abs(to - from));
    scaleYAnimator.setRepeatMode(-1);
    animatorSet = new AnimatorSet();
    animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
    animatorSet.setDuration(1000L);
    animatorSet.setInterpolator(new LinearInterpolator());
    animatorSet.addListener(new CountDownAnimatorListener(this));
  }
}
