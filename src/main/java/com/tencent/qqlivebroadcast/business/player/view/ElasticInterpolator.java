/*
 * Maps animation progress to a decaying sine wave around 1. It gives about 0.02 at input 0 and is
 * within 0.001 of 1 at input 1.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.view.animation.Interpolator;

public class ElasticInterpolator
  implements Interpolator
{
  public float getInterpolation(float input)
  {
    return (float)(Math.pow(2.0D, -10.0F * input) * Math.sin((2.0F * input - 0.065D) * Math.PI * 2.0D / 0.3D) + 1.0D);
  }
}
