/*
 * Feeds a horizontal row of subscriptions straight from subscribes, with no date grouping or
 * deduplication. startLoad reads MySubscribeListModel's cache, refresh asks the model to refresh
 * when idle, and each successful load replaces subscribes with the model's items.
 * onSubscribeChanged moves a changed entry by start time in place. stopLoad and release detach and
 * drop the model, and startLoad or refresh recreate it.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.business.personal.view.MySubscribeHorizontalItem;
import com.tencent.qqlivebroadcast.component.manager.LivePollManager;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.MySubscribeListModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

public class SubscribeHorizontalAdapter extends SubscribeBaseAdapter implements LoadFinishListener {
    private HorizontalSubscribeListener listener;

    public SubscribeHorizontalAdapter(Context context) {
        this.context = context;
        model = new MySubscribeListModel();
        model.addListener(this);
        manager = new LivePollManager(this);
        comparator = new HorizontalSubscribeComparator(this);
    }

    /**
     * Recreates and re-registers the model if stopLoad or release dropped it.
     */
    public void startLoad() {
        if (model != null) {
            model.loadFromCache();
            return;
        }

        model = new MySubscribeListModel();
        model.addListener(this);
        model.loadFromCache();
    }

    public void stopLoad() {
        if (model != null) {
            model.removeListener(this);
        }
        model = null;
        if (manager != null) {
            manager.clearPollTasks();
        }
    }

    public void refresh() {
        if (model == null) {
            model = new MySubscribeListModel();
        }

        if(model != null) {
            model.addListener(this);
            model.refreshIfIdle();
        }

    }

    public void release() {
        if (model != null)
            model.removeListener(this);
        model = null;
    }

    public void setListener(HorizontalSubscribeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return subscribes != null ? subscribes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (subscribes != null && subscribes.size() > position) {
            return subscribes.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MySubscribeHorizontalItem item;
        if (convertView == null) {
            item = new MySubscribeHorizontalItem(context);
        } else {
            item = (MySubscribeHorizontalItem) convertView;
        }

        // Rows come straight from subscribes, so position must be below its size.
        item.setSubscribeInfo(subscribes.get(position));
        item.setDividerVisible(position == getCount() - 1);
        return item;
    }

    /**
     * Returns the model's total count, which can differ from getCount, the number of loaded rows.
     * The model must exist, so this cannot run after stopLoad or release.
     */
    public int getSubscribeCount() {
        return model.getTotalCount();
    }

    @Override
    public void onSubscribeChanged(String pollUrl, long startTime) {
        // Same reordering as the list adapters, but here the rows are the subscribes themselves,
        // so nothing has to be rebuilt.
        synchronized (this) {
            int itemCount = subscribes.size();
            int i = 0;
            for (; i < itemCount; i++) {
                if (subscribes.get(i).pollDataKey.equals(pollUrl)) {
                    break;
                }
            }

            // An unknown poll key returns without notifying.
            if (i == itemCount)
                return;

            SubscribeInfo info = subscribes.get(i);
            // Divided by 1000 to the stored scale. For example, 1,800,000 becomes 1800.
            info.startTime = (startTime / 1000L);
            subscribes.remove(i);

            // reinsert the changed item at its position by start time
            itemCount--;
            // The entry goes in before the first later start, after equal ones, or at the end when
            // none is later. Example: [20, 30] with 25 gives [20, 25, 30].
            for (i = 0; i < itemCount; i++) {
                if (subscribes.get(i).startTime > info.startTime) {
                    break;
                }
            }

            subscribes.add(i, info);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onLoadFinish(BaseDataModel dataModel, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
        Logger.logInfo("MySubscirbeHorizontalAdapter", "error" + errCode);
        if (errCode == 0) {
            // Replaces subscribes wholesale on every page. isFirstPage is only passed on to the
            // listener.
            subscribes = model.getItems();
            notifyDataSetChanged();
        }

        // Reported on failure too, with isEmpty taken from the current subscribes.
        if (listener != null)
            listener.onLoadResult(errCode, isFirstPage, isHaveNextPage, CommonUtils.isCollectionEmpty(subscribes));
    }
}
