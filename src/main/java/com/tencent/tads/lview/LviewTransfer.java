/*
 * Base for requests to the lview server. sendRequest builds the body through createRequestJson,
 * which wraps the subclass's createSlotJsonArray, and queues an HTTP POST with this object as the
 * listener. When a reply arrives, onReceived has TadParser fill orderMap and channelMap through
 * setOrderMap and setChannelMap, then runs either onEmptyResponse or the subclass's
 * dispatchResponse. Tags and runnables are collected before sending through addTag and
 * addRunnable. They are consumed on success; on failure each tag is removed from TadManager
 * instead.
 */
package com.tencent.tads.lview;

import android.text.TextUtils;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.data.ChannelAdItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.http.TadHttpRequest;
import com.tencent.tads.http.TadHttpService;
import com.tencent.tads.http.TadRequestListener;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.utils.TadParam;
import com.tencent.tads.utils.TadUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LviewTransfer extends TadRequestListener {

    /**
     * Uses the runtime class name, so log lines from subclasses show their own name.
     */
    protected final String TAG = getClass().getSimpleName();

    public static final int PLAY_ROUND_LVIEW = 0;
    public static final int PLAY_ROUND_SDK = 1;
    public static final int PLAY_ROUND_SDK_PRE_LOAD = 2;
    public static final int PLAY_ROUND_LVIEW_PRE_LOAD = 3;
    /**
     * Sent as "adtype" in every request; subclasses choose the value. The field name is spelled as
     * it stands.
     */
    protected int playRountType = PLAY_ROUND_LVIEW;

    protected final String requestId;
    protected ArrayList<String> tags = new ArrayList<String>();
    /**
     * The setters merge with putAll rather than replace, and nothing in this class clears these
     * maps, so a second reply on the same object adds to the first.
     */
    protected HashMap<String, ChannelAdItem> channelMap = new HashMap<String, ChannelAdItem>(4);
    protected HashMap<String, TadOrder> orderMap = new HashMap<String, TadOrder>();
    protected ArrayList<Runnable> postList;
    /**
     * StreamIncreaseLview sets this to 1 and copies it into each order it appends.
     */
    protected int expAction = 0;

    public LviewTransfer(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void onReceived(String response) {
        super.onReceived(response);
        TadParser.parseAdJson(response, this);
        // A reply counts as empty when no channel item was parsed, even if orders were.
        if (orderMap == null || TadUtil.isEmpty(channelMap)) {
            onEmptyResponse();
        } else {
            SLog.d("dispatchResponse");
            dispatchResponse();
            // Clearing tags after dispatch means a later failure on this object no longer removes
            // them from TadManager.
            tags.clear();
            if(postList != null) {
                postList.clear();
            }
        }
    }

    /**
     * Hook for subclasses; it does nothing by default.
     */
    public void onEmptyResponse() {

    }

    @Override
    public void onFailed() {
        super.onFailed();
        // Each tag added through addTag is passed to TadManager.removeReqTag, but the list itself
        // is kept.
        for (String tag : tags) {
            TadManager.removeReqTag(tag);
        }
    }

    public void addTag(String tag) {
        // Null and empty tags are dropped.
        if (!TextUtils.isEmpty(tag)) {
            tags.add(tag);
        }
    }

    public void addRunnable(Runnable run) {
        // The list is created on the first call, even when the runnable passed in is null.
        if (postList == null) {
            postList = new ArrayList<Runnable>(4);
        }
        if(run != null) {
            postList.add(run);
        }
    }

    public String getRequestId() {
        return requestId;
    }

    public void sendRequest() {
        // If there is no network, no request JSON or no HTTP lview URL, nothing is sent and no
        // callback follows, so neither onReceived nor onFailed runs.
        if (TadUtil.isNetworkAvaiable()) {
            JSONObject requestJson = createRequestJson();
            if (requestJson != null) {
                String lviewUrl = TadConfig.getInstance().getLviewUrl();
                if (TadUtil.isHttpUrl(lviewUrl)) {
                    TadHttpRequest request = new TadHttpRequest(requestId);
                    request.setUrl(lviewUrl);
                    request.setPostJson(requestJson.toString());
                    request.setListener(this);
                    TadHttpService.getInstance().addRequestTask(request);
                }
            }
        }
    }

    public JSONObject createRequestJson() {
        JSONObject requestJson = null;
        JSONArray jsonArray = createSlotJsonArray();
        if (jsonArray != null) {
            requestJson = new JSONObject();
            try {
                requestJson.put("adtype", playRountType);
                requestJson.put("pf", "aphone");

                JSONObject ext = new JSONObject();
                JSONObject mob = new JSONObject();
                // The request id goes through TadUtil.getEncryptDataStr and is sent as
                // ext.mob.mobstr.
                mob.put("mobstr", TadUtil.getEncryptDataStr(requestId));
                ext.put("mob", mob);
                requestJson.put("ext", ext);
                requestJson.put("appversion", "170413");
                requestJson.put("chid", TadParam.CHID_VALUE);
                requestJson.put("slot", jsonArray);
                String uin = TadUtil.getQq();
                // uin is added only when it is neither null nor empty.
                if(uin != null && !"".equals(uin)) {
                    requestJson.put("uin", uin);
                }
            } catch (JSONException e) {
                // A JSONException drops the whole request by returning null.
                requestJson = null;
            }
        }
        return requestJson;
    }

    public abstract JSONArray createSlotJsonArray();

    public abstract void dispatchResponse();

    /**
     * Merges into the existing map. A null argument makes putAll throw.
     */
    public void setOrderMap(HashMap<String, TadOrder> orderMap) {
        this.orderMap.putAll(orderMap);
    }

    public void setChannelMap(HashMap<String, ChannelAdItem> channelMap) {
        this.channelMap.putAll(channelMap);
    }
}
