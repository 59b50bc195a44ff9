/*
 * Builds the ad-slot request for a list of channels and, after the parent has parsed a reply,
 * passes the parsed orders and channel ads to TadManager. createSlotJsonArray fills loids from
 * TadConfig on its first run when it has channels, so setChannels must be called before the
 * request is built. dispatchResponse then marks each collected tag as updated in TadManager and
 * posts any queued runnables to the UI thread.
 */
package com.tencent.tads.lview;

import android.text.TextUtils;

import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.utils.TadUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelLview extends LviewTransfer {

    protected ArrayList<Integer> loids = new ArrayList<Integer>();
    protected ArrayList<String> channels = new ArrayList<String>();

    public ChannelLview(String requestId) {
        super(requestId);
        // Sent as "adtype" in the request; the value equals PLAY_ROUND_SDK.
        playRountType = 1;
    }

    public void setChannels(ArrayList<String> channels) {
        this.channels = channels;
    }

    @Override
    public void dispatchResponse() {
        TadManager.addOrder(orderMap);
        TadManager.addChannelAd(channelMap);
        for (String tag : tags) {
            TadManager.updateReqTag(tag);
        }
        // postList stays null until addRunnable is first called, so it is checked before use.
        if(!TadUtil.isEmpty(postList)) {
            for (Runnable runnable : postList) {
                TadUtil.runOnUiThread(runnable, 0);
            }
            postList.clear();
        }
    }

    @Override
    public JSONArray createSlotJsonArray() {
        JSONArray jsonArray = null;
        if (!TadUtil.isEmpty(channels)) {
            // loids is filled only while empty, so later requests reuse the same list and
            // subclasses that fill it in their constructor keep their own order. For example, with
            // stream and seed enabled and focus disabled, the slot carries loid "1,8".
            if (TadUtil.isEmpty(loids)) {
                if (TadConfig.getInstance().isEnableAdForType(true, "stream")) {
                    loids.add(1);
                }
                if (TadConfig.getInstance().isEnableAdForType(true, "focus")) {
                    loids.add(4);
                }
                if (TadConfig.getInstance().isEnableAdForType(true, "seed")) {
                    loids.add(8);
                }
            }
            try {
                jsonArray = new JSONArray();
                JSONObject obj = new JSONObject();
                obj.put("loid", TextUtils.join(",", loids));
                obj.put("channel", TextUtils.join(",", channels));
                jsonArray.put(obj);
            } catch (Throwable e) {
                // Any failure yields null, which createRequestJson takes as nothing to send.
                jsonArray = null;
            }
        }
        return jsonArray;
    }
}
