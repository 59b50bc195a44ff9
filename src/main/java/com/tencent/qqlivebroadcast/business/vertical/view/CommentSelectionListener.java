/*
 * Single-method callback interface that takes the CommentItem passed to onCommentSelected.
 */
package com.tencent.qqlivebroadcast.business.vertical.view;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;

public interface CommentSelectionListener {
    void onCommentSelected(CommentItem itemData);
}
