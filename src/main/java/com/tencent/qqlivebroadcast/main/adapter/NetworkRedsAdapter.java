/*
 * Shows a NetworkRedsModel's items in an ONARecyclerView, with header support from
 * ExtraViewAdapter. Load, resume and next-page calls go to the model built by bindModel, which
 * reports back through onLoadFinish. A successful load copies the model's items into the adapter's
 * own list, forgets the recorded timer views and redraws. Every load, failed or not, is passed on
 * to the StateChangeListener. Timer views are recorded as rows are bound, so their countdowns can
 * be checked or refreshed later.
 */
package com.tencent.qqlivebroadcast.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.NetworkRedsModel;
import com.tencent.qqlivebroadcast.liveview.IONAView;
import com.tencent.qqlivebroadcast.liveview.ITimerRefreshView;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools.ItemHolder;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.StateChangeListener;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ChangeRange;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ExtraViewAdapter;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ItemChange;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ONARecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkRedsAdapter extends ExtraViewAdapter implements LoadFinishListener {
    private NetworkRedsModel dataModel;

    public NetworkRedsAdapter(@NonNull ONARecyclerView recyclerView, Context context) {
        super(recyclerView);
        this.recyclerView = recyclerView;
        this.context = context;
    }

    private String tag = "NetworkRedsAdapter";
    private StateChangeListener loadCallback;

    private IActionListener actionListener;
    private Context context;

    /**
     * The adapter's own copy of the rows; getDataCount may show fewer rows than this list holds.
     */
    private ArrayList<ItemHolder> items = new ArrayList<>();
    protected RecyclerView recyclerView;

    private String channelParam;
    // 用于刷新倒计时的View列表
    private List<ITimerRefreshView> timerRefreshViews = new ArrayList<>();

    /**
     * build datamodel
     */
    public void bindModel(String channelNavigations, String channelParam, long refreshTime) {
        // Each call builds a new model and registers this adapter on it; load, resume and next-page
        // calls do nothing until this has run once.
        dataModel = new NetworkRedsModel(channelNavigations);
        dataModel.setRefreshInterval(refreshTime);
        dataModel.addListener(this);

        this.channelParam = channelParam;
    }

    public void loadData() {
        if (dataModel != null) {
            dataModel.loadData();
        }
    }

    public void resumeModel() {
        if (dataModel != null) {
            dataModel.refreshOnResume();
        }
    }

    public void loadNextPage() {
        if (dataModel != null) {
            dataModel.loadNextPage();
        }
    }

    public void checkTimeRefreshViews() {
        // Only runs while the recycler has attached children.
        if (!CommonUtils.isCollectionEmpty(timerRefreshViews) && recyclerView != null && recyclerView.getChildCount() > 0) {
            for (ITimerRefreshView view : timerRefreshViews) {
                view.checkTimeRefresh(recyclerView);
            }
        }
    }

    private void clearTimerViews() {
        timerRefreshViews.clear();
    }

    public void notifyTimerRefresh() {
        if (!CommonUtils.isCollectionEmpty(timerRefreshViews)) {
            for (ITimerRefreshView view : timerRefreshViews) {
                if (view != null)
                    view.onTimerRefresh(2);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder((View) ONAViewTools.createONAView(viewType, context));
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder container, int position) {
        ItemHolder holder = (ItemHolder) getItem(position);
        // A null holder leaves the row unbound. Otherwise data is set before the action listener,
        // and timer views are recorded last.
        if (holder != null) {
            if (container.itemView instanceof IONAView) {
                ((IONAView) container.itemView).SetData(holder.data);
                ((IONAView) container.itemView).setOnActionListener(actionListener);
            }
            registerTimerView(container.itemView, position);
        }

    }

    private void registerTimerView(@NonNull View view, int position) {
        // A timer view is added only once and is checked against the recycler immediately.
        if (view instanceof ITimerRefreshView && !timerRefreshViews.contains(view)) {
            timerRefreshViews.add((ITimerRefreshView) view);
            ((ITimerRefreshView) view).checkTimeRefresh(recyclerView);
        }
    }

    /**
     * Replaces the whole list with the given items and redraws it.
     */
    private void replaceAllItems(ArrayList<ItemHolder> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        // While more data can load, trims the tail so that the rows from the first section header
        // (view type 18) onward come in whole groups of three. Example: 10 items with the header
        // at index 2 give 10 - (8 % 3) = 8. With no header the index is 0, so 7 items show as 6.
        int count = items.size();
        if (hasMore) {
            int lastSectionIndex = findFirstSectionIndex();
            if (lastSectionIndex != items.size()) {
                count = items.size() - (items.size() - lastSectionIndex) % 3;
            }
        }
        return count;
    }

    @Override
    public int getDataViewType(int position) {
        // Out-of-range positions report type 0 instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position).viewType;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the list, unlike getDataViewType.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    public void setLoadCallback(StateChangeListener listener) {
        this.loadCallback = listener;
    }

    public void setActionListener(IActionListener listener) {
        actionListener = listener;
    }

    /**
     * 是否还有更多数据
     */
    private boolean hasMore = false;

    @Override
    public void onLoadFinish(BaseDataModel model, int errorCode, boolean hasData, boolean canLoadMore) {
        // Only a zero error code replaces the rows. The state callback below still runs on
        // failure, reading the model's current items for its empty flag.
        if (errorCode == 0) {
            // The duplicate-id check runs only when AppUtils.isServerDebug() is true, and it
            // throws on the first repeat.
            if (AppUtils.isServerDebug()) {
                checkIdsUnique(dataModel.getItems());
            }
            this.hasMore = canLoadMore;
            // Recorded timer views are forgotten before the rows change; binding the rows again
            // records them anew.
            clearTimerViews();
            replaceAllItems(dataModel.getItems());
            Logger.logDebug(tag, "onLoadFinish:getDataList" + "= \n" + dataModel.getItems().toString() + " \n size=" + dataModel.getItems().size());
        }

        if (loadCallback != null) {
            loadCallback.onStateChanged(errorCode, hasData, canLoadMore, CommonUtils.isCollectionEmpty(dataModel.getItems()));
        }
    }

    public int toDataIndex(int position) {
        // Converts an adapter position to an index into the data rows by subtracting the headers.
        // Example: position 3 with 1 header is row 2.
        return position - getHeaderCount();
    }


    /**
     * @return 第一个分割区的index
     */
    public int findFirstSectionIndex() {
        // Returns 0 both when the first row is a section header and when there is no header at
        // all.
        int firstSectionIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).viewType == 18) {
                firstSectionIndex = i;
                break;
            }
        }
        return firstSectionIndex;
    }

    public int findLastSectionIndex() {
        int firstSectionIndex = 0;
        // Scans from the last counted row down to index 1, so index 0 is never checked and 0 also
        // means that none was found.
        for (int i = getDataCount() - 1; i > 0; i--) {
            if (items.get(i).viewType == 18) {
                firstSectionIndex = i;
                break;
            }
        }
        return firstSectionIndex;
    }

    public static void checkIdsUnique(ArrayList<ItemHolder> data) {
        // Holds the group ids seen so far; a repeated id, including a repeated null, throws
        // IdNotUniqueException.
        Map<String, String> next = new HashMap<String, String>();
        for (ItemHolder holder : data) {
            if (next.containsKey(holder.groupId))
                throw new IdNotUniqueException(holder.groupId + " already in this data list");
            next.put(holder.groupId, holder.groupId);
        }
    }


    @Override
    public ChangeRange buildHelper(ItemChange itemData) {
        // Only change type 7 is handled, as a full replacement; any other type yields null.
        if (itemData.type == 7) {
            return replaceData(itemData.items);
        }
        return null;
    }


    private ChangeRange replaceData(ArrayList<ItemHolder> data) {
        // Swaps the rows without notifying the recycler and returns an empty ChangeRange. A null
        // or empty list leaves no rows.
        items.clear();
        if (!CommonUtils.isCollectionEmpty(data))
            items.addAll(data);
        return new ChangeRange();
    }

    /**
     * Thrown if the ids are not unique.
     */
    static class IdNotUniqueException extends RuntimeException {

        public IdNotUniqueException(String detailMessage) {
            super(detailMessage);
        }

        private static final long serialVersionUID = 4710348894070409290L;
    }
}
