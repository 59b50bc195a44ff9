/*
 * One row built by MySubscribeListAdapter.buildItems: the subscription, its date text, and header
 * and divider flags.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;

public class MySubscribeItem {
    public SubscribeInfo subscribeInfo;
    public boolean showDivider;
    public boolean showHeader;
    public String timeText;
}
