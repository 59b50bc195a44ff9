/*
 * Default item animator that turns animation events into load callbacks: the start of an add
 * animation signals onLoadComplete and the end of a move signals onEmpty. The listener is held
 * through a weak reference; once it has been collected, or before setListener is called, the
 * events only run the default animation.
 */
package com.tencent.qqlivebroadcast.business.topic.adapter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.tencent.qqlivebroadcast.view.DataLoadListener;

import java.lang.ref.WeakReference;

class TopicItemAnimator
  extends DefaultItemAnimator
{
  private WeakReference<DataLoadListener> listenerRef;
  
  @Override
  public void onAddStarting(RecyclerView.ViewHolder holder)
  {
    super.onAddStarting(holder);
    if (this.listenerRef != null)
    {
      DataLoadListener listener = this.listenerRef.get();
      if (listener != null) {
        listener.onLoadComplete();
      }
    }
  }
  
  @Override
  public void onMoveFinished(RecyclerView.ViewHolder holder)
  {
    super.onMoveFinished(holder);
    if (this.listenerRef != null)
    {
      DataLoadListener listener = this.listenerRef.get();
      if (listener != null) {
        listener.onEmpty();
      }
    }
  }
  
  public void setListener(DataLoadListener listener)
  {
    this.listenerRef = new WeakReference<>(listener);
  }
}
