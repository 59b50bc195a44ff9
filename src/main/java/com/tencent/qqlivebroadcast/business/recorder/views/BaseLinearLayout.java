/*
 * Base for linear layouts that build their content in initView, which every constructor calls
 * right after the superclass constructor.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BaseLinearLayout
  extends LinearLayout
{
  public BaseLinearLayout(Context context)
  {
    super(context);
    initView(context);
  }
  
  public BaseLinearLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }
  
  public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initView(context);
  }
  
  protected abstract int getLayoutId();
  
  /**
   * Runs inside the base constructor, before subclass field initializers, so an initialized
   * subclass field would overwrite what initView set.
   */
  protected abstract void initView(Context context);
}
