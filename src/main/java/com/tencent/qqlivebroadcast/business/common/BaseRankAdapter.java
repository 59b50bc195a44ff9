/*
 * ListView adapter over a RankBaseModel, which a subclass must assign to model before any load
 * call. Model results arrive in onLoadFinish, which replaces the rows with the model's items,
 * notifies the list and forwards the outcome to the StateChangeListener. getView builds a view per
 * holder viewType through ONAViewTools and hands it to the subclass's bindItemView, which can use
 * prepareConvertView to attach data and listeners. Rank item views call back into onResult, which
 * requests the next page.
 */
package com.tencent.qqlivebroadcast.business.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.manager.ItemCallback;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.gift.RankBaseModel;
import com.tencent.qqlivebroadcast.liveview.IONAView;
import com.tencent.qqlivebroadcast.liveview.ONAActorItemRank;
import com.tencent.qqlivebroadcast.liveview.ONAFanItem;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.StateChangeListener;

import java.util.ArrayList;

public abstract class BaseRankAdapter extends BaseAdapter implements ItemCallback, LoadFinishListener {
    protected RankBaseModel model;
    protected Context context;
    private StateChangeListener stateListener;
    private IActionListener actionListener;
    private String logTag = "BaseRankAdapter";
    protected boolean vertical = true;
    private ONAFanItem.IBeyondActionListener beyondListener;
    /**
     * holders is the row list the adapter reports; newHolders only stages the model's items inside
     * onLoadFinish before they replace it.
     */
    private ArrayList<ONAViewTools.ItemHolder> holders = new ArrayList<ONAViewTools.ItemHolder>();
    private ArrayList<ONAViewTools.ItemHolder> newHolders = new ArrayList<ONAViewTools.ItemHolder>();

    public BaseRankAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return this.getItemHolder(position);
    }

    public void setBeyondActionListener(ONAFanItem.IBeyondActionListener beyondListener) {
        this.beyondListener = beyondListener;
    }

    public ONAViewTools.ItemHolder getItemHolder(int position) {
        // Out-of-range or empty lookups return null rather than throwing; with 3 rows, position 3
        // or -1 gives null.
        if (!CommonUtils.isCollectionEmpty(holders) && position >= 0 && position < holders.size()) {
            return holders.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return CommonUtils.isCollectionEmpty(holders) ? 0 : holders.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns each holder's viewType unchanged, so every viewType must lie in
        // 0 to 47, as BaseAdapter requires.
        return 48;
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItemHolder, this indexes holders directly, so an out-of-range position throws.
        ONAViewTools.ItemHolder ih = holders.get(position);
        return ih.viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ONAViewTools.ItemHolder ih = getItemHolder(position);
        // Only a fresh view is built; a failed build is logged and leaves convertView null, which
        // prepareConvertView then skips.
        if (convertView == null) {
            try {
                ONAViewTools.setScene(0);
                convertView = (View) ONAViewTools.getONAView(ih.viewType, this.context);
            } catch (Exception e) {
                Logger.logError(logTag, "视图构建错误:viewType=" + ih.viewType);
            }
        }
        // Runs for new and recycled views alike, so binding has to set every per-row value again.
        bindItemView(convertView, ih);
        return convertView;
    }

    protected abstract void bindItemView(View convertView, ONAViewTools.ItemHolder ih);

    protected void prepareConvertView(View convertView, ONAViewTools.ItemHolder ih) {
        if (convertView == null) {
            return;
        }

        // Views that are not IONAView get no data, listener or debug info, only the type-specific
        // setup below.
        if (convertView instanceof IONAView) {
            ((IONAView) convertView).setOnActionListener(actionListener);
            ((IONAView) convertView).SetData(ih.data);
            ((IONAView) convertView).setDebugInfo(ih.debugInfo);
        }
        Logger.logDebug(logTag, "createDefaultConvertView ih.viewType=" + ih.viewType);
        try {
            // Both cases cast convertView to the class expected for that viewType; a mismatch
            // throws ClassCastException, which the catch logs instead of propagating.
            switch (ih.viewType) {
                case 16:
                    ONAFanItem view = (ONAFanItem) convertView;
                    view.setVertical(vertical);
                    if (beyondListener != null) {
                        view.setBeyondActionListener(beyondListener);
                    }
                    break;
                case 20:
                    ONAActorItemRank itemView = (ONAActorItemRank) convertView;
                    // Registers this adapter as the item's callback, so the item's results reach
                    // onResult.
                    itemView.setIitemRefleshListener(this);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.logError(logTag, "视图构建错误:viewType=" + ih.viewType);
        }
    }

    public void loadData() {
        // loadData maps to model.refresh (cache first), and refresh to a network-only reload.
        model.refresh();
    }

    public void loadMore() {
        model.loadNextPage();
    }

    public void refresh() {
        model.refreshIfIdle();
    }

    public void unregisterModelListener() {
        model.removeListener(this);
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false makes ListView treat rows as not clickable, so taps are handled only by
        // listeners on the item views themselves.
        return false;
    }

    /**
     * 在UI中监听数据加载回调
     * 
     * @param listener
     */
    public void setStateListener(StateChangeListener listener) {
        stateListener = listener;
    }

    /**
     * 在UI中接受数据操作动作回调
     * 
     * @param listener
     */
    public void setActionListener(IActionListener listener) {
        this.actionListener = listener;
    }

    // 接受RankBaseModel中加载回调
    @Override
    public void onLoadFinish(BaseDataModel dataModel, int errCode, boolean refresh, boolean hasMorePage) {
        // Rows are replaced only on success with a non-empty result; on an error or an empty page
        // the old rows stay. For example, with 10 rows shown, a successful empty result keeps all
        // 10 and reports isEmpty false.
        if (errCode == 0 && !CommonUtils.isCollectionEmpty(model.getItems())) {
            newHolders.clear();
            newHolders.addAll(model.getItems());
            holders.clear();
            holders.addAll(newHolders);
            notifyDataSetChanged();
        }
        if (stateListener != null) {
            // ADAPTER-->ACTIVITY
            stateListener.onStateChanged(errCode, refresh, hasMorePage, CommonUtils.isCollectionEmpty(holders));
        }
    }

    @Override
    public void onResult(int errorCode, Object object) {
        // A successful item callback triggers loadMore, which asks the model for its next page;
        // failures are only logged.
        if (errorCode == 0) {
            loadMore();
            Logger.logDebug(logTag, "success refresh in BaseRankAdapter");
        } else {
            Logger.logDebug(logTag, "fail refresh in BaseRankAdapter");
        }

    }
}
