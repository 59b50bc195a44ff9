/*
 * Feeds a RecyclerView with audience avatars that an audience model loads page by page. setup
 * starts a refresh, and the model answers through onLoadFinish, which either replaces the list and
 * the crown icon map or appends the new page. Appended pages are merged, deduplicated by account
 * id and trimmed to the last 300 entries. The actor list is locked on itself where it is changed,
 * bound or counted. The view holder, click listener and scroll listener in this package read the
 * package-private fields directly.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.AudienceAvatarListModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AudienceAvatarAdapter extends RecyclerView.Adapter
    implements LoadFinishListener {

    Context context;
    final List<ActorInfo> actors = new LinkedList<ActorInfo>();
    AudienceAvatarListModel actorModel = new AudienceAvatarListModel();
    /**
     * Set when a refresh or next-page request is issued and cleared in onLoadFinish. While it is
     * set, neither setup nor the scroll listener issues another request.
     */
    boolean loading;
    /**
     * Chooses replace over append in onLoadFinish; setup sets it and the scroll listener clears it
     * when the end of the list is reached.
     */
    boolean refreshing;
    long roomId;
    /**
     * Holds the mix id given to setup; the click listener parses it as a long when reporting.
     */
    String roomIdText;
    String reportExtra;
    /**
     * 皇冠用户ID
     */
    Map<String,String> queenIds;
    public AudienceAvatarAdapter(Context context) {
        super();
        actorModel.addListener(this);
        loading = false;
        this.context = context;
    }
    
    /**
     * Records the room details, then requests a refresh unless a load is already running. The
     * refresh flag is stored even when no request is made, so it decides how whichever load
     * finishes next is applied.
     */
    public void setup(boolean isRefresh, String mixId, long roomId, String reportExtra) {
        this.refreshing = isRefresh;
        this.roomId = roomId;
        this.roomIdText = mixId;
        if (!loading) {
            actorModel.requestRefresh(isRefresh, mixId);
            loading = true;
        }
        this.reportExtra = reportExtra;
    }

    
    /**
     * Example: 290 held plus 20 new with no shared ids gives 310 after dedupe, so the 10 oldest
     * are removed from the front and 300 remain.
     */
    private void appendActors(List<ActorInfo> actorsToAppend) {
        if (this.actors == null || actorsToAppend == null) {
            return;
        }
        synchronized(actors) {
            final int added = this.actors.size();
            this.actors.addAll(actorsToAppend);
            // Deduping the combined list keeps an already listed actor at its old position but
            // holding the newer object.
            List<ActorInfo> inListActors = dedupeById(this.actors);
            this.actors.clear();
            this.actors.addAll(inListActors);

            // 只保留列表末的300条作为数据源
            while (this.actors.size() > 300) {
                // Removes from the front, so the most recently appended actors are the ones kept.
                this.actors.remove(0);
            }
            this.notifyDataSetChanged();
        }
    }


    /**
     * A null list leaves the current actors untouched. Otherwise the list becomes a deduplicated
     * copy, without the 300-entry cap that appends apply.
     */
    private void replaceActors(List<ActorInfo> actorsTo) {
        synchronized(actors) {
            if (actorsTo != null) {
                this.actors.clear();
                List<ActorInfo> destList = dedupeById(actorsTo);
                this.actors.addAll(destList);
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * The view type is itself a layout resource id, which picks the crown layout or the plain one.
     * If inflation throws, the error is logged and null is returned.
     */
    public AudienceAvatarViewHolder newViewHolder(ViewGroup parent, int viewType) {
        AudienceAvatarViewHolder avatarHolder = null;
        try {
            if (viewType == R.layout.view_live_audience_avatar_queen_list_item) {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_live_audience_avatar_queen_list_item, parent, false);
                avatarHolder = new AudienceAvatarViewHolder(this, view, viewType);

            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.view_live_audience_avatar_list_item, parent, false);
                avatarHolder = new AudienceAvatarViewHolder(this, view, viewType);
            }

        } catch (Exception e) {
            Logger.logError("AudienceAvatarListRecyclerAdapter", e);
        }
        return avatarHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns a layout id as the view type; an actor gets the crown layout only when its
        // account id is a key in queenIds.
        if (queenIds != null && queenIds.size() > 0 && queenIds.containsKey(actors.get(position).userinfo.account.id)) {
            return R.layout.view_live_audience_avatar_queen_list_item;
        }
        return R.layout.view_live_audience_avatar_list_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null || !(holder instanceof AudienceAvatarViewHolder)) {
            return;
        }
        AudienceAvatarViewHolder viewHolder = (AudienceAvatarViewHolder) holder;
        synchronized (actors) {
            // Positions outside the list and actors without user info are not bound, so the holder
            // keeps whatever it showed before.
            if (position >= 0 && position < actors.size() && actors.get(position).userinfo != null) {
                viewHolder.bind(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        synchronized (actors) {
            return actors.size();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public void onLoadFinish(BaseDataModel dataModel, int errCode, boolean finish, boolean append) {
        if (dataModel instanceof AudienceAvatarListModel) {
            if (errCode == 0) {
                if (refreshing) {
                    replaceActors(actorModel.getFans());
                    queenIds = actorModel.getFansExtraIcons();
                } else {
                    appendActors(actorModel.getFans());
                }
            }
            loading = false;
        }
    }

    /**
     * Returns one entry per account id in first-seen order, with the later entry winning for a
     * repeated id; for example [A1, B, A2], where A1 and A2 share an id, gives [A2, B].
     */
    private List<ActorInfo> dedupeById(List<ActorInfo> inActors) {
        //account id, user info
        HashMap<String, ActorInfo> map = new LinkedHashMap<String, ActorInfo>();
        for (ActorInfo info : inActors) {
            map.put(info.userinfo.account.id, info);
        }
        return new ArrayList<ActorInfo>(map.values());
    }
}
