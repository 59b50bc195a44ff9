package com.tencent.qqlivebroadcast.business.bulletscreen.adapter;

import com.tencent.qqlivebroadcast.business.bulletscreen.view.BulletComment;

/**
 * Told when a comment's nickname is tapped in the comment list.
 */
public interface CommentListener {
    void onCommentClick(BulletComment comment);
}
