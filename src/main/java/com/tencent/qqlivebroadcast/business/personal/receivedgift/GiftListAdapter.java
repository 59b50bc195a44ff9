/*
 * Backs a list of up to 100 received gifts for one actor. The constructor creates a GiftTopNModel
 * asking for 100 per page and starts a refresh. Each successful load replaces the shown items with
 * the model's items. Scroll callbacks trigger a refresh at scroll start or the next page at scroll
 * end. Rows are GiftItemView instances, reused when the list passes one back.
 */
package com.tencent.qqlivebroadcast.business.personal.receivedgift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftDonateItem;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullScrollStateListener;

import java.util.ArrayList;

public class GiftListAdapter extends BaseAdapter implements LoadFinishListener, PullScrollStateListener {
    private Context context;
    private ArrayList<GiftDonateItem> items;
    private GiftTopNModel model;
    private int mode;

    public GiftListAdapter(Context context, ActorInfo actorInfo, int i) {
        this.context = context;
        this.items = new ArrayList();
        // Without an actor account the model stays null and mode stays 0.
        if (!(actorInfo == null || actorInfo.userinfo == null)) {
            this.model = new GiftTopNModel(actorInfo.userinfo.account, 100);
            this.model.addListener(this);
            this.model.refreshIfIdle();
            this.mode = i;
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        // Positions at or past the end yield null, which GiftItemView.bind ignores.
        return this.items.size() > i ? (GiftDonateItem) this.items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new GiftItemView(this.context);
        }
        GiftItemView giftItemView = (GiftItemView) view;
        giftItemView.bind((GiftDonateItem) getItem(i));
        giftItemView.setMode(this.mode);
        return view;
    }

    public void setModelListener(LoadFinishListener loadFinishListener) {
        // Adds an extra listener beside this adapter; the model must already exist.
        this.model.addListener(loadFinishListener);
    }

    @Override
    public void onLoadFinish(BaseDataModel baseDataModel, int errCode, boolean isRefresh, boolean hasMore) {
        GiftTopNModel giftTopNModel = (GiftTopNModel) baseDataModel;
        // A failed load keeps the previous items.
        if (errCode == 0) {
            this.items = giftTopNModel.getItems();
            if (this.items.size() > 100) {
                // Copying the first 100 gives a list separate from the model's; 130 items, for
                // example, become a new list of 100.
                this.items = new ArrayList(this.items.subList(0, 100));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStart() {
        this.model.refreshIfIdle();
    }

    @Override
    public void onScrollEnd() {
        this.model.loadNextPage();
    }
}
