package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.view.View;

/**
 * The anchor's manage button on a comment: asks whether its writer is muted, and the reply opens
 * the mute dialog.
 */
class ManageClickListener implements View.OnClickListener {
    final CommentLayout layout;
    final BulletComment comment;

    ManageClickListener(CommentLayout layout, BulletComment comment) {
        this.layout = layout;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        CommentLayout.queryMuteState(layout, comment);
    }
}
