/*
 * Base relative layout with protected integer counters starting at 0 and a step of 1; its
 * constructors call no init hook, so subclasses set themselves up.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseRelativeLayout
  extends RelativeLayout
{
  protected int counter = 0;
  protected final int initialValue = 0;
  protected int lastValue = 0;
  protected final int step = 1;
  
  public BaseRelativeLayout(Context context)
  {
    super(context);
  }
  
  public BaseRelativeLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
}
