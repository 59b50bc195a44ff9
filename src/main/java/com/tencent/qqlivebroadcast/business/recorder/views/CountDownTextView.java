/*
 * A TextView holding the number and the fade and scale animations for a count between startValue
 * and endValue, with a CountDownHandler built over it.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class CountDownTextView
  extends TextView
{
  Animation alphaAnimation;
  CountDownListener callback;
  int displayValue = 0;
  int duration = 1000;
  int endValue = 1;
  Handler handler = new CountDownHandler(this);
  boolean isPaused = false;
  boolean isReady = false;
  int mode = 0;
  Animation scaleAnimation;
  int startValue = 3;
  
  public CountDownTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initAnimations();
  }
  
  public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initAnimations();
  }
  
  private void initAnimations()
  {
    // Field initializers run before this call, so mode is 0 here and the view starts at 3, with
    // animations that fade to transparent and shrink to nothing.
    if (mode == 0)
    {
      alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
      // The 1 arguments are Animation.RELATIVE_TO_SELF, so the 0.5 pivots sit at the view's
      // center.
      scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
      displayValue = startValue;
    }
    else
    {
      alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
      scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
      displayValue = endValue;
    }
    alphaAnimation.setDuration(1000L);
    scaleAnimation.setDuration(1000L);
    setText(String.valueOf(displayValue));
    isReady = false;
  }
  
  /**
   * Rewinds both animations so they can be started again.
   */
  final void resetAnimations()
  {
    alphaAnimation.reset();
    scaleAnimation.reset();
  }
}
