/*
 * Sends stream and channel ad requests, and batches channel requests through static state.
 * requestChannelAd queues a channel with its callback, and the first call into an empty batch
 * schedules mergeChannelRequest on the UI thread 500 ms later. That merge sends one ChannelLview
 * request for all queued channels, attaches their tags and callbacks, and clears the batch.
 * requestStreamAdByChannels builds a StreamLview with the table channels placed first.
 */
package com.tencent.tads.manager;

import android.text.TextUtils;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.http.TadHttpRequest;
import com.tencent.tads.http.TadHttpService;
import com.tencent.tads.lview.ChannelLview;
import com.tencent.tads.lview.StreamLview;
import com.tencent.tads.utils.TadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TadExecutor {

    private static final String TAG = "AdExecutor";

    /**
     * Pending channels in arrival order, and each channel's callback; both are shared by
     * requestChannelAd and mergeChannelRequest.
     */
    private static ArrayList<String> channelList = new ArrayList<String>();
    private static HashMap<String, Runnable> channelRequestMap = new HashMap<String, Runnable>();

    public static void requestStreamAd() {
        SLog.d(TAG, "requestStreamAd");
        getChannelList();
    }

    /**
     * An empty list returns at once, while null is passed on. When tableChannels is non-empty, any
     * cid found as a substring of it is removed and the whole string is put at the front. For
     * example, table "a,b" and channels [a, c] give ["a,b", c].
     */
    public static void requestStreamAdByChannels(ArrayList<String> channels) {
        SLog.d(TAG, "channels: " + channels);
        if (null != channels && channels.isEmpty()) {
            return;
        }
        String tableChannel = TadConfig.getInstance().getTableChannels();
        if (!TextUtils.isEmpty(tableChannel) && null != channels) {
            Iterator<String> iterator = channels.iterator();
            while (iterator.hasNext()) {
                String cid = iterator.next();
                if (tableChannel.contains(cid)) {
                    iterator.remove();
                }
            }
            channels.add(0, tableChannel);
        }

        StreamLview lview = new StreamLview(TadUtil.getUUID());
        lview.setAllChannels(channels);
        lview.execute();
    }

    private static void getChannelList() {
    }

    public static void requestChannelAd(String channel, Runnable r) {
        SLog.d(TAG, "requestChannelAd channel: " + channel);
        // Scheduling happens only when the batch is empty, so further calls within the 500 ms join
        // the same pending merge.
        if (channelList.size() == 0) {
            TadUtil.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mergeChannelRequest();
                }
            }, 500L);
        }
        // A duplicate channel is ignored, and the callback registered first is kept.
        if (!channelList.contains(channel)) {
            channelList.add(channel);
            channelRequestMap.put(channel, r);
        }
    }

    static void mergeChannelRequest() {
        TadHttpRequest baseRequest = new TadHttpRequest();
        // The batch is copied first so the loop below can iterate while channelList is cleared at
        // the end.
        ArrayList<String> channels = new ArrayList<String>(channelList);
        SLog.d(TAG, "mergeChannelRequest channels: " + channels);

        ChannelLview lview = new ChannelLview(TadUtil.getUUID());
        lview.setChannels(channels);
        lview.sendRequest();
        // Each channel's tag and callback are attached to the lview, and its map entry is removed
        // so it is not reused by a later batch.
        for (String channel : channels) {
            Runnable r = channelRequestMap.get(channel);
            lview.addTag(channel);
            lview.addRunnable(r);
            channelRequestMap.remove(channel);
        }
        TadHttpService.getInstance().addRequestTask(baseRequest);

        // Emptying the list re-arms scheduling for the next requestChannelAd call.
        channelList.clear();
    }
}
