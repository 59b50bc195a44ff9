package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.view.View;

/**
 * Confirms the mute dialog: mutes the comment's writer, or lifts the mute when already muted.
 */
class ForbiddenActionListener implements View.OnClickListener {
    final CommentLayout layout;
    final BulletComment comment;
    final boolean shutUpState;

    ForbiddenActionListener(CommentLayout layout, BulletComment comment, boolean shutUpState) {
        this.layout = layout;
        this.comment = comment;
        this.shutUpState = shutUpState;
    }

    @Override
    public void onClick(View v) {
        CommentLayout.doForbiddenAction(layout, comment, shutUpState);
    }
}
