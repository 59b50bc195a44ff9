/*
 * Pages between two views created once in the constructor: the interaction list at position 0 and
 * the vote view at position 1. Each page object is the view itself, added to and removed from the
 * container directly. setKeyword forwards data to the list page and showVote forwards a vote to
 * the vote page.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.business.live.view.LiveInteractionVoteWraperView;
import com.tencent.qqlivebroadcast.business.live.view.VoteCallback;
import com.tencent.qqlivebroadcast.business.player.interact.VoteListener;
import com.tencent.qqlivebroadcast.business.player.view.BaseLiveInteractionView;
import com.tencent.qqlivebroadcast.business.player.view.InteractionListView;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VoteInfoLive;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动 pager adapter
 *
 */
public class InteractionPagerAdapter extends PagerAdapter {

    /**
     * Fixed order: the list view first, then the vote view; positions index into this list.
     */
    private List<BaseLiveInteractionView> views; //页view
    private InteractionListView listView;
    private LiveInteractionVoteWraperView voteView;
    public InteractionPagerAdapter(Context context, VoteListener voteListener, boolean isVertical) {
        super();
        views = new ArrayList<>();
        listView = new InteractionListView(context);
        listView.setVoteListener(voteListener);
        voteView = new LiveInteractionVoteWraperView(context,isVertical);
        views.add(listView);
        views.add(voteView);

    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged makes the pager remove and re-add
        // pages; the same cached view instances are re-added.
        return POSITION_NONE;
    }

    /**
     * Adds the cached view for this position and returns it as the key that isViewFromObject
     * compares by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = null;
        if (views != null) {
            container.addView(views.get(position));
            object = views.get(position);
        }
        return object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setKeyword(String keyword) {
        listView.setData(keyword);
    }

    public void showVote(VoteInfoLive voteInfo,VoteCallback callback){
        // Passes a fixed first argument of 3 with the vote and callback to the vote page.
        voteView.showVote(3, voteInfo,callback);
    }
}
