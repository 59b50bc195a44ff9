/*
 * A queued change: type code, added items, index, tag and optional animator for ChangeDispatcher.
 */
package com.tencent.qqlivebroadcast.view.onarecyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public class ItemChange<T> {
  public int type;
  public ArrayList<T> items; //增量列表
  public int index;
  public String tag;

  public RecyclerView.ItemAnimator animator; //add、remove、update的动画效果
}
