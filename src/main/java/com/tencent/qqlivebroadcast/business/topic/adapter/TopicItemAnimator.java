package com.tencent.qqlivebroadcast.business.topic.adapter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.tencent.qqlivebroadcast.view.DataLoadListener;

import java.lang.ref.WeakReference;

class TopicItemAnimator
  extends DefaultItemAnimator
{
  /**
   * Weak, so animations never keep the listener alive. Callbacks stop once it is collected.
   */
  private WeakReference<DataLoadListener> listenerRef;
  
  @Override
  public void onAddStarting(RecyclerView.ViewHolder paramViewHolder)
  {
    // The default bookkeeping runs first, then the listener gets onLoadComplete for each added
    // row.
    super.onAddStarting(paramViewHolder);
    if (this.listenerRef != null)
    {
      DataLoadListener localListener = this.listenerRef.get();
      if (localListener != null) {
        localListener.onLoadComplete();
      }
    }
  }
  
  @Override
  public void onMoveFinished(RecyclerView.ViewHolder paramViewHolder)
  {
    // Every finished move reports onEmpty to the listener.
    super.onMoveFinished(paramViewHolder);
    if (this.listenerRef != null)
    {
      DataLoadListener localListener = this.listenerRef.get();
      if (localListener != null) {
        localListener.onEmpty();
      }
    }
  }
  
  public void setListener(DataLoadListener paramDataLoadListener)
  {
    this.listenerRef = new WeakReference<>(paramDataLoadListener);
  }
}
