/*
 * Shows an actor's brief introduction as a list in which each row holds up to two rich-text
 * deltas. loadAccount or startLoad asks a UserBasicInfoModel (built with argument 2) for the
 * account's info and registers this adapter as its LoadFinishListener. onLoadFinish copies the
 * model's brief-introduction list into introList, pairs it into rowList through buildRows, redraws
 * the list and reports the state to the StateChangeListener. The RecyclerView reads rowList
 * through getDataCount, getRow and bindItemHolder, and every row inflates the same IntroViewHolder
 * layout.
 */
package com.tencent.qqlivebroadcast.business.actor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.attachable.PlayerRecyclerAdapter;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.UserBasicInfoModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.StateChangeListener;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ChangeRange;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ItemChange;
import com.tencent.qqlivebroadcast.view.onarecyclerview.ONARecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ActorIntroAdapter extends PlayerRecyclerAdapter implements LoadFinishListener {

    /**
     * Log tag used in onLoadFinish.
     */
    private final String tag = "ActorInstroListAdapter";
    protected Context context;
    private Account account;
    private StateChangeListener listener;
    private UserBasicInfoModel model;
    /**
     * Raw deltas from the latest non-empty load; its emptiness is what the listener is told.
     */
    private ArrayList<RTDelta> introList = new ArrayList<RTDelta>();
    /**
     * introList grouped two by two; this, not introList, is what the adapter counts and binds.
     */
    private ArrayList<RTDeltaPair> rowList = new ArrayList<RTDeltaPair>();

    public ActorIntroAdapter(Context context, Account account, ONARecyclerView mRecyclerView) {
        super(mRecyclerView);
        this.context = context;
        this.account = account;
    }

    public void setListener(StateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A null account is ignored and the current rows stay. Otherwise the old rows are dropped and
     * the list is redrawn empty before the new request goes out, so rows of the previous account
     * are not shown while it loads.
     */
    public void loadAccount(Account account) {
        if (account != null) {
            UserBasicInfoModel newModel = new UserBasicInfoModel(2);
            this.account = account;
            // reset also unsubscribes from the previous model, so its late results no longer reach
            // this adapter.
            reset();
            notifyDataSetChanged();
            if (newModel != null) {
                model = newModel;
                model.addListener(this);
                model.requestInfo(account, 2, "");
            }
        }
    }

    public void reset() {
        rowList.clear();
        introList.clear();
        if (model != null) {
            model.removeListener(this);
        }
    }

    /**
     * A model is created and subscribed only on first use; later calls send a new request through
     * the existing model for the stored account.
     */
    public void startLoad() {
        if (model == null) {
            model = new UserBasicInfoModel(2);
            model.addListener(this);
        }
        model.requestInfo(account, 2, "");
    }

    @Override
    public void onLoadFinish(BaseDataModel model, int errorCode, boolean isClear, boolean isEnd) {
        Logger.logInfo(tag, "onLoadFinish+for activity" + errorCode);
        // The data is read from the adapter's own model, not the model argument. When the fresh
        // list is empty, introList and rowList keep their previous contents, so the emptiness flag
        // sent below describes those.
        if (!CommonUtils.isCollectionEmpty(this.model.actorInfo.userinfo.detailInfo.briefIntrodution)) {
            introList.clear();
            introList.addAll(this.model.actorInfo.userinfo.detailInfo.briefIntrodution);
            buildRows(introList);
        }
        // The redraw and the listener call run on every callback, failed loads included.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onStateChanged(errorCode, isClear, isEnd, CommonUtils.isCollectionEmpty(introList));
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when rows shift.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return createIntroViewHolder(parent, viewType);
    }

    /**
     * viewType is not read; every row uses one layout.
     */
    public IntroViewHolder createIntroViewHolder(ViewGroup parent, int viewType) {
        View actorIntroIteamView = LayoutInflater.from(parent.getContext()).inflate(R.layout.actor_intro_iteam_view, parent, false);
        return new IntroViewHolder(actorIntroIteamView);
    }

    @Override
    public void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // getRow returns null only while rowList is empty, and then the holder is left as it is.
        RTDeltaPair data = getRow(position);
        if (data != null) {
            // Each view is hidden when its delta is missing, so a recycled holder shows nothing
            // left from an earlier row.
            if (data.first != null) {
                ((IntroViewHolder) holder).titleView.renderDelta(data.first);
                ((IntroViewHolder) holder).titleView.setVisibility(View.VISIBLE);
            } else {
                ((IntroViewHolder) holder).titleView.setVisibility(View.GONE);
            }
            // second is null for the last row of an odd-length list: 5 deltas give 3 rows, and the
            // third holds only first.
            if (data.second != null) {
                ((IntroViewHolder) holder).infoView.renderDelta(data.second);
                ((IntroViewHolder) holder).infoView.setVisibility(View.VISIBLE);
            } else {
                ((IntroViewHolder) holder).infoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int resolveViewType(int position) {
        // One view type for all rows.
        return -1;
    }

    @Override
    public int getDataCount() {
        // Counts rows, not deltas: 4 deltas give 2 rows.
        return CommonUtils.isCollectionEmpty(rowList) ? 0 : rowList.size();
    }

    public RTDeltaPair getRow(int index) {
        RTDeltaPair row = null;
        // index goes unchecked to ArrayList.get once the list is non-empty, so callers must keep
        // it below getDataCount.
        if (!CommonUtils.isCollectionEmpty(rowList)) {
            row = rowList.get(index);
        }
        return row;
    }

    // groups the deltas two by two into rows
    private void buildRows(List<RTDelta> deltas) {
        // Rebuilds the rows while holding the adapter's own lock.
        synchronized (this) {
            rowList.clear();
            int count = deltas.size();
            // i steps by two: for 5 deltas it takes 0, 2 and 4, giving the pairs (0,1), (2,3) and
            // (4, none).
            for (int i = 0; i < count; ) {
                RTDeltaPair rtDeltaPair = new RTDeltaPair();
                rtDeltaPair.first = deltas.get(i);
                if (i + 1 < count) {
                    rtDeltaPair.second = deltas.get(i + 1);
                }
                rowList.add(rtDeltaPair);
                i += 2;
            }
        }
    }

    @Override
    public ChangeRange buildHelper(ItemChange range) {
        return createOnaViewHolder(range);
    }

    /**
     * Returns no change range.
     */
    public ChangeRange createOnaViewHolder(ItemChange range){
       return null;
    }
}
