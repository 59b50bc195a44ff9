/*
 * Recycler adapter that shows the item feed of one topic, loaded page by page through a
 * HotTopicDetailLoader that reports back to it. The constructor resets state and starts loading
 * the given topic. onListLoaded then either rebuilds the list on a first page or inserts new items
 * after the loader's last hash, and passes the result on to the DataLoadListener. Bound item views
 * get the shared config and action listener, and views that refresh themselves are collected in
 * caches that are cleared on first pages and on reset.
 */
package com.tencent.qqlivebroadcast.business.topic.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.business.player.attachable.PlayerRecyclerAdapter;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.manager.ViewEventListener;
import com.tencent.qqlivebroadcast.component.manager.ViewEventSource;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.ListLoadListener;
import com.tencent.qqlivebroadcast.component.modelv2.HotTopicDetailLoader;
import com.tencent.qqlivebroadcast.liveview.IAutoRefreshONAView;
import com.tencent.qqlivebroadcast.liveview.IONAView;
import com.tencent.qqlivebroadcast.liveview.ITimerRefreshView;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.adapter.ItemViewHolder;
import com.tencent.qqlivebroadcast.view.DataLoadListener;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ChangeCallback;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ChangeRange;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ItemChange;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ONARecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDetailAdapter
  extends PlayerRecyclerAdapter
  implements ListLoadListener, ChangeCallback
{
  /**
   * Holds the detail listener weakly; setListener keeps it in step with detailListener.
   */
  private final TopicItemAnimator itemAnimator = new TopicItemAnimator();
  /**
   * Item count saved by onPause; onListLoaded compares it with the new total to choose between
   * inserting and appending.
   */
  private int lastCount = 0;
  private IActionListener actionListener = null;
  protected Context context;
  protected final HotTopicDetailLoader dataModel;
  protected DataLoadListener detailListener = null;
  /**
   * May be null, in which case the delayed listener notifications are skipped.
   */
  private final Handler handler;
  private ONARecyclerView topicRecyclerView;
  /**
   * Settings handed to every bound item view; reset clears them.
   */
  protected Map<String, String> config = new HashMap<>();
  private int topicId;
  private ViewEventListener viewEventListener;
  /**
   * Bound item views that refresh themselves; attachListeners keeps out duplicates.
   */
  private List<IAutoRefreshONAView> autoRefreshViews = new ArrayList<>();
  private List<ITimerRefreshView> timerRefreshViews = new ArrayList<>();
  private List<View> views = new ArrayList<>();
  
  public TopicDetailAdapter(Context ctx, Handler callbackHandler, int id, long timeOut, ONARecyclerView recycler, int insertNewLineProgress)
  {
    super(recycler);
    this.context = ctx;
    this.handler = callbackHandler;
    this.dataModel = new HotTopicDetailLoader(this);
    setTopic(id, timeOut, insertNewLineProgress);
    this.topicRecyclerView = recycler;
    setItemListener(this);
  }
  
  private void clearCaches()
  {
    this.autoRefreshViews.clear();
    this.timerRefreshViews.clear();
    this.views.clear();
  }
  
  private void notifyAddFinished()
  {
    if (this.handler != null) {
      // Posted 200 ms later on the given handler; the runnable reads detailListener only when it
      // fires, so a listener set in the meantime is the one called.
      this.handler.postDelayed(new DetailAddFinishRunnable(this), 200L);
    }
  }
  
  private void notifyLoadFinished()
  {
    if (this.handler != null) {
      this.handler.postDelayed(new DetailLoadFinishRunnable(this), 200L);
    }
  }
  
  @Override
  public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType)
  {
    ONAViewTools.setScene(0);
    // view types from 43 on are built as local views
    View view = viewType >= 43 ? (View)ONAViewTools.createLocalONAView(viewType, this.context) : (View)ONAViewTools.getONAView(viewType, this.context);
    return new ItemViewHolder(view);
  }
  
  @Override
  public ChangeRange buildHelper(ItemChange change)
  {
    // The loader holds the data, so it works out the affected range for each change.
    return this.dataModel.applyChange(change);
  }
  
  @Override
  public void bindItemHolder(RecyclerView.ViewHolder holder, int position)
  {
    ONAViewTools.ItemHolder item = (ONAViewTools.ItemHolder)getItem(position);
    if ((item == null) || (holder == null)) {
      return;
    }
    resolveViewType(position);
    ((IONAView)holder.itemView).setOnActionListener(this.actionListener);
    ((IONAView)holder.itemView).setConfig(this.config);
    ((IONAView)holder.itemView).SetData(item.data);
    ((IONAView)holder.itemView).setDebugInfo(item.debugInfo);
    // Registers the view for events and, once per view, in the refresh caches.
    attachListeners(holder.itemView, position);
  }
  
  private void attachListeners(@NonNull View view, int position)
  {
    if ((view instanceof ViewEventSource)) {
      ((ViewEventSource)view).setViewEventListener(this.viewEventListener, position);
    }
    // contains uses equals, so a recycled view that is bound again is not added twice.
    if (((view instanceof IAutoRefreshONAView)) && (!this.autoRefreshViews.contains(view))) {
      this.autoRefreshViews.add((IAutoRefreshONAView)view);
    }
    if (((view instanceof ITimerRefreshView)) && (!this.timerRefreshViews.contains(view)))
    {
      // A timer view is checked against the recycler view only when it is first registered.
      this.timerRefreshViews.add((ITimerRefreshView)view);
      ((ITimerRefreshView)view).checkTimeRefresh(this.topicRecyclerView);
    }
  }
  
  @Override
  public int getDataCount()
  {
    // Counts come from the loader, not from a list held here.
    return getModelItemCount();
  }
  
  public int getModelItemCount()
  {
    return this.dataModel.getItemCount();
  }
  
  public Object getItem(int position)
  {
    return this.dataModel.getItem(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public void onDataChanged()
  {
    notifyLoadFinished();
  }
  
  @Override
  public void onDataRemoved()
  {
    notifyAddFinished();
  }
  
  @Override
  public void onListLoaded(BaseDataModel loadedModel, ArrayList<ONAViewTools.ItemHolder> newItems, int errCode, boolean isFirstPage, boolean hasNextPage, boolean isDataChanged)
  {
    Logger.logVerbose("HotTopicDetailAdapter", "topic=" + this.topicId + ",model=" + (loadedModel == null ? "isNull" : loadedModel.toString() + ",errorCode=" + errCode + ",isFirstPage=" + isFirstPage + ",hasNextPage=" + hasNextPage + ",isDataRealChanged=" + isDataChanged));
    // totalCount adds the new page to what the loader holds now, for example 10 held plus 5 new
    // gives 15; it also decides the empty flag passed on below.
    int modelCount = this.dataModel.getItemCount();
    int totalCount = newItems.size() + modelCount;
    if (isDataChanged)
    {
      // The caches are cleared while holding the adapter's lock.
      synchronized (this)
      {
        if (isFirstPage) {
          clearCaches();
        }
      }
      if (isFirstPage) {
        appendItems(newItems);
      } else if ((this.lastCount >= 0) && (this.lastCount <= totalCount)) {
        addItems(this.dataModel.getLastHash(), newItems, null);
      } else {
        appendItems(newItems);
      }
    }
    // The listener is told even when no data changed; the last flag is true when the total is
    // zero.
    if (this.detailListener != null) {
      this.detailListener.onDataLoaded(loadedModel, errCode, isFirstPage, hasNextPage, totalCount <= 0);
    }
  }
  
  public void onPause()
  {
    // Saves the count so the next load can be merged in place.
    this.lastCount = getDataCount();
    this.dataModel.clearSource();
  }
  
  public void onVisibilityChanged(boolean visible)
  {
    // The source is refreshed whatever the visible flag says.
    this.dataModel.refreshSource();
  }
  
  public void requestNext()
  {
    this.dataModel.refresh();
  }
  
  public void reset()
  {
    // setTopic calls this before startLoad, so the previous topic's config, caches and saved count
    // are dropped first.
    this.config.clear();
    this.dataModel.detach();
    clearCaches();
    this.lastCount = 0;
    appendItems(null);
  }
  
  @Override
  public int resolveViewType(int position)
  {
    ONAViewTools.ItemHolder item = (ONAViewTools.ItemHolder)getItem(position);
    if (item == null) {
      // -1 marks a position with no item.
      return -1;
    }
    return item.viewType;
  }
  
  public void setActionListener(IActionListener listener)
  {
    this.actionListener = listener;
  }
  
  public void setListener(DataLoadListener listener)
  {
    this.detailListener = listener;
    // The animator keeps only a weak reference, so detailListener is what keeps the listener
    // reachable from here.
    this.itemAnimator.setListener(this.detailListener);
  }
  
  public void setTopic(int id, long timeOut, int insertNewLineProgress)
  {
    // Reset runs before startLoad so that state from the previous topic is gone before new pages
    // arrive.
    reset();
    this.topicId = id;
    this.dataModel.startLoad(id);
  }
}
