/*
 * Abstract base for subscription list adapters. It holds shared state: the subscription list, the
 * list model, a LivePollManager, a context and a comparator for ordering entries.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tencent.qqlivebroadcast.component.manager.LivePollManager;
import com.tencent.qqlivebroadcast.component.modelv2.MySubscribeListModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class SubscribeBaseAdapter extends BaseAdapter {

    /**
     * Starts as an empty list rather than null, so subclasses can count and iterate it before any
     * data arrives.
     */
    protected List<SubscribeInfo> subscribes = new ArrayList<SubscribeInfo>();
    protected MySubscribeListModel model;
    protected LivePollManager manager;
    protected Context context;
    protected Comparator<SubscribeInfo> comparator;


    /**
     * Subclasses react here when the subscription identified by pid changes at the given
     * timestamp.
     */
    abstract public void onSubscribeChanged(String pid, long timestamp);
}
