/*
 * Handles a tap on a message row: it marks the holder's current message read and restyles the row,
 * then runs the message's decoded action if that action is valid, and otherwise opens the detail
 * screen when the decoded detail is valid.
 */
package com.tencent.qqlivebroadcast.business.messages.adapter2;

import android.view.View;

import com.tencent.qqlivebroadcast.business.messages.activity.RTDetailActivity;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;

// 点击子项逻辑分发
class ItemClickListener implements View.OnClickListener {
    /**
     * The message is read from the holder at click time, so a click acts on whatever message the
     * holder is bound to at that moment.
     */
    final TextMessageViewHolder holder;

    ItemClickListener(TextMessageViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 先标已读
        if(holder.boundMessage != null && !holder.boundMessage.isRead()){
            holder.boundMessage.markRead();
            holder.applyReadStyle(holder.boundMessage.isRead());
        }

        Action action = holder.boundMessage.parseAction();
        if (action != null && action.isValid()) {
            ActionManager.doAction(action, holder.activity);
        } else {
            // 否则跳详情
            RTDelta delta = holder.boundMessage.parseDetail();
            if (delta != null && delta.isValid()) {
                RTDetailActivity.start(holder.activity, holder.boundMessage);
            }
        }
    }
}
