/*
 * Wraps one LiveSubscribeItemView so that its bindAttentState call can be passed around and run as
 * a Runnable.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

/**
 * 刷新关注状态的task
 */
class SubscribeItemRefresher implements Runnable
{
    final LiveSubscribeItemView itemView;

    SubscribeItemRefresher(LiveSubscribeItemView itemView)
    {
        this.itemView = itemView;
    }

    @Override
    public void run()
    {
        itemView.bindAttentState();
    }
}
