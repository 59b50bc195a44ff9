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

/**
 * Recycler adapter for one topic's detail feed. The loader calls back through ListLoadListener for
 * pages and ChangeCallback for item changes.
 */
public class TopicDetailAdapter
  extends PlayerRecyclerAdapter
  implements ListLoadListener, ChangeCallback
{
  private final TopicItemAnimator itemAnimator = new TopicItemAnimator();
  private int lastCount = 0;
  private IActionListener actionListener = null;
  protected Context context;
  protected final HotTopicDetailLoader dataModel;
  protected DataLoadListener detailListener = null;
  private final Handler handler;
  private ONARecyclerView recyclerView2;
  protected Map<String, String> config = new HashMap<>();
  private int topicId;
  private ViewEventListener viewEventListener;
  private List<IAutoRefreshONAView> autoRefreshViews = new ArrayList<>();
  private List<ITimerRefreshView> timerRefreshViews = new ArrayList<>();
  private List<View> views = new ArrayList<>();
  
  public TopicDetailAdapter(Context paramContext, Handler paramHandler, int paramInt1, long paramLong, ONARecyclerView paramONARecyclerView, int paramInt2)
  {
    super(paramONARecyclerView);
    this.context = paramContext;
    this.handler = paramHandler;
    this.dataModel = new HotTopicDetailLoader(this);
    // This must follow creation of the loader, because setTopic resets and starts a load on it.
    // setTopic also calls reset, which clears config and caches.
    setTopic(paramInt1, paramLong, paramInt2);
    this.recyclerView2 = paramONARecyclerView;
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
      // The callback runs 200 ms later on the given handler. With no handler it never fires.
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
  public RecyclerView.ViewHolder createItemHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // The scene is set to 0 before every view is built.
    ONAViewTools.setScene(0);
    // view types from 43 on are built as local views
    View localView = paramInt >= 43 ? (View)ONAViewTools.createLocalONAView(paramInt, this.context) : (View)ONAViewTools.getONAView(paramInt, this.context);
    return new ItemViewHolder(localView);
  }
  
  @Override
  public ChangeRange buildHelper(ItemChange paramItemChange)
  {
    return this.dataModel.applyChange(paramItemChange);
  }
  
  @Override
  public void bindItemHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    ONAViewTools.ItemHolder localItemHolder = (ONAViewTools.ItemHolder)getItem(paramInt);
    // A missing item or holder leaves the row unbound.
    if ((localItemHolder == null) || (paramViewHolder == null)) {
      return;
    }
    resolveViewType(paramInt);
    ((IONAView)paramViewHolder.itemView).setOnActionListener(this.actionListener);
    ((IONAView)paramViewHolder.itemView).setConfig(this.config);
    ((IONAView)paramViewHolder.itemView).SetData(localItemHolder.data);
    ((IONAView)paramViewHolder.itemView).setDebugInfo(localItemHolder.debugInfo);
    // This must run after SetData, so timer views check their refresh state with data in place.
    attachListeners(paramViewHolder.itemView, paramInt);
  }
  
  private void attachListeners(@NonNull View paramView, int paramInt)
  {
    if ((paramView instanceof ViewEventSource)) {
      ((ViewEventSource)paramView).setViewEventListener(this.viewEventListener, paramInt);
    }
    // A view is cached once however often it is rebound. The caches are emptied on a first page
    // and on reset.
    if (((paramView instanceof IAutoRefreshONAView)) && (!this.autoRefreshViews.contains(paramView))) {
      this.autoRefreshViews.add((IAutoRefreshONAView)paramView);
    }
    if (((paramView instanceof ITimerRefreshView)) && (!this.timerRefreshViews.contains(paramView)))
    {
      this.timerRefreshViews.add((ITimerRefreshView)paramView);
      ((ITimerRefreshView)paramView).checkTimeRefresh(this.recyclerView2);
    }
  }
  
  @Override
  public int getDataCount()
  {
    return getDataCount2();
  }
  
  public int getDataCount2()
  {
    return this.dataModel.getItemCount();
  }
  
  public Object getItem(int paramInt)
  {
    return this.dataModel.getItem(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // The id is the position, so ids shift when items are inserted before it.
    return paramInt;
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
  public void onListLoaded(BaseDataModel paramBaseDataModel, ArrayList<ONAViewTools.ItemHolder> paramArrayList, int paramInt, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    Logger.logVerbose("HotTopicDetailAdapter", "topic=" + this.topicId + ",model=" + (paramBaseDataModel == null ? "isNull" : paramBaseDataModel.toString() + ",errorCode=" + paramInt + ",isFirstPage=" + paramBoolean1 + ",hasNextPage=" + paramBoolean2 + ",isDataRealChanged=" + paramBoolean3));
    int localModelCount = this.dataModel.getItemCount();
    // This counts new items plus those the loader holds at callback time. The listener reports
    // empty only when both are zero: 0 new and 0 held gives true.
    int localTotalCount = paramArrayList.size() + localModelCount;
    if (paramBoolean3)
    {
      // Cache clearing is guarded by the adapter's lock. Appending happens outside it.
      synchronized (this)
      {
        if (paramBoolean1) {
          clearCaches();
        }
      }
      if (paramBoolean1) {
        appendItems(paramArrayList);
      } else if ((this.lastCount >= 0) && (this.lastCount <= localTotalCount)) {
        addItems(this.dataModel.getLastHash(), paramArrayList, null);
      } else {
        appendItems(paramArrayList);
      }
    }
    // The listener is told even when no data changed or the load failed.
    if (this.detailListener != null) {
      this.detailListener.onDataLoaded(paramBaseDataModel, paramInt, paramBoolean1, paramBoolean2, localTotalCount <= 0);
    }
  }
  
  public void onPause()
  {
    // This is kept for onListLoaded to choose between inserting and appending.
    this.lastCount = getDataCount();
    this.dataModel.clearSource();
  }
  
  public void onVisibilityChanged(boolean paramBoolean)
  {
    // The loader resumes whatever the flag says.
    this.dataModel.refreshSource();
  }
  
  public void requestNext()
  {
    this.dataModel.refresh();
  }
  
  public void reset()
  {
    this.config.clear();
    this.dataModel.detach();
    clearCaches();
    // Zeroing lastCount here makes the next later page take the insert path.
    this.lastCount = 0;
    appendItems(null);
  }
  
  @Override
  public int resolveViewType(int paramInt)
  {
    ONAViewTools.ItemHolder localItemHolder = (ONAViewTools.ItemHolder)getItem(paramInt);
    if (localItemHolder == null) {
      // A missing item yields -1.
      return -1;
    }
    return localItemHolder.viewType;
  }
  
  public void setActionListener(IActionListener paramIActionListener)
  {
    this.actionListener = paramIActionListener;
  }
  
  public void setListener(DataLoadListener paramDataLoadListener)
  {
    this.detailListener = paramDataLoadListener;
    // The animator keeps only a weak reference, so it will not hold the listener alive.
    this.itemAnimator.setListener(this.detailListener);
  }
  
  public void setTopic(int paramInt1, long paramLong, int paramInt2)
  {
    // The reset comes first, so the new topic loads into empty config, caches and count.
    reset();
    this.topicId = paramInt1;
    this.dataModel.startLoad(paramInt1);
  }
}
