/*
 * Loads the diamond purchase items by combining a server list with present-level bonus data from
 * Midas, and caches the merged result. The constructor seeds diamondItems from the cached response
 * so loadData can report it at once; loadData then sends the server request and the Midas query in
 * parallel. Each callback sets its own flag, and notifyIfReady builds bonus descriptions, writes
 * the cache and dispatches success only after both netLoaded and midasLoaded are true. A server
 * failure still counts as loaded when cached items exist, whereas a Midas error, stop or non-zero
 * ret dispatches a failure straight away.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.midas.api.IAPMidasNetCallBack;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.property.MidasPayLauncher;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DiamondConsumeItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DiamondListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DiamondListResponse;
import com.tencent.qqlivebroadcast.cache2.CacheFilePaths;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiamondListModel extends BaseDataModel implements IAPMidasNetCallBack, JceResultCallback {
    /**
     * Items shown to callers; getDiamondItems returns this same list, so its contents change in
     * place on each load.
     */
    private final ArrayList<DiamondConsumeItem> diamondItems = new ArrayList<>();
    private DiamondListResponse diamondListResponse;
    private Activity activity;
    /**
     * Maps a purchase count threshold to its bonus amount, rebuilt from each successful Midas
     * reply.
     */
    private final Map<Integer, Integer> presentLevels = new HashMap<>();
    private String activityDesc = "";
    /**
     * Reset by loadData and set by the two callbacks; volatile so a write in one callback is
     * visible when the other checks both flags.
     */
    private volatile boolean midasLoaded = false;
    private volatile boolean netLoaded = false;

    public DiamondListModel(Activity activity) {
        this.activity = activity;
        this.diamondListResponse = new DiamondListResponse();
        ProtocolPackage.readFromCache(diamondListResponse, CacheFilePaths.getDiamondListPath());
        // Items and activityDesc are taken from the cache only when it yields a non-null
        // diamondList.
        if (diamondListResponse != null &&  diamondListResponse.diamondList != null) {
            diamondItems.addAll(diamondListResponse.diamondList);
            activityDesc = diamondListResponse.OBSOLETE_activityDesc;
        }
    }

    public ArrayList<DiamondConsumeItem> getDiamondItems() {
        return diamondItems;
    }

    public void loadData() {
        Logger.logInfo("DiamondListModel", "loadData");
        midasLoaded = false;
        netLoaded = false;
        // With cached items, success is dispatched before any result arrives, and listeners get
        // another finish later when both sources complete or one fails.
        if (diamondItems != null && diamondItems.size() > 0) {
            dispatchLoadFinish(this, 0, true, false);
        }
        DiamondListRequest request = new DiamondListRequest();
        request.OBSOLETE_showType = 0;
        ProtocolManager2.getInstance().send(RequestIdGenerator.nextId(), request, this);
        MidasPayLauncher.launchNetPay(activity, this);
    }

    @Override
    public void onJceResult(int reqId, int errCode, JceStruct request, JceStruct response) {
        if (errCode == 0 && response != null && response instanceof DiamondListResponse) {
            DiamondListResponse listResponse = (DiamondListResponse) response;
            if (listResponse.diamondList != null && listResponse.errCode == 0) {
                diamondListResponse = listResponse;
                // A new item without a description takes the description of an old item with the
                // same count; with several matches the last one wins.
                for (DiamondConsumeItem otherItem : diamondListResponse.diamondList) {
                    if (TextUtils.isEmpty(otherItem.OBSOLETE_description)) {
                        for (DiamondConsumeItem item : diamondItems) {
                            if (otherItem.count == item.count) {
                                otherItem.OBSOLETE_description = item.OBSOLETE_description;
                            }
                        }
                    }
                }
                diamondItems.clear();
                diamondItems.addAll(diamondListResponse.diamondList);
                netLoaded = true;
                notifyIfReady();;
            } else if (diamondItems != null && diamondItems.size() > 0) {
                netLoaded = true;
                notifyIfReady();
            } else {
                // errCode is 0 in this branch, so this finish carries code 0.
                dispatchLoadFinish(this, errCode, true, false);
            }

        } else if (diamondItems != null && diamondItems.size() > 0) {
            netLoaded = true;
            notifyIfReady();
        } else {
            dispatchLoadFinish(this, errCode, true, false);
        }
    }

    // Uses the bonus of the highest present level the item's count reaches
    private void fillDescription(DiamondConsumeItem item) {
        // With levels {100:10, 500:60}, a count of 600 picks threshold 500 and bonus 60, while a
        // count of 50 matches nothing and gets an empty description; a zero bonus also gives an
        // empty one.
        int value = -1;
        int maxThresh = -1;
        for (Map.Entry<Integer, Integer> pair : presentLevels.entrySet()) {
            if (item.count >= pair.getKey() && maxThresh < pair.getKey()) {
                maxThresh = pair.getKey();
                value = pair.getValue();
            }
        }
        if (maxThresh > -1 && value > 0) {
            item.OBSOLETE_description = activity.getResources().getString(R.string.diamond_pay_give, "" + value);
        } else {
            item.OBSOLETE_description = "";
        }
    }

    // Only finishes once both the server list and the Midas present levels are loaded
    private void notifyIfReady()  {
        if (!midasLoaded || !netLoaded) {
            return;
        }

        // Every item's description is rebuilt from presentLevels, replacing any text copied or
        // cached earlier.
        if (!diamondItems.isEmpty()) {
            for (DiamondConsumeItem item : diamondItems) {
                fillDescription(item);
            }
        }

        // A Midas title overrides the response's activity text; without one, the response's text
        // is kept and adopted.
        if (!TextUtils.isEmpty(activityDesc)) {
            diamondListResponse.OBSOLETE_activityDesc = activityDesc;
        } else {
            activityDesc = diamondListResponse.OBSOLETE_activityDesc;
        }

        // The cache is written only here, after both sources finished, so the next constructor
        // starts from the merged list.
        ProtocolPackage.writeToCache(diamondListResponse, CacheFilePaths.getDiamondListPath());

        dispatchLoadFinish(this, 0, true, false);
    }

    @Override
    public void MidasNetError(String reqType, int errCode, String desc) {
        dispatchLoadFinish(this, errCode, true, false);
    }

    @Override
    public void MidasNetFinish(String reqType, String result) {
        int retCode = 0;
        try {
            JSONObject json = new JSONObject(result);
            // A missing "ret" gives -865, the same code used for parse failures and stops. A
            // non-zero ret finishes the load with that code and leaves midasLoaded false.
            retCode = json.optInt("ret", -865);
            Logger.logInfo("DiamondListModel", "MidasNetFinish:reqType:" + reqType + ",ret" + retCode + ",result:" + result);
            if (retCode == 0) {
                // getString throws when present_level is absent, which lands in the catch and
                // finishes with -865.
                String presentLevelsStr = json.getString("present_level");
                presentLevels.clear();
                activityDesc = "";
                if (!TextUtils.isEmpty(presentLevelsStr)) {
                    // The array holds alternating threshold and bonus values
                    JSONArray levels = new JSONArray(presentLevelsStr);
                    // Pairs stop before the last element, so an odd-length array [100,10,500,60,9]
                    // stores 100→10 and 500→60 and drops the 9.
                    int last = levels.length() - 1;
                    for (int index = 0; index < last; index += 2) {
                        presentLevels.put(levels.optInt(index), levels.optInt(index + 1));
                    }
                    // The activity title is read only when present_level is non-empty, and
                    // first_mpinfo_ex wins over utp_mpinfo_ex.
                    JSONObject mp_info = json.optJSONObject("mp_info");
                    if (mp_info != null) {
                        JSONObject first = mp_info.optJSONObject("first_mpinfo_ex");
                        if (first != null) {
                            activityDesc = first.optString("title");
                        } else {
                            JSONObject utp = mp_info.optJSONObject("utp_mpinfo_ex");
                            if (utp != null) {
                                activityDesc = utp.optString("title");
                            }
                        }
                    }
                }
                // Set even when present_level was empty, which leaves presentLevels empty so every
                // item gets an empty description.
                midasLoaded = true;
                notifyIfReady();
            } else {
                dispatchLoadFinish(this, retCode, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dispatchLoadFinish(this, -865, true, false);
        }
    }

    @Override
    public void MidasNetStop(String reqType) {
        // A stopped Midas query ends the load with -865 without waiting for the server list.
        dispatchLoadFinish(this, -865, true, false);
    }
}
