/*
 * Horizontal avatar strip for the audience list. The view inflates its layout into itself,
 * attaches an AudienceAvatarAdapter and a LoadMoreScrollListener built on that adapter, and lays
 * items out with a horizontal LinearLayoutManager. updateAudience passes new audience data to the
 * adapter only when the id has changed and the list sits at its start.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.adapter.AudienceAvatarAdapter;
import com.tencent.qqlivebroadcast.business.player.adapter.LoadMoreScrollListener;

import java.util.Objects;

public class AudienceAvatarRecyclerView extends RecyclerView {



    private RecyclerView avatarList;
    private AudienceAvatarAdapter adapter;
    private LoadMoreScrollListener scrollListener;
    private LinearLayoutManager layoutManager;

    /**
     * The value -1 lets the first updateAudience call through for any real id, and later calls
     * with the same id return early.
     */
    private long lastAudienceId = -1;

    public AudienceAvatarRecyclerView(Context context) {
        super(context);
        initView(context, null);
    }

    public AudienceAvatarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        // inflate with a non-null root returns that root, so avatarList is this same view and the
        // adapter below is set on it.
        avatarList = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.view_audience_avatar_ist, this);
        adapter = new AudienceAvatarAdapter(context);
        avatarList.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        scrollListener = new LoadMoreScrollListener(Objects.requireNonNull(adapter));
        addOnScrollListener(scrollListener);
    }

    public void updateAudience(long id, String cnt, long limit, String list){
        if (id == this.lastAudienceId){
            return;
        }
        // With no child laid out yet, isFirst stays true and the data is applied. Otherwise it is
        // applied only when the first visible item is position 0, so a list scrolled away from its
        // start skips this update.
        View firstView = layoutManager.getChildAt(0);
        boolean isFirst = true;
        if (firstView != null) {
            isFirst = (layoutManager.getPosition(firstView) == 0);
        }
        if (isFirst){
            adapter.setup(isFirst, cnt, limit, list);
        }
        // The id is recorded even when the update was skipped, so the same id is not applied later
        // after the user scrolls back.
        this.lastAudienceId = id;
    }
}
