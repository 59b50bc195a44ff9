/*
 * Fetches channel ads in batches of at most five channels taken from setAllChannels, one request
 * at a time. execute sends the next batch, and both onReceived and onFailed call it again, so the
 * batches continue until start passes the end of the list. Parsed orders and channel ads go
 * straight to TadManager, without the tag and runnable handling that ChannelLview does.
 */
package com.tencent.tads.lview;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.utils.TadUtil;

import java.util.ArrayList;

public class StreamLview extends ChannelLview {

    private int start = 0;
    private ArrayList<String> allChannels;

    public StreamLview(String requestId) {
        super(requestId);

        // loids is filled here in the order stream, seed, focus, so the joined loid string follows
        // that order. If any type is enabled, ChannelLview's own fill is skipped.
        if (TadConfig.getInstance().isEnableAdForType(true, "stream")) {
            loids.add(1);
        }
        if (TadConfig.getInstance().isEnableAdForType(true, "seed")) {
            loids.add(8);
        }
        if (TadConfig.getInstance().isEnableAdForType(true, "focus")) {
            loids.add(4);
        }
    }

    public void setAllChannels(ArrayList<String> allChannels) {
        this.allChannels = allChannels;
    }

    public void execute() {
        if (!TadUtil.isEmpty(allChannels)) {
            int len = allChannels.size();
            if (this.start < len) {
                // For 12 channels the batches cover 0–5, 5–10 and 10–12; start then becomes 15 and
                // execute stops.
                int end = (this.start + 5) < len ? (this.start + 5) : len;
                this.channels = new ArrayList<String>();
                this.channels.addAll(allChannels.subList(this.start, end));
                this.start += 5;
                this.sendRequest();
            }
        }
    }

    @Override
    public void onReceived(String response) {
        // The current batch is dispatched before the next request goes out. The maps are never
        // cleared, so each later dispatch passes earlier batches' entries to TadManager again.
        super.onReceived(response);
        execute();
    }

    @Override
    public void onFailed() {
        super.onFailed();
        execute();
    }

    @Override
    public void dispatchResponse() {
        SLog.d(TAG, "dispatchResponse");
        TadManager.addOrder(orderMap);
        TadManager.addChannelAd(channelMap);
    }
}
