package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import com.tencent.qqlivebroadcast.business.bulletscreen.adapter.CommentListener;

/**
 * A tapped nickname in the comment list opens the action dialog for that comment.
 */
class CommentItemListener implements CommentListener {
    final CommentLayout layout;

    CommentItemListener(CommentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCommentClick(BulletComment comment) {
        CommentLayout.showActionDialog(layout, comment);
    }
}
