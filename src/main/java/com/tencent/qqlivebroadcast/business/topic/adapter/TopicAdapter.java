package com.tencent.qqlivebroadcast.business.topic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.model.AllTopicListModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the topic grids. Each instance owns its model and listens to it from construction.
 * Subclasses choose which model list fills items.
 */
public abstract class TopicAdapter
  extends BaseAdapter
  implements View.OnClickListener, LoadFinishListener
{
  protected Context context;
  private TopicClickListener clickListener;
  protected LayoutInflater inflater;
  protected List<TopicInfo> items = new ArrayList<>();
  protected TopicLoadListener loadListener;
  protected AllTopicListModel model;
  protected String tag = "TopicAdapter";
  protected boolean smartMatch = false;
  
  public TopicAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.inflater = LayoutInflater.from(this.context);
    this.model = new AllTopicListModel();
    this.model.addListener(this);
  }
  
  public abstract void fillItems();
  
  // each row shows two topics side by side
  @Override
  public int getCount()
  {
    if (CommonUtils.isCollectionEmpty(this.items)) {
      return 0;
    }
    // Rounds up: 5 topics give (5+1)/2 = 3 rows, and the last row has only a left topic.
    return (this.items.size() + 1) / 2;
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    if (CommonUtils.isCollectionEmpty(this.items)) {
      return null;
    }
    // A new pair on each call. The position must be below getCount.
    TopicPair localTopicPair = new TopicPair(this);
    localTopicPair.left = this.items.get(paramInt * 2);
    if (paramInt * 2 + 1 < this.items.size()) {
      localTopicPair.right = this.items.get(paramInt * 2 + 1);
    } else {
      localTopicPair.right = null;
    }
    return localTopicPair;
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    TopicPair localTopicPair = (TopicPair)getItem(paramInt);
    TopicViewHolder localTopicViewHolder;
    if (paramView == null)
    {
      localTopicViewHolder = new TopicViewHolder(this);
      paramView = this.inflater.inflate(R.layout.live_topic_grid_item, null);
      localTopicViewHolder.leftText = ((TextView)paramView.findViewById(R.id.tv_topic_left_item));
      localTopicViewHolder.divider = paramView.findViewById(R.id.view_divider);
      localTopicViewHolder.rightText = ((TextView)paramView.findViewById(R.id.tv_topic_right_item));
      paramView.setTag(localTopicViewHolder);
    }
    else
    {
      localTopicViewHolder = (TopicViewHolder)paramView.getTag();
    }
    localTopicViewHolder.leftText.setText(localTopicPair.left.topicValue);
    if (localTopicPair.right == null)
    {
      // 4 is INVISIBLE, which keeps the row's layout. 0 is VISIBLE.
      localTopicViewHolder.rightText.setVisibility(4);
    }
    else
    {
      localTopicViewHolder.rightText.setVisibility(0);
      localTopicViewHolder.rightText.setText(localTopicPair.right.topicValue);
    }
    localTopicViewHolder.leftText.setTag(localTopicPair.left);
    // The right tag is null on a single-topic row, and onClick passes the tag on unchanged.
    localTopicViewHolder.rightText.setTag(localTopicPair.right);
    localTopicViewHolder.leftText.setOnClickListener(this);
    localTopicViewHolder.rightText.setOnClickListener(this);
    return paramView;
  }
  
  @Override
  public void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
  }
  
  protected void onTopicSelected(TopicInfo paramTopicInfo) {}
  
  @Override
  public void onClick(View paramView)
  {
    TopicInfo localTopicInfo = (TopicInfo)paramView.getTag();
    // The selection hook runs only when a click listener is set, after it.
    if (this.clickListener != null)
    {
      this.clickListener.onItemClick(localTopicInfo);
      onTopicSelected(localTopicInfo);
    }
  }
  
  @Override
  public void onLoadFinish(BaseDataModel paramBaseDataModel, int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramInt == 0)
    {
      // Items are refilled only when the error code is 0. The load listener hears every result.
      fillItems();
      notifyDataSetChanged();
    }
    if (this.loadListener != null) {
      this.loadListener.onLoaded(paramInt, this.smartMatch);
    }
    Logger.logInfo(this.tag, "onLoadFinished!errCode:" + paramInt + " size" + this.items.size());
  }
  
  public void setClickListener(TopicClickListener paramTopicClickListener)
  {
    this.clickListener = paramTopicClickListener;
  }
  
  public void setLoadListener(TopicLoadListener paramTopicLoadListener)
  {
    this.loadListener = paramTopicLoadListener;
  }
}
