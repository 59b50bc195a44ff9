/*
 * RecyclerView whose isIdle is true only while not scrolling and, when RecyclerView's
 * isRunningLayoutOrScroll can be reached by reflection, not running a layout.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.tencent.common.util.ReflectionUtils;

import java.lang.reflect.Method;

public class ONABaseRecyclerView extends RecyclerView {
  private Method mLayoutRunningMethod;
  public ONABaseRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    resolveLayoutMethod();
  }

  public ONABaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    resolveLayoutMethod();
  }

  private void resolveLayoutMethod(){
    try{
      // Failure is caught so construction still succeeds; isIdle then relies on scroll state
      // alone.
      mLayoutRunningMethod = ReflectionUtils.getAccessibleMethod(this, "isRunningLayoutOrScroll", null);
    }catch (Throwable tr) {
      tr.printStackTrace();
    }
  }

  public boolean isIdle(){
    boolean flag = false;
    if(getScrollState() == SCROLL_STATE_IDLE){
      flag = true;
      if(null != mLayoutRunningMethod){
        try{
          // If the call throws, flag stays true from the scroll check.
          flag = !(Boolean)mLayoutRunningMethod.invoke(this);
        }catch (Throwable e){
          e.printStackTrace();
        }
      }
    }
    return flag;
  }
}
