/*
 * Row click handler for an interaction item. It passes the item's vote info to the adapter's vote
 * listener when one is set, then sends a click report with the item's rich type and comment id.
 */
package com.tencent.qqlivebroadcast.business.player.adapter;

import android.view.View;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.FullPlayerInteractionItemClickReportObj;

class VoteClickListener implements View.OnClickListener {
    final InteractionAdapter adapter;
    final CommentItem item;
    VoteClickListener(InteractionAdapter owner, CommentItem item) {
        adapter = owner;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after the row was bound still receives
        // the click.
        if (adapter.voteListener != null) {
            adapter.voteListener.onVoteUpdated(item.voteInfo);
        }
        //上报
        new FullPlayerInteractionItemClickReportObj(item.richType, item.commentId).report();
    }
}
