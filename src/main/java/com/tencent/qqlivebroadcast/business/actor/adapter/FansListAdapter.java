/*
 * Feeds a fans list into a RecyclerView from an AccountModel that the adapter creates with itself
 * as the ListLoadListener. loadAccount clears the list and gives the model an account. loadData
 * reloads, and refreshData and onScrollIdle drive the model's source. onListLoaded either replaces
 * the shown items or passes the page to addItems with the model's last hash, then informs the
 * DataLoadListener. Views are built from each ItemHolder's viewType, and ONAFanItem views also get
 * the beyond-action listener. Change callbacks post ListStartTask or ListEndTask on the given
 * handler, and those tasks call the listener later.
 */
package com.tencent.qqlivebroadcast.business.actor.adapter;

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
import com.tencent.qqlivebroadcast.component.modelv2.AccountModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.liveview.IONAView;
import com.tencent.qqlivebroadcast.liveview.ONAFanItem;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.adapter.ItemViewHolder;
import com.tencent.qqlivebroadcast.view.DataLoadListener;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ChangeCallback;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ChangeRange;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ItemChange;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ONARecyclerView;

import java.util.ArrayList;

public class FansListAdapter extends PlayerRecyclerAdapter implements ListLoadListener, ChangeCallback {

    /**
     * Applied only to views created after setBeyondActionListener; views already built keep what
     * they had.
     */
    private ONAFanItem.IBeyondActionListener beyondActionListener;
    /**
     * Package visible because ListStartTask and ListEndTask read it when they run.
     */
    protected DataLoadListener listener = null;
    private IActionListener actionListener = null;
    /**
     * Receives the DataLoadListener in setDataLoadListener and holds it only weakly.
     */
    private final FansItemAnimator animator = new FansItemAnimator();
    /**
     * Item count saved at scroll idle; onListLoaded compares it with the new total.
     */
    private int lastCount = 0;
    protected final AccountModel model;
    protected Context context;
    private final Handler handler;
    private ViewEventListener eventManager;

    public FansListAdapter(Context context, Handler handler, Account account, ONARecyclerView mRecyclerView) {
        super(mRecyclerView);
        this.context = context;
        this.handler = handler;
        // The model has to exist before loadAccount, because reset calls detach on it.
        model = new AccountModel(this);
        loadAccount(account);
        // Registers this adapter as the ChangeCallback for onDataChanged and onDataRemoved.
        setItemListener(this);
    }

    public void setBeyondActionListener(ONAFanItem.IBeyondActionListener listener) {
        beyondActionListener = listener;
    }

    public void loadAccount(Account account) {
        // The model is detached and the list emptied before the new account is set.
        reset();
        model.setAccount(account);
    }

    public void reset() {
        model.detach();
        lastCount = 0;
        // The cast fixes the parameter type of appendItems for the null argument.
        appendItems((ArrayList<ONAViewTools.ItemHolder>) null);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Scene 1 is set before each view is built.
        ONAViewTools.setScene(1);
        // view types from 43 on are local views
        View view =
                viewType >= 43 ? (View) ONAViewTools.createLocalONAView(viewType, context) : (View) ONAViewTools
                        .getONAView(viewType, context);
        // Only ONAFanItem views get the listener, and only once one has been set.
        if (view instanceof ONAFanItem && null != beyondActionListener) {
            ((ONAFanItem) view).setBeyondActionListener(beyondActionListener);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        ONAViewTools.ItemHolder data = (ONAViewTools.ItemHolder) getItem(position);
        // A position with no item, or a null holder, leaves the view untouched.
        if (data == null || holder == null) {
            return;
        }
        resolveViewType(position);
        ((IONAView) holder.itemView).setOnActionListener(actionListener);
        ((IONAView) holder.itemView).SetData(data.data);
        ((IONAView) holder.itemView).setDebugInfo(data.debugInfo);
        bindViewEventListener(holder.itemView, position);
    }
    
    private void bindViewEventListener(@NonNull View itemView, int position) {
        // Only ViewEventSource views receive the event listener and their position.
        if (itemView instanceof ViewEventSource) {
            ((ViewEventSource) itemView).setViewEventListener(eventManager, position);
        }
    }

    @Override
    public int getDataCount() {
        return this.getModelCount();
    }

    @Override
    public int resolveViewType(int position) {
        ONAViewTools.ItemHolder holder = (ONAViewTools.ItemHolder) getItem(position);
        // -1 marks a position for which the model returned no item.
        return holder == null ? -1 : holder.viewType;
    }

    public int getModelCount() {
        return model.getItemCount();
    }

    public Object getItem(int position) {
        return model.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items move.
        return position;
    }

    public void loadData() {
        // Unlike refreshData, this calls reload on the model.
        model.reload();
    }

    public void refreshData(boolean stop) {
        model.refreshSource();
    }

    public void onScrollIdle() {
        // Saves the shown count before the source is cleared, for the next onListLoaded.
        lastCount = getDataCount();
        model.clearSource();
    }

    public void setDataLoadListener(DataLoadListener listener) {
        this.listener = listener;
        // The animator keeps only a weak reference to this listener.
        animator.setListener(this.listener);
    }

    public void setActionListener(IActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onListLoaded(BaseDataModel model, ArrayList<ONAViewTools.ItemHolder> listData, int errCode, boolean isClear, boolean isEnd,
            boolean isDataChanged) {
        Logger.logVerbose("ActorFansListAdapter",
                "model=" + (model == null ? "isNull" : model.toString() + ",errorCode=" + errCode + ",isFirstPage=" + isClear + ",hasNextPage="
                        + isEnd + ",isDataRealChanged=" + isDataChanged + "datasize" + listData.size()));
        int modelSize = this.model.getItemCount();
        // itemCount is the model's count plus the page: 20 held and 10 new give 30.
        int itemCount = modelSize + listData.size();
        // Without a real change the items stay as they are, but the listener is still informed.
        if (isDataChanged) {
            if (isClear) {
                appendItems(listData);
            } else {
                // For example, a saved lastCount of 40 against itemCount 30, or any negative
                // lastCount, makes the page replace the items.
                if ((lastCount < 0) || (lastCount > itemCount)) {
                    appendItems(listData);
                } else {
                    // Otherwise the page goes to addItems with the model's last hash.
                    addItems(this.model.getLastHash(), listData, null);
                }
            }
        }
        if (this.listener != null) {
            // The list counts as empty only when the model and the page together hold nothing.
            this.listener.onDataLoaded(model, errCode, isClear, isEnd, itemCount <= 0);
        }
    }

    private void postShowStart() {
        if (handler != null) {
            // Runs 200 ms later on the handler's thread; a null handler posts nothing.
            handler.postDelayed(new ListStartTask(this), 200);
        }
    }

    private void postShowEnd() {
        if (handler != null) {
            handler.postDelayed(new ListEndTask(this), 200);
        }
    }

    @Override
    public void onDataChanged() {
        // A data change leads to onEmpty through ListEndTask; a removal leads to onLoadComplete
        // through ListStartTask.
        postShowEnd();
    }

    @Override
    public void onDataRemoved() {
        postShowStart();
    }

    @Override
    public ChangeRange buildHelper(ItemChange range) {
        // The model builds the change range.
        return model.applyChange(range);
    }
}
