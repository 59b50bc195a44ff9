/*
 * Retry click for the error tip that VerticalTipsView shows for message 12; it sends event 10028
 * to the tips view's listener.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.view.View;

import com.tencent.qqlivebroadcast.business.player.event.Event;

/**
 * 重试事件
 */
class TipsRetryClickListener implements View.OnClickListener {
   final VerticalTipsView view;

   TipsRetryClickListener(VerticalTipsView view) {
       this.view = view;
   }

   @Override
   public void onClick(View v) {
       view.listener.consume(Event.create(10028));
   }
}
