/*
 * Click listener that runs the review item's action through ActionManager with the stored context,
 * but only when an action exists and its url is non-empty.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.content.Context;
import android.view.View;

import com.tencent.qqlivebroadcast.component.manager.ActionManager;

class ReviewItemClickListener implements View.OnClickListener {
    final ConcertReviewItemView itemView;
    final Context context;

    ReviewItemClickListener(ConcertReviewItemView itemView, Context context) {
        this.itemView = itemView;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The null check on action comes first, so url is read only when an action exists; an
        // empty url skips the action.
        if (this.itemView.action != null && this.itemView.action.url.length() > 0) {
            ActionManager.doAction(this.itemView.action, this.context);
        }
    }
}
