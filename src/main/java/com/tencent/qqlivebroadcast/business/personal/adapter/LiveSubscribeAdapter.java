/*
 * Feeds a date-grouped list of live subscriptions of one subscribeType from
 * LiveSubscribeListModel. Each successful load takes the model's items into subscribes and drops
 * duplicate poll keys. It then rebuilds items with the model's top entries first, in short-date
 * form, and the rest after them in full form. onSubscribeChanged moves an entry whose start time
 * changed and rebuilds the rows the same way. stopLoad detaches and drops the model, and startLoad
 * or refresh recreate it when needed.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.business.personal.view.LiveSubscribeItemView;
import com.tencent.qqlivebroadcast.component.manager.LivePollManager;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.LiveSubscribeListModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.LiveTimeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class LiveSubscribeAdapter extends SubscribeBaseAdapter implements LoadFinishListener
{
	private int subscribeType = 0;
	private LiveSubscribeListModel subscribeModel;
	private LiveSubscribeListener listener;
	private List<LiveSubscribeItem> items;

	public LiveSubscribeAdapter(Context context, int mysubscribeType)
	{
		this.context = context;
		subscribeType = mysubscribeType;
		subscribeModel = new LiveSubscribeListModel(mysubscribeType);
		subscribeModel.addListener(this);
		items = new ArrayList<LiveSubscribeItem>();
		manager = new LivePollManager(this);
		comparator = new LiveSubscribeComparator(this);
	}
	public void startLoad()
	{
		if (subscribeModel == null)
		{
			subscribeModel = new LiveSubscribeListModel(subscribeType);
			subscribeModel.addListener(this);
		}
		subscribeModel.refreshSubscribes();
	}

	public void stopLoad()
	{
		if (subscribeModel != null)
		{
			subscribeModel.removeListener(this);
		}
		subscribeModel = null;
		if (manager != null)
		{
			manager.clearPollTasks();
		}
	}

	public void refresh()
	{
		if (subscribeModel == null)
		{
			subscribeModel = new LiveSubscribeListModel(subscribeType);
			subscribeModel.addListener(this);
		}
		// Unlike startLoad, which asks for a refresh, this requests the model's next page.
		subscribeModel.loadNextPage();
	}

	@Override
	public int getCount()
	{
		return  items!= null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return  items!= null && items.size() > position ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LiveSubscribeItemView itemView;
		if (convertView == null)
		{
			itemView = new LiveSubscribeItemView(context);
		}
		else
			itemView = (LiveSubscribeItemView) convertView;

		LiveSubscribeItem item = (LiveSubscribeItem) getItem(position);
		if (item != null)
		{
			itemView.setSubscribeInfo(item.subscribeInfo);
			itemView.setGroupTitle(item.showHeader, item.timeText);
			itemView.setSplitVisible(item.showDivider);
			itemView.refreshTime(item.subscribeInfo, Boolean.valueOf(item.shortDate));
		}
		return itemView;
	}

	@Override
	public void onLoadFinish(BaseDataModel dataModel, int errCode, boolean isFirstPage, boolean isHaveNextPage)
	{
		if(errCode == 0)
		{
			subscribes = subscribeModel.getItems();
			if (isFirstPage)
			{
				// Poll tasks from earlier loads are dropped when a first page arrives.
				manager.clearPollTasks();
			}

			removeDuplicates(subscribes);
			// Top entries go first in short-date form, then the regular ones. onSubscribeChanged
			// takes the same lock, so a poll update cannot interleave with this rebuild.
			synchronized (this)
			{
				items.clear();

				buildItems(subscribeModel.getTopSubscribes(), true);
				buildItems(subscribes, false);
			}
			notifyDataSetChanged();
		}

		// Fires even on failure, and isEmpty then reflects the rows from before the load.
		if (listener != null)
			listener.onLoadResult(errCode, isFirstPage, isHaveNextPage, CommonUtils.isCollectionEmpty(items));
	}

	// Keeps only the last entry for each poll data key, preserving order.
	private void removeDuplicates(List<SubscribeInfo> val)
	{
		HashSet<String> keySet = new HashSet();
		List<SubscribeInfo> removeList = new LinkedList();

		// Scanning backwards keeps the first key met, which is that key's last occurrence, and
		// inserting at index 0 restores list order. Example: keys A, B, A become B, A, keeping the
		// later A.
		for (int i = val.size() - 1; i >= 0; i--)
		{
			String keyStr = ((SubscribeInfo) val.get(i)).pollDataKey;
			if (!keySet.contains(keyStr))
			{
				keySet.add(keyStr);
				removeList.add(0, (SubscribeInfo) val.get(i));
			}
		}

		val.clear();
		val.addAll(removeList);
	}

	private void buildItems(List<SubscribeInfo> sourceList, boolean shortDate)
	{
		if (sourceList != null)
		{
			int itemCount = sourceList.size();
			// lastTime restarts empty for each list, so the first dated row of the regular list
			// always gets a header, even when its text matches the last top entry.
			String lastTime = "";
			for (int i = 0; i < itemCount; i++)
			{
				LiveSubscribeItem item = new LiveSubscribeItem();
				item.subscribeInfo = sourceList.get(i);
				if (item.subscribeInfo != null)
				{
					// startTime is scaled by 1000 before it reaches LiveTimeUtils, and
					// onSubscribeChanged divides by 1000 when storing, so both sides use the same
					// scale. Example: 1200 is passed as 1,200,000.
					item.timeText = LiveTimeUtils.formatDate(item.subscribeInfo.startTime * 1000L, shortDate);
					item.showHeader = (!TextUtils.isEmpty(item.timeText))
							&& ((CommonUtils.isCollectionEmpty(items)) || (!item.timeText.equals(lastTime)));
					lastTime = item.timeText;
					// A divider goes on every row after the first that does not start a new group,
					// so a row never gets both a header and a divider.
					item.showDivider = (!item.showHeader) && (items.size() != 0);
					item.shortDate = shortDate;
					items.add(item);
				}
			}

		}
	}

	public void setListener(LiveSubscribeListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onSubscribeChanged(String pollUrl, long startTime)
	{
		synchronized (this)
		{
			int itemCount = subscribes.size();
			int i = 0;
			for (; i  < itemCount; i++)
			{
				if ((subscribes.get(i)).pollDataKey.equals(pollUrl))
				{
					break;
				}
			}
			// An unknown poll key returns without rebuilding or notifying.
			if (i == itemCount)
			{
				return;
			}

			SubscribeInfo info = (SubscribeInfo) subscribes.get(i);
			// The incoming time is divided by 1000 to the stored scale. For example, 1,800,000
			// becomes 1800.
			info.startTime = (startTime / 1000L);
			subscribes.remove(i);

			// reinsert the changed item at its position by start time
			itemCount--;
			// The entry goes in before the first later start, after any equal ones, or at the end
			// if none is later. Example: [20, 30] with 25 gives [20, 25, 30]. Ascending order
			// holds only if subscribes was already sorted.
			for (i = 0; i < itemCount; i++)
			{
				if ((subscribes.get(i)).startTime > info.startTime)
				{
					break;
				}
			}
			subscribes.add(i, info);

			items.clear();
			// The model is null after stopLoad, and then only the regular entries are rebuilt.
			if (subscribeModel != null)
				buildItems(subscribeModel.getTopSubscribes(), true);
			buildItems(subscribes, false);
		}
		notifyDataSetChanged();
	}
}
