/*
 * Click listener bound to one CommentItem and its TextCommonRender. On click it logs under the
 * render's logTag and passes the comment to the render's listener. It does nothing when that
 * listener is null at click time.
 */
package com.tencent.qqlivebroadcast.business.vertical.view;

import android.view.View;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;
import com.tencent.qqlivebroadcast.log.Logger;

class RenderClickListener implements View.OnClickListener {
    final TextCommonRender render;
    final CommentItem comment;

    RenderClickListener(TextCommonRender render, CommentItem comment) {
        this.render = render;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Logger.logDebug(render.logTag, "getCommonDanmakuContentSpanString onClick");

        if(render.listener != null)
            render.listener.handleComment(comment);
    }
}
