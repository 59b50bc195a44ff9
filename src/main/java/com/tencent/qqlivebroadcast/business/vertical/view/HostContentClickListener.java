/*
 * Click listener that binds one CommentItem to a HostItemView. On click it passes that comment to
 * the owner's actionListener, which is read at click time rather than captured earlier.
 */
package com.tencent.qqlivebroadcast.business.vertical.view;

import android.view.View;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;

class HostContentClickListener implements View.OnClickListener {
    final HostItemView owner;
    final CommentItem comment;

    HostContentClickListener(HostItemView owner, CommentItem comment) {
        this.owner = owner;
        this.comment = comment;

    }

    @Override
    public void onClick(View v) {
        owner.actionListener.handleComment(comment);
    }

}
