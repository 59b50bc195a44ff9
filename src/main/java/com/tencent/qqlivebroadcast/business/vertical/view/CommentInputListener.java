package com.tencent.qqlivebroadcast.business.vertical.view;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;

/**
 * What ChatRoomCommentInputView reports while a comment is typed and sent. The position is the one
 * the posted comment was shown at, so the update or failure can replace it.
 */
public interface CommentInputListener {
    void onCommentPosted(int position, CommentItem content);

    void onInputClick();

    void onInputShown();

    void onInputHidden();

    void onCommentUpdated(int position, CommentItem content);

    void onCommentFailed(int position, String content);
}
