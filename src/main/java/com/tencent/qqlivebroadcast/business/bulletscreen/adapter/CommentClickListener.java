package com.tencent.qqlivebroadcast.business.bulletscreen.adapter;

import android.view.View;

import com.tencent.qqlivebroadcast.business.bulletscreen.view.BulletComment;

/**
 * Hands a tap on one comment's nickname to the adapter's listener, when one is set.
 */
class CommentClickListener implements View.OnClickListener {
    final TempRecylerCommentAdapter adapter;
    final BulletComment comment;

    CommentClickListener(TempRecylerCommentAdapter adapter, BulletComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onCommentClick(comment);
        }
    }
}
