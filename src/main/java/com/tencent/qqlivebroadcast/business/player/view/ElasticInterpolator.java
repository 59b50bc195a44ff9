package com.tencent.qqlivebroadcast.business.player.view;

import android.view.animation.Interpolator;

public class ElasticInterpolator
  implements Interpolator
{
  public float getInterpolation(float paramFloat)
  {
    // This is a decaying sine around 1.0: at t=1 the 2^-10 factor is about 0.001, so the result is
    // about 1.0.
    return (float)(Math.pow(2.0D, -10.0F * paramFloat) * Math.sin((2.0F * paramFloat - 0.065D) * 3.141592653589793D * 2.0D / 0.3D) + 1.0D);
  }
}
