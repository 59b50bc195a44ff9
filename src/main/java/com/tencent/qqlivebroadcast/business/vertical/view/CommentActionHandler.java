/*
 * Callback that receives the CommentItem behind a clicked comment row.
 */
package com.tencent.qqlivebroadcast.business.vertical.view;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;

public interface CommentActionHandler {
    void handleComment(CommentItem itemData);
}
