/*
 * Routes view events from the channel list's items by event code. Codes 1001 and 1002 go to the
 * activity's adapter as message or data events when an adapter exists. Code 1004 acts like a
 * title-bar double click, which scrolls to the top and then refreshes if the list is at the top.
 * Other codes have no effect.
 */
package com.tencent.qqlivebroadcast.business.channel;

import android.view.View;

import com.tencent.qqlivebroadcast.component.event.EventMessage;
import com.tencent.qqlivebroadcast.component.manager.ViewEventListener;

/**
 * get msg and do operations
 */
class SecondChannelEventListener implements ViewEventListener {

    /**
     * SecondChannelActivity for main
     */
    final SecondChannelActivity activity;

    /**
     * create instance
     * @param a SecondChannelActivity
     */
    SecondChannelEventListener(SecondChannelActivity a) {
        activity = a;
    }

    /**
     * view event found.
     * @param event the event info
     * @return always true
     */
    @Override
    public boolean onViewEvent(EventMessage event, View parent, int parentPosition) {
        switch (event.getCode()) {
            case 1001:
                if (activity.mAdapter != null) {
                    activity.mAdapter.onMessageEvent(event);
                }
                break;
            case 1002:
                if (activity.mAdapter != null) {
                    activity.mAdapter.onDataEvent(event);
                }
                break;
            case 1004:
                activity.onTitleBarDoubleClick();
                break;
            case 2001:
                if (activity.mAdapter != null) {
                }
                break;
            default:
                break;
        }

        // Returns true for every code, including codes that are not handled.
        return true;
    }
}
