/*
 * List adapter for a hot-topic feed backed by its own HotTopicLineListModel, which it registers
 * with on construction and leaves through unregister. loadData and refresh start loads.
 * onLoadFinish copies the model's items into the local list only on a successful, non-empty
 * result, redraws, and reports the state to the page listener. Each row's view is built by
 * ONAViewTools from the item's view type and then given the item's data, with the action listener
 * set only for type 9.
 */
package com.tencent.qqlivebroadcast.business.topic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.HotTopicLineListModel;
import com.tencent.qqlivebroadcast.liveview.IONAView;
import com.tencent.qqlivebroadcast.liveview.ONAHotTopicView;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.StateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class TopicLineAdapter
  extends BaseAdapter
  implements LoadFinishListener
{
  private IActionListener actionListener = null;
  protected Context context;
  /**
   * Copy of the model's items from the last successful non-empty load; an empty result keeps the
   * earlier copy.
   */
  private List<ONAViewTools.ItemHolder> items = new ArrayList<>();
  private HotTopicLineListModel model = null;
  protected StateChangeListener pageListener = null;
  
  public TopicLineAdapter(Context ctx)
  {
    this.context = ctx;
    this.model = new HotTopicLineListModel();
    this.model.addListener(this);
  }
  
  @Override
  public int getCount()
  {
    if (CommonUtils.isCollectionEmpty(this.items)) {
      return 0;
    }
    return this.items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return getItemAt(position);
  }
  
  public ONAViewTools.ItemHolder getItemAt(int position)
  {
    // Out-of-range positions return null instead of throwing.
    if ((CommonUtils.isCollectionEmpty(this.items)) || (position < 0) || (position >= this.items.size())) {
      return null;
    }
    return this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // Reads the list directly, so position must be in range.
    return this.items.get(position).viewType;
  }
  
  @Override
  public int getViewTypeCount()
  {
    // Android expects every value from getItemViewType to be below this count, so item view types
    // must lie in 0 to 47.
    return 48;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ONAViewTools.ItemHolder item = getItemAt(position);
    View view;
    if (convertView == null)
    {
      try
      {
        // A view is built only when none is offered for reuse; a convertView is reused as it is,
        // which relies on the list recycling only views of the same type.
        view = (View)ONAViewTools.getONAView(item.viewType, this.context);
      }
      catch (Exception e)
      {
        Logger.logError("HotTopicLineAdapter", "视图构建错误:viewType=" + item.viewType);
        // On this branch an empty placeholder view is returned and nothing is bound to it.
        view = new View(this.context);
      }
    }
    else
    {
      view = convertView;
    }
    // Comparing the exact class tells the placeholder apart from real item views, which are
    // subclasses of View.
    if ((view != null) && (view.getClass() != View.class))
    {
      switch (item.viewType)
      {
      // Type 9 is cast to the hot-topic view and is the only type given the action listener.
      case 9:
        {
          ONAHotTopicView hotTopicView = (ONAHotTopicView)view;
          hotTopicView.setOnActionListener(this.actionListener);
          hotTopicView.SetData(item.data);
          break;
        }
      default:
        ((IONAView)view).SetData(item.data);
        break;
      }
    }
    return view;
  }
  
  public void loadData()
  {
    this.model.loadNextPage();
  }
  
  @Override
  public void onLoadFinish(BaseDataModel loadedModel, int errCode, boolean isFirstPage, boolean hasNextPage)
  {
    Logger.logInfo("HotTopicLineAdapter", "errCode" + errCode + " isFirstPage " + isFirstPage + "  isHaveNextPage " + hasNextPage);
    if (errCode == 0)
    {
      Logger.logInfo("HotTopicLineAdapter", "TopicModel size " + this.model.getItems().size());
      // A successful but empty result leaves the previous items on screen.
      if (!CommonUtils.isCollectionEmpty(this.model.getItems()))
      {
        this.items.clear();
        this.items.addAll(this.model.getItems());
        notifyDataSetChanged();
      }
    }
    if (this.pageListener != null) {
      // The last argument says whether the adapter shows nothing, judged by the local list rather
      // than by the model.
      this.pageListener.onStateChanged(errCode, isFirstPage, hasNextPage, CommonUtils.isCollectionEmpty(this.items));
    }
  }
  
  public void refresh()
  {
    this.model.refresh();
  }
  
  public void setActionListener(IActionListener listener)
  {
    this.actionListener = listener;
  }
  
  public void setPageListener(StateChangeListener listener)
  {
    this.pageListener = listener;
  }
  
  public void unregister()
  {
    // Removes this adapter from the model's listeners so load results stop reaching it.
    this.model.removeListener(this);
  }
}
