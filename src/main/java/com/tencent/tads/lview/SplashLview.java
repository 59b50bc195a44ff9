/*
 * Requests splash ads for a single slot and uses the reply in one of two ways, chosen by
 * playRountType. In SDK preload mode, dispatchResponse resets the show counts of the returned
 * orders, stores a new splash cache and starts downloading image, video and H5 material for those
 * orders. In lview preload mode, createSlotJsonArray first loads the cached splash data into
 * mCacheData. onAdHit later takes the first returned order for the loader's channel, resolves it
 * against that cache and gives the loader either a copied order or an empty item before telling it
 * lview has finished. setLoader must be called before a reply arrives in that mode.
 */
package com.tencent.tads.lview;

import android.text.TextUtils;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.cache.TadCache;
import com.tencent.tads.cache.TadStat;
import com.tencent.tads.data.ChannelAdItem;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.data.TadCacheSplash;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadLocItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.fodder.TadH5Manager;
import com.tencent.tads.fodder.TadImageManager;
import com.tencent.tads.fodder.TadVideoManager;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.report.Dp3FillItem;
import com.tencent.tads.utils.TadUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashLview extends LviewTransfer {

    public SplashLview(String requestId, int playRoundType) {
        super(requestId);
        this.playRountType = playRoundType;
        // Lview preload starts tagged "lv-sp"; tryToResetSrc switches the tag to "lv-spot" once
        // the loader is no longer waiting.
        if (this.playRountType == PLAY_ROUND_LVIEW_PRE_LOAD) {
            setAdtyString("lv-sp");
        }
    }

    private SplashAdLoader mLoader;

    public void setLoader(SplashAdLoader loader) {
        mLoader = loader;
    }

    private void tryToResetSrc() {
        // The tag changes only in lview preload mode, with a loader set, and only after its
        // isWaiting flag has gone false.
        if (this.playRountType == PLAY_ROUND_LVIEW_PRE_LOAD && mLoader != null && !mLoader.isWaiting) {
            setAdtyString("lv-spot");
        }
    }

    @Override
    public void onFailed() {
        // The tag is reset before the parent's failure handling removes the request tags.
        tryToResetSrc();
        super.onFailed();
    }

    @Override
    public void onReceived(String response) {
        // super.onReceived(response) is not called here, so onEmptyResponse never runs; an empty
        // reply only triggers tryToResetSrc.
        TadParser.parseAdJson(response, this);
        if (orderMap == null || TadUtil.isEmpty(channelMap)) {
            tryToResetSrc();
        } else {
            dispatchResponse();
            tags.clear();
            if(postList != null) {
                postList.clear();
            }
            // Reports the elapsed milliseconds since startTag, and only for non-empty replies.
            onReceived(System.currentTimeMillis() - startTag);
        }
    }

    @Override
    public void dispatchResponse() {
        ArrayList<TadOrder> orderList = new ArrayList<TadOrder>();
        // The orders are copied into a list so the same set can be passed to the three resource
        // managers.
        orderList.addAll(orderMap.values());
        // 从orderMap拿到新的订单，将显示次数置为0
        for (TadOrder order : orderList) {
            if (order != null && !TextUtils.isEmpty(order.oid)) {
                TadStat.getInstance().resetAdShowTimes(order.oid);
            }
        }
        // 建立频道到开屏位置的索引
        HashMap<String, TadLocItem> map = new HashMap<String, TadLocItem>();
        // Channels with an empty name or no splash entry are left out of the index.
        for (ChannelAdItem item : channelMap.values()) {
            if (item != null && !TextUtils.isEmpty(item.getChannel()) && item.getSplashAd() != null) {
                map.put(item.getChannel(), item.getSplashAd());
            }
        }

        // With any other round type, the parsed data is not used here.
        if (this.playRountType == PLAY_ROUND_SDK_PRE_LOAD) {
            cacheAndDownload(map, orderList);
        } else if (this.playRountType == PLAY_ROUND_LVIEW_PRE_LOAD) {
            onAdHit(map);
            // The finished flag is set before onLviewFinished, so the loader's callback already
            // sees it.
            mLoader.isLviewFinished = true;
            mLoader.onLviewFinished();

            tryToResetSrc();
        }
    }

    private void cacheAndDownload(HashMap<String, TadLocItem> map, ArrayList<TadOrder> l) {
        SLog.d(TAG, "cacheAndDownload");

        // The cache is built from the whole index and every parsed order, expired orders are
        // dropped, and only then is it persisted.
        TadCacheSplash splashShow = new TadCacheSplash();
        splashShow.setSplashIndex(map);
        splashShow.setOrderMap(orderMap);
        splashShow.removeExpiredOrder();
        // 存储缓存并拉取素材
        TadCache.cacheSplashAd(splashShow);
        // The managers refresh from the new cache before loading material for the orders in this
        // reply.
        TadImageManager.get().updateCache();
        TadVideoManager.get().updateCache();
        TadH5Manager.get().updateCache();

        // Material is requested only when the reply held at least one order.
        if (!TadUtil.isEmpty(l)) {
            SLog.d(TAG, "try to load:" + l);
            TadImageManager.get().loadResource(l);
            TadVideoManager.get().loadResource(l);
            TadH5Manager.get().loadResource(l);
        }
    }

    private void onAdHit(HashMap<String, TadLocItem> cacheMap) {
        SLog.d(TAG, "onAdHit: " + cacheMap);
        // Returns without recording anything when there is no loader, the loader has stopped
        // waiting, or the index is empty.
        if (mLoader == null || !mLoader.isWaiting || TadUtil.isEmpty(cacheMap)) {
            return;
        }

        // mCacheData is set only by createSlotJsonArray in lview preload mode and is null when no
        // splash cache existed.
        if (mCacheData == null) {
            return;
        }
        TadLocItem locItem = cacheMap.get(mLoader.channel);
        // A channel missing from the reply and a channel with no orders are each recorded as a
        // fill item with its own code, 900 or 901.
        if (locItem == null) {
            mLoader.addDp3Item(new Dp3FillItem(
                    0,
                    mLoader.channel, "", "", mLoader.loadId, mLoader.loadId, 900));
            return;
        }

        String[] uoidArray = locItem.getUoidArray();
        String[] orderArray = locItem.getOrderArray();

        if (TadUtil.isEmpty(orderArray)) {
            mLoader.addDp3Item(new Dp3FillItem(
                    0,
                    mLoader.channel, "", "", mLoader.loadId, mLoader.loadId, 901));
            return;
        }

        // Only the first entry of each array is used.
        String oid = null;
        String uoid = null;
        if (!TadUtil.isEmpty(uoidArray)) {
            uoid = uoidArray[0];
        }
        oid = orderArray[0];

        // With no cached orders, the method returns without a fill item or an empty item.
        if (TadUtil.isEmpty(mCacheData.getOrderMap())) {
            return;
        }

        // When the reply gives no uoid, it is taken from the cached index for the same channel at
        // the position where the oid matches. For example, with cached orders ["a","b"], cached
        // uoids ["u1","u2"] and reply oid "b", uoid becomes "u2".
        if (TextUtils.isEmpty(uoid)
            && !TadUtil.isEmpty(mCacheData.getSplashAdMap())
            && mCacheData.getSplashAdMap().get(mLoader.channel) != null) {
            String[] oidArray = ((TadLocItem) mCacheData.getSplashAdMap().get(mLoader.channel)).getOrderArray();
            String[] oldUoidArray = ((TadLocItem) mCacheData.getSplashAdMap().get(mLoader.channel)).getUoidArray();
            if (!TextUtils.isEmpty(oid) && !TadUtil.isEmpty(oidArray) && !TadUtil.isEmpty(oldUoidArray)) {
                for(int i = 0; i < oidArray.length; ++i) {
                    if (oidArray[i].equals(oid)) {
                        uoid = oldUoidArray[i];
                        break;
                    }
                }
            }
        }

        TadOrder order = null;
        // The order is looked up in the cached order map, not in this reply's orderMap.
        if (!TextUtils.isEmpty(uoid)) {
            order = (TadOrder) mCacheData.getOrderMap().get(uoid);
        }
        if (order == null) {
            // No cached order means the loader gets an empty item carrying the oid, channel,
            // location and the first server data.
            TadEmptyItem emptyItem = new TadEmptyItem();
            emptyItem.oid = oid;
            emptyItem.channel = mLoader.channel;
            emptyItem.serverData = locItem.getServerData(0);
            emptyItem.loid = 0;
            emptyItem.loc = locItem.getLoc();
            emptyItem.loadId = mLoader.loadId;
            emptyItem.requestId = mLoader.loadId;
            mLoader.emptyItem = emptyItem;
        } else {
            // A copy is edited, so the cached order keeps its own fields.
            TadOrder order2 = new TadOrder(order);
            order2.channel = mLoader.channel;
            order2.loc = locItem.getLoc();
            order2.requestId = requestId;
            order2.loadId = mLoader.loadId;
            order2.loid = 0;
            order2.serverData = locItem.getServerData(0);
            mLoader.setOrder(order2, order2.subType);
        }
    }
    private TadCacheSplash mCacheData;

    @Override
    public JSONArray createSlotJsonArray() {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            JSONObject splashObj = new JSONObject();
            splashObj.put("loid", String.valueOf(0));
            splashObj.put("posw", TadUtil.sWidth);
            splashObj.put("posh", TadUtil.sHeight);
            // SDK preload asks for the next round, so a current round of 3 is sent as 4.
            int round = TadManager.getPlayRound(0, null);
            if (this.playRountType == PLAY_ROUND_SDK_PRE_LOAD) {
                round += 1;
            }
            SLog.d(TAG, "splash: " + round);
            splashObj.put("playround", String.valueOf(round));
            if (this.playRountType == PLAY_ROUND_LVIEW_PRE_LOAD) {
                String date = TadUtil.getTodayDate();
                mCacheData = TadCacheSplash.get();
                // rot stays "55" unless cached orders exist for today's date; in that case their
                // entries are joined with commas.
                String rot = "55";
                splashObj.put("date", date);
                SLog.d(TAG, "splash: " + date + "-" + rot);
                if (mCacheData != null) {
                    ArrayList list = mCacheData.getCachedOrder(date);
                    SLog.d(TAG, "splash: " + list);
                    if (!TadUtil.isEmpty(list)) {
                        rot = TextUtils.join(",", list);
                    }
                }
                splashObj.put("rot", rot);
            }

            jsonArray.put(splashObj);
        } catch (Throwable e) {
            // Any failure yields null, so no request is sent.
            jsonArray = null;
        }
        return jsonArray;
    }
}
