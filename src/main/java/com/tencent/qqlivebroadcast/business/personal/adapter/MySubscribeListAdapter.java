/*
 * Feeds a list of subscriptions, split into ended or not-ended rows by showEnded, with date
 * headers and dividers and an edit mode for multi-select delete. Pages from MySubscribeListModel
 * are merged into subscribes, deduplicated by poll key and rebuilt into items. onSubscribeChanged
 * moves a changed entry by start time and rebuilds again. Deletion submits the selected entries'
 * attention items through VideoAttentOptionModel and removes those entries when a success result
 * arrives.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.personal.view.MySubscribeItemView;
import com.tencent.qqlivebroadcast.component.manager.LivePollManager;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.MySubscribeListModel;
import com.tencent.qqlivebroadcast.component.modelv2.VideoAttentListener;
import com.tencent.qqlivebroadcast.component.modelv2.VideoAttentOptionModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.LiveTimeUtils;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.ProgressDialog2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class MySubscribeListAdapter extends SubscribeBaseAdapter implements LoadFinishListener, VideoAttentListener {
    private List<MySubscribeItem> items = new ArrayList<MySubscribeItem>();
    MySubscribeListener listener;

    /**
     * Read by MySubscribeClickListener to choose between toggling selection and opening the entry,
     * and passed to every bound row view.
     */
    boolean editMode = false;
    /**
     * Fixed at construction. True keeps only entries whose live status is 3, and false keeps all
     * the others.
     */
    boolean showEnded = false;
    /**
     * Package-visible so the click listener can report its size. deleteSelected submits from it,
     * and a successful delete removes these entries from subscribes.
     */
    ArrayList<SubscribeInfo> selectedItems = new ArrayList<SubscribeInfo>();

    private Dialog deleteDialog = null;

    public MySubscribeListAdapter(Context context, boolean isEnd) {
        this.context = context;
        model = new MySubscribeListModel();
        model.addListener(this);
        this.showEnded = isEnd;
        manager = new LivePollManager(this);
        comparator = new MySubscribeComparator(this);
    }


    public void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
    }

    /**
     * Also unregisters from VideoAttentOptionModel in case a delete is still waiting for its
     * result.
     */
    public void release() {
        if (model != null) {
            model.reset();
            model.removeListener(this);
        }
        if (manager != null) {
            manager.clearPollTasks();
        }
        VideoAttentOptionModel.getInstance().removeListener(this);
    }


    public void pause() {
        if (model != null) {
            model.loadNextPage();
        }
    }

    public void resume() {
        if (model != null) {
            model.refreshIfIdle();
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MySubscribeItemView itemView;
        if (convertView == null) {
            itemView = new MySubscribeItemView(context);
        } else {
            itemView = (MySubscribeItemView) convertView;
        }

        MySubscribeItem item = (MySubscribeItem) getItem(position);
        if (item != null) {
            itemView.setSubscribeInfo(item.subscribeInfo);
            itemView.setGroupTitle(item.showHeader, item.timeText);
            itemView.setEditMode(editMode);
            itemView.setChecked(selectedItems.contains(item.subscribeInfo));
        }
        // A new listener is attached on every bind, so a recycled view acts on the row it now
        // shows.
        itemView.setOnClickListener(new MySubscribeClickListener(this,itemView,item));

        return itemView;
    }


    // Keeps only the last entry for each poll data key, preserving order.
    private void removeDuplicates(List<SubscribeInfo> val) {
        HashSet<String> keySet = new HashSet<String>();
        List<SubscribeInfo> removeList = new LinkedList<SubscribeInfo>();

        // Walking from the end means the first key seen is its last occurrence, and prepending
        // puts kept entries back in list order. Example: keys A, B, A give B, A, keeping the
        // second A.
        for (int i = val.size() - 1; i >= 0; i--) {
            String keyStr = val.get(i).pollDataKey;
            if (!keySet.contains(keyStr)) {
                keySet.add(keyStr);
                removeList.add(0, val.get(i));
            }
        }

        val.clear();
        val.addAll(removeList);
    }

    /**
     * Rebuilds items from scratch on every call. subList must not be null.
     */
    private void buildItems(List<SubscribeInfo> subList) {

        String lastTime = "";
        synchronized (this) {
            items.clear();

            int itemCount = subList.size();
            for (int i = 0; i < itemCount; i++) {
                MySubscribeItem item = new MySubscribeItem();
                item.subscribeInfo = subList.get(i);
                if (item.subscribeInfo != null) {
                    // startTime is multiplied by 1000 before formatting, and onSubscribeChanged
                    // divides by 1000 when it stores, so both use one scale. Example: 1500 becomes
                    // 1,500,000.
                    item.timeText = LiveTimeUtils.formatDate(item.subscribeInfo.startTime * 1000L, false);
                    lastTime = items.isEmpty() ? "" : items.get(items.size() - 1).timeText;
                    item.showHeader = (!TextUtils.isEmpty(item.timeText))
                            && ((CommonUtils.isCollectionEmpty(items)) || (!item.timeText.equals(lastTime)));
                    // lastTime is the date of the last kept row. So a kept row gets a header only
                    // when its date differs from the kept row just before it.
                    item.showDivider = (!item.showHeader) && (items.size() != 0);
                    // Flags are set before this filter, so a dropped row's flags are simply
                    // discarded. The two showEnded values split any list between them: status 3
                    // goes to the ended list and everything else to the other.
                    if (showEnded) {
                        if(LiveTimeUtils.getLiveStatus(item.subscribeInfo.status, item.subscribeInfo.startTime * 1000L) == 3)
                            items.add(item);
                    } else {
                        if(LiveTimeUtils.getLiveStatus(item.subscribeInfo.status, item.subscribeInfo.startTime * 1000L) != 3)
                            items.add(item);
                    }
                }
            }
        }

    }

    public void setListener(MySubscribeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribeChanged(String pollUrl, long startTime) {
        synchronized (this) {
            int itemCount = subscribes.size();
            int i = 0;
            for (; i < itemCount; i++) {
                if (subscribes.get(i).pollDataKey.equals(pollUrl)) {
                    break;
                }
            }

            if (i == itemCount)
                return;

            SubscribeInfo info = subscribes.get(i);
            // The incoming time is divided by 1000 to match the stored scale. For example,
            // 1,800,000 is stored as 1800.
            info.startTime = startTime / 1000L;
            subscribes.remove(i);

            // reinsert the changed item at its position by start time
            itemCount--;
            // The entry goes in before the first later start, after any equal ones, or at the end
            // when none is later. Example: [20, 30] with 25 gives [20, 25, 30]. Ascending order
            // holds only if subscribes was already ascending.
            for (i = 0; i < itemCount; i++) {
                if (subscribes.get(i).startTime > info.startTime) {
                    break;
                }
            }

            subscribes.add(i, info);
            buildItems(subscribes);
        }

        notifyDataSetChanged();
    }

    void selectItem(SubscribeInfo subscribeInfo) {
        if (subscribeInfo != null)
            selectedItems.add(subscribeInfo);
    }

    void deselectItem(SubscribeInfo subscribeInfo) {
        if (subscribeInfo != null)
            selectedItems.remove(subscribeInfo);
    }

    /**
     * Does nothing when the selection is empty. context is cast to Activity, so the adapter must
     * be built with one or this throws.
     */
    public void deleteSelected() {
        if (!CommonUtils.isCollectionEmpty(selectedItems)) {
            if (!((Activity)context).isFinishing()) {
                // A dialog still showing from an earlier call is dismissed before it is shown
                // again.
                if(deleteDialog != null && deleteDialog.isShowing()) {
                    deleteDialog.dismiss();
                }

                if(deleteDialog == null) {
                    deleteDialog = new ProgressDialog2(context,null);
                }

                deleteDialog.show();
            }
            ArrayList<VideoAttentItem> attentItems = new ArrayList<VideoAttentItem>();
            attentItems.clear();
            // Selected entries without an attention item add nothing to the request.
            for (SubscribeInfo item : selectedItems) {
                if (item != null && item.attentItem != null) {
                    attentItems.add(item.attentItem);
                }
            }
            // Registers before submitting so the result reaches onVideoAttentOptionStated, which
            // unregisters again in both outcomes.
            VideoAttentOptionModel.getInstance().addListener(this);
            VideoAttentOptionModel.getInstance().submitAttentOption(attentItems,false);

        }
    }

    /**
     * Only entries with an attention item are selected, matching what deleteSelected can submit.
     * The listener hears once per selected entry with the running count. For example, three rows
     * with one lacking an attention item report counts 1 and 2.
     */
    public void selectAll() {
        selectedItems.clear();
        synchronized (items) {
            for (MySubscribeItem item : items) {
                if (item.subscribeInfo != null && item.subscribeInfo.attentItem != null) {
                    selectedItems.add(item.subscribeInfo);
                    if (listener != null) {
                        listener.onItemSelected(showEnded, item.subscribeInfo, selectedItems.size(), true);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemSelected(showEnded,null, 0, false);
        }
    }

    @Override
    public void onLoadFinish(BaseDataModel dataModel, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
        Logger.logInfo("MySubscribeListAdapter", "errCode = " + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
        if (errCode == 0) {
            // A first page starts over and later pages append. Deduplication then keeps the latest
            // entry for a key, so a later page's copy replaces an earlier one.
            if (isFirstPage) {
                subscribes.clear();
            }

            subscribes.addAll(model.getItems());
            removeDuplicates(subscribes);
            buildItems(subscribes);
            notifyDataSetChanged();
        }

        // Called even on failure, with isEmpty reflecting the rows from before the load.
        if (listener != null) {
            listener.onLoadResult(showEnded, errCode, isFirstPage, isHaveNextPage, CommonUtils.isCollectionEmpty(items));
        }
    }

    @Override
    public void onVideoAttentOptionStated(int errCode, List<VideoAttentItem> arrayList) {
        if(deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        // On success the selected entries leave subscribes and the rows are rebuilt. On failure
        // subscribes and the selection stay as they were.
        if (errCode == 0) {
            NetworkUtils.showToast(R.string.delete_notice_success);
            subscribes.removeAll(selectedItems);
            selectedItems.clear();
            buildItems(subscribes);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onDeleteFinished(showEnded);
            }
        } else {
            NetworkUtils.showToast(R.string.delete_notice_fail);
        }
        VideoAttentOptionModel.getInstance().removeListener(this);
    }
}
