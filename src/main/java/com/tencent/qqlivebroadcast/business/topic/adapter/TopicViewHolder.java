/*
 * Caches the two text views and the divider of a grid row, so getView can rebind a recycled row
 * without looking them up again.
 */
package com.tencent.qqlivebroadcast.business.topic.adapter;

import android.view.View;
import android.widget.TextView;

public class TopicViewHolder
{
  final TopicAdapter adapter;
  public View divider;
  public TextView leftText;
  public TextView rightText;
  
  protected TopicViewHolder(TopicAdapter owner)
  {
    this.adapter = owner;
  }
}
