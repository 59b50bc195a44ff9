/*
 * Receives the outcome of an attention request and posts an AttentResultTask to the view's
 * handler, so the UI update runs there. It then unregisters itself from the attention model so it
 * reacts only once, and it ignores the item list.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.component.modelv2.VideoAttentListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;

import java.util.List;

class AttentListener implements VideoAttentListener
{
    final LiveBeforeView view;

    AttentListener(LiveBeforeView view)
    {
        this.view = view;
        return;
    }

    public void onVideoAttentOptionStated(int resultCode, List<VideoAttentItem> items)
    {
        this.view.handler.post(new AttentResultTask(this, resultCode));
        this.view.attentModel.removeListener(this);
        return;
    }
}
