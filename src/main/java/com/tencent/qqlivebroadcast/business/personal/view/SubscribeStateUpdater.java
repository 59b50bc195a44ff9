/*
 * Runnable that paints the subscribe button of a LiveSubscribeItemView for a state fixed at
 * construction, reading the item's package-visible views and colors directly.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

import com.tencent.qqlivebroadcast.R;

/**
 * 更新订阅状态显示的task
 */
class SubscribeStateUpdater implements Runnable
{
    final LiveSubscribeItemView itemView;
    final boolean                subscribed;

    SubscribeStateUpdater(LiveSubscribeItemView itemView, boolean subscribed)
    {
        this.itemView = itemView;
        this.subscribed = subscribed;
    }

    @Override
    public void run()
    {
        // Both branches set the same background; only the Boolean tag on the layout, the label and
        // the text color differ, so the tag always matches what is shown.
        if (this.subscribed)
        {
            itemView.attentLayout.setTag(true);
            itemView.attentLayout.setBackgroundResource(R.drawable.home_hot_other_notice_selector);
            itemView.attentText.setText(R.string.live_subscribed);
            itemView.attentText.setTextColor(itemView.highlightColor);
        } else
        {
            itemView.attentLayout.setTag(false);
            itemView.attentLayout.setBackgroundResource(R.drawable.home_hot_other_notice_selector);
            itemView.attentText.setText(R.string.live_subscribe);
            itemView.attentText.setTextColor(itemView.normalColor);
        }

    }
}
