/*
 * Click listener that binds one CommentItem to a HostItemView. On click it writes an info log
 * under the HostItemView tag, then forwards the comment to the owner's actionListener, which is
 * read at click time.
 */
package com.tencent.qqlivebroadcast.business.vertical.view;

import android.view.View;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.log.Logger;

class HostInteractClickListener implements View.OnClickListener {
    final HostItemView owner;
    final CommentItem comment;

    HostInteractClickListener(HostItemView owner, CommentItem comment) {
        this.owner = owner;
        this.comment = comment;

    }

    @Override
    public void onClick(View v) {
        Logger.logInfo("HostItemView", "interact click");
        owner.actionListener.handleComment(comment);

    }

}
