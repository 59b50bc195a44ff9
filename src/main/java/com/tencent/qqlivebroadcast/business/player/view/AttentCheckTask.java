/*
 * Runs with the result of an attention-state query and picks which button the owner's view shows.
 * A zero result code counts as success. On success, the subscribe button appears only when the
 * first item exists and its attentState is 0, and every other success case shows watch-more.
 * Failures show watch-more and toast the failure text with the numeric code appended.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import java.util.List;

class AttentCheckTask implements Runnable
{
    final int resultCode;
    final List attentItems;
    final LiveBeforeAttentListener owner;

    AttentCheckTask(LiveBeforeAttentListener owner, int resultCode, List attentItems)
    {
        this.owner = owner;
        this.resultCode = resultCode;
        this.attentItems = attentItems;
        return;
    }

    public void run()
    {
        if (this.resultCode == 0) {
            // The checks short-circuit left to right, so a null or empty list never reaches
            // get(0); e.g. an empty list or a first item with state 1 both fall to watch-more.
            if ((this.attentItems == null) || (this.attentItems.size() < 1) || (this.attentItems.get(0) == null) || (((VideoAttentItem) this.attentItems.get(0)).attentState != 0)) {
                this.owner.view.showWatchMoreButton();
            } else {
                this.owner.view.showSubscribeButton();
            }
        } else {
            this.owner.view.showWatchMoreButton();
            // The toast text is the resource string followed directly by the code, with no
            // separator; e.g. code -3 yields the message ending in "-3".
            ToastUtils.showShort(this.owner.view.context, new StringBuilder().append(this.owner.view.context.getResources().getString(R.string.live_before_tips_get_attent_failed)).append(this.resultCode).toString());
        }
        return;
    }
}
