/*
 * Base list adapter that lays topics out two per row and forwards taps and load results to
 * listeners. Each instance creates its own AllTopicListModel and registers as its load listener.
 * When a load finishes without error, the subclass's fillItems copies its chosen list into items
 * and the list is redrawn. Rows are built from items on demand as TopicPair objects, and each text
 * view carries its TopicInfo as its view tag so onClick can recover it.
 */
package com.tencent.qqlivebroadcast.business.topic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.model.AllTopicListModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class TopicAdapter
  extends BaseAdapter
  implements View.OnClickListener, LoadFinishListener
{
  protected Context context;
  private TopicClickListener clickListener;
  protected LayoutInflater inflater;
  /**
   * Flat topic list from which rows are derived in pairs; each subclass fillItems clears it before
   * refilling.
   */
  protected List<TopicInfo> items = new ArrayList<>();
  protected TopicLoadListener loadListener;
  protected AllTopicListModel model;
  protected String tag = "TopicAdapter";
  /**
   * Set by fillItems and passed to the load listener to say whether the current items are search
   * matches.
   */
  protected boolean smartMatch = false;
  
  public TopicAdapter(Context ctx)
  {
    this.context = ctx;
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
    // Rounds up so an odd count gets a last, half-filled row: 5 topics give (5 + 1) / 2 = 3 rows.
    return (this.items.size() + 1) / 2;
  }
  
  @Override
  public Object getItem(int position)
  {
    if (CommonUtils.isCollectionEmpty(this.items)) {
      return null;
    }
    TopicPair pair = new TopicPair(this);
    // Row p holds topics 2p and 2p + 1; with 5 topics, row 2 has topic 4 on the left and no right
    // topic.
    pair.left = this.items.get(position * 2);
    if (position * 2 + 1 < this.items.size()) {
      pair.right = this.items.get(position * 2 + 1);
    } else {
      pair.right = null;
    }
    return pair;
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // getItem returns null only for an empty list, and getCount then reports zero rows, so pair is
    // set for every position the list asks for.
    TopicPair pair = (TopicPair)getItem(position);
    TopicViewHolder holder;
    if (convertView == null)
    {
      holder = new TopicViewHolder(this);
      // A row view is inflated only when none is offered for reuse; the holder stored as its tag
      // saves repeated findViewById calls on recycled rows.
      convertView = this.inflater.inflate(R.layout.live_topic_grid_item, null);
      holder.leftText = convertView.findViewById(R.id.tv_topic_left_item);
      holder.divider = convertView.findViewById(R.id.view_divider);
      holder.rightText = convertView.findViewById(R.id.tv_topic_right_item);
      convertView.setTag(holder);
    }
    else
    {
      holder = (TopicViewHolder)convertView.getTag();
    }
    holder.leftText.setText(pair.left.topicValue);
    if (pair.right == null)
    {
      // INVISIBLE keeps the row's layout.
      holder.rightText.setVisibility(View.INVISIBLE);
    }
    else
    {
      holder.rightText.setVisibility(View.VISIBLE);
      holder.rightText.setText(pair.right.topicValue);
    }
    // These tags carry the topics to onClick; with no right topic, the hidden right view gets a
    // null tag.
    holder.leftText.setTag(pair.left);
    holder.rightText.setTag(pair.right);
    holder.leftText.setOnClickListener(this);
    holder.rightText.setOnClickListener(this);
    return convertView;
  }
  
  @Override
  public void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
  }
  
  protected void onTopicSelected(TopicInfo topic) {}
  
  @Override
  public void onClick(View view)
  {
    TopicInfo topic = (TopicInfo)view.getTag();
    if (this.clickListener != null)
    {
      this.clickListener.onItemClick(topic);
      // onTopicSelected runs only when a click listener is set, so subclass reporting is skipped
      // without one.
      onTopicSelected(topic);
    }
  }
  
  @Override
  public void onLoadFinish(BaseDataModel loadedModel, int errCode, boolean isFirstPage, boolean hasNextPage)
  {
    // On error the items and the screen stay as they were, but the load listener still receives
    // the error code.
    if (errCode == 0)
    {
      fillItems();
      notifyDataSetChanged();
    }
    if (this.loadListener != null) {
      // smartMatch is whatever the last successful fillItems set, or false before any fill.
      this.loadListener.onLoaded(errCode, this.smartMatch);
    }
    Logger.logInfo(this.tag, "onLoadFinished!errCode:" + errCode + " size" + this.items.size());
  }
  
  public void setClickListener(TopicClickListener listener)
  {
    this.clickListener = listener;
  }
  
  public void setLoadListener(TopicLoadListener listener)
  {
    this.loadListener = listener;
  }
}
