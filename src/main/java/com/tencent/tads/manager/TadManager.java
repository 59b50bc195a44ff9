/*
 * Keeps the process-wide ad state in static tables: splash orders and channel orders keyed by
 * uoid, per-channel ChannelAdItem slots, disliked cids, play-round counters and the last request
 * time for each channel. start sets up the context, preferences and listeners, and reloads the
 * saved channel cache when it is dated today; stop writes the channel state back and tears the
 * listeners down. The loader methods read these tables and copy each TadOrder, stamping its
 * per-request fields. They filter by dislike and by show limit, and hand real orders or
 * TadEmptyItem placeholders to the loader. Methods that touch sSp expect a prior start(true).
 */
package com.tencent.tads.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.ads.AdManager;
import com.tencent.ads.service.AdCookie;
import com.tencent.ads.utility.SLog;
import com.tencent.tads.base.AppSwitchObserver;
import com.tencent.tads.base.AppSwitchObserver.IFrontBackgroundSwitchListener;
import com.tencent.tads.cache.TadCache;
import com.tencent.tads.cache.TadStat;
import com.tencent.tads.data.ChannelAdItem;
import com.tencent.tads.data.ChannelAdLoader;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.data.TadCacheChannel;
import com.tencent.tads.data.TadCacheSplash;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadLoader;
import com.tencent.tads.data.TadLocItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.data.TadPlayRound;
import com.tencent.tads.fodder.TadH5Manager;
import com.tencent.tads.fodder.TadImageManager;
import com.tencent.tads.fodder.TadVideoManager;
import com.tencent.tads.http.TadHttpService;
import com.tencent.tads.lview.SplashLview;
import com.tencent.tads.report.Dp3FillItem;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.utils.TadImpressionUtil;
import com.tencent.tads.utils.TadUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Holds only static state and helpers; the private constructor means it is never instantiated.
 */
public class TadManager {

    private static final String TAG = "TadManager";

    /** SharedPreferences文件名 */
    private static final String SP_NAME = "AD_MANAGER";
    /**
     * Holds the date string written by cacheChannelAd; readChannelCache loads the channel cache
     * only when this equals today.
     */
    private static final String SP_KEY_CACHE_DATE = "cache_date";
    /**
     * Persists splashRound so the splash rotation continues across launches instead of restarting.
     */
    private static final String SP_KEY_SPLASH_ROUND = "splash_round";

    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";


    /**
     * Assigned only in start(true); with start(false) it stays null, and the writes in
     * addPlayRound and cacheChannelAd are then skipped.
     */
    private static SharedPreferences sSp;

    static Context mContext;

    /**
     * Keyed by uoid and filled from TadCacheSplash each time getCacheSplashAd runs; the tables are
     * never cleared by clear().
     */
    private static Hashtable<String, TadOrder> splashOrders = new Hashtable<String, TadOrder>();
    /**
     * Maps a channel to its ad slots; it is emptied whenever the date changes, so the slots only
     * ever cover the current day.
     */
    private static Hashtable<String, ChannelAdItem> channelIndexMap = new Hashtable<String, ChannelAdItem>();
    /**
     * Date string from TadUtil.getTodayDate, set in start and in clearAdDataForDayChanged; isToday
     * compares against it.
     */
    private static String today;
    /**
     * Keyed by order.uoid (see addOrder); it survives day changes and is pruned only when it is
     * written to the cache.
     */
    private static Hashtable<String, TadOrder> channelOrders = new Hashtable<String, TadOrder>();
    /**
     * Cids the user disliked; each cid is kept once, and addOrder removes a cid again when fresh
     * orders arrive for it.
     */
    private static Vector<String> dislikeCidList = new Vector<String>();

    /**
     * Makes start and stop run once per cycle; both methods are synchronized on the class.
     */
    private static boolean isRunning = false;

    /**
     * Kept in 0..9999 by addPlayRound; getNextOrder uses it modulo the number of splash uoids to
     * rotate orders.
     */
    private static int splashRound;
    /**
     * Per-channel focus rotation counter; readChannelCache may swap in the cached instance.
     */
    private static TadPlayRound channelPlayRound = new TadPlayRound();

    /**
     * Channel to the last request time in milliseconds, written by updateReqTag and read by
     * shouldRequest.
     */
    private static Hashtable<String, Long> requestMap = new Hashtable<String, Long>();

    private TadManager() {}

    /**
     * Runs on the background thread that start(true) launches, after sSp has been assigned. A
     * cache written on another day is ignored entirely. Each collection drops a null key before it
     * is merged, because Hashtable rejects null keys with NullPointerException.
     */
    static void readChannelCache() {
        String channelCache = sSp.getString(SP_KEY_CACHE_DATE, null);
        SLog.d("channelCache:" + channelCache + "-" + today);
        if (TadUtil.isSame(channelCache, today)) {
            SLog.d(TAG, "readChannelCache start Read");
            TadCacheChannel cached = TadCache.readChannelCache();
            SLog.d(TAG, "readChannelCache end read: " + cached);
            if (cached != null) {
                ArrayList<String> cids = cached.getDislikeCids();
                if (!TadUtil.isEmpty(cids)) {
                    cids.remove(null);
                    synchronized (dislikeCidList) {
                        // Removing before adding keeps each cid only once, even if the cache and
                        // memory both already hold it.
                        dislikeCidList.removeAll(cids);
                        dislikeCidList.addAll(cids);
                    }
                }
                HashMap<String, TadOrder> ads = cached.getOrderMap();
                if (!TadUtil.isEmpty(ads)) {
                    ads.remove(null);
                    synchronized (channelOrders) {
                        channelOrders.putAll(ads);
                    }
                }
                HashMap<String, ChannelAdItem> channelMap = cached.getChannelMap();
                if (!TadUtil.isEmpty(channelMap)) {
                    channelMap.remove(null);
                    synchronized (channelIndexMap) {
                        channelIndexMap.putAll(channelMap);
                    }
                }
                TadPlayRound round = cached.getPlayRound();
                if (round != null) {
                    // Replaces the whole counter object, so rounds counted in memory before the
                    // read finished are lost.
                    channelPlayRound = round;
                }
            }
        }
    }

    /**
     * Compares date strings, so the day counts as changed exactly when TadUtil.getTodayDate
     * returns a different text.
     */
    private static boolean isToday() {
        String date = TadUtil.getTodayDate();
        return date.equals(today);
    }

    /**
     * Resets only the channel slots and the TadStat show counts; channelOrders and dislikeCidList
     * are kept. Updating today makes the next isToday call true.
     */
    private static void clearAdDataForDayChanged() {
        channelIndexMap.clear();
        today = TadUtil.getTodayDate();
        TadStat.getInstance().clear();
    }

    /**
     * Also runs inside start each time start runs while not running, so config and stat are
     * re-initialised after every stop.
     */
    public static synchronized void init() {
        mContext = AdManager.getAppContext();
        TadUtil.initParams(mContext);
        TadConfig.getInstance().init();
        TadStat.getInstance().init();
    }

    /**
     * When mContext is null it returns before isRunning is set, so a later call retries from the
     * beginning. With isRegisterListener false no preferences, listeners, receiver or
     * channel-cache read are set up, and splashRound keeps its current value.
     */
    public static synchronized void start(boolean isRegisterListener) {
        if (!isRunning) {
            init();
            if (mContext == null) {
                SLog.d(TAG, "start failed, mContext is null");
                return;
            }
            SLog.d(TAG, "start");
            SLog.d(TAG, "start initParams");
            today = TadUtil.getTodayDate();
            if (isRegisterListener) {
                Log.i(TAG, "getSharedPreferences, name = " + SP_NAME);
                sSp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                // Without a saved value the rotation starts at a random point: Math.random() is in
                // [0,1), so the cast gives 0..9999.
                splashRound = sSp.getInt(SP_KEY_SPLASH_ROUND, (int)(Math.random() * 10000));
                AppSwitchObserver.register(mFrontBackgroundSwitchListener);

                try {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
                    // A failed registration is swallowed; stop later unregisters inside its own
                    // try, so a missing registration there does no harm either.
                    mContext.registerReceiver(mAppStatusReceiver, intentFilter);
                } catch (Throwable e) {
                    // do nothing
                }
                SLog.d(TAG, "start registerReceiver");

                // 异步读取频道广告缓存
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        readChannelCache();
                    }
                }).start();
            }
            TadPing.start();
            SLog.d(TAG, "start TadPing.start");
            // The SDK preload caches the next splash orders and fetches their fodder.
            if (TadConfig.getInstance().shouldUseAdSdk() && TadConfig.getInstance().isEnableAdForType(true, "splash")) {
                new SplashLview(TadUtil.getUUID(), SplashLview.PLAY_ROUND_SDK_PRE_LOAD).sendRequest();
            }
            TadImpressionUtil.start();
            SLog.d(TAG, "start TadImpressionUtil.start");
            SLog.d(TAG, "Start FINISH");
            // Set last, so a failure earlier in start leaves the manager able to be started again.
            isRunning = true;
        }
    }

    /**
     * Posts a non-forced config refresh through TadUtil.runOnUiThread, passing delay on unchanged.
     */
    public static void requestGlobleAdvertDelay(long delay) {
        TadUtil.runOnUiThread(new Runnable() {

            public void run() {
                TadConfig.getInstance().update(false);
            }
        }, delay);
    }

    /**
     * Sends a live splash request tied to loader.loadId only when the SDK, splash use and the
     * splash type are all enabled and a loader is given; otherwise it only logs.
     */
    public static void getRealTimeSplashAd(SplashAdLoader loader) {
        SLog.d("getRealTimeSplashAd");
        if (TadConfig.getInstance().shouldUseAdSdk() && TadConfig.getInstance().useAdvertSplash()
                && loader != null && TadConfig.getInstance().isEnableAdForType(true, "splash")) {
            SplashLview splashLview = new SplashLview(loader.loadId, 3);
            splashLview.setLoader(loader);
            splashLview.sendRequest();
        } else {
            SLog.d(TAG, "getRealTimeSplashAd not use ad sdk");
        }
    }

    /**
     * Merges the cached splash orders into splashOrders, then picks the slot for loader.channel
     * and rotates through it with adType 0. A chosen order still has to pass the fodder checks in
     * getSplashOrder. When no order is found, emptyItem is attached only if getNextOrder filled
     * its uoid, meaning the slot named an order that is not cached. When splash is disabled, fill
     * code 907 is recorded instead.
     */
    public static void getCacheSplashAd(SplashAdLoader loader) {
        SLog.d("getCacheSplashAd");
        if (loader != null) {
            if (TadConfig.getInstance().shouldUseAdSdk() && TadConfig.getInstance().useAdvertSplash()
                    && TadConfig.getInstance().isEnableAdForType(true, "splash")) {
                TadEmptyItem emptyItem = new TadEmptyItem();
                TadCacheSplash cached = TadCacheSplash.get();
                SLog.d(TAG, "readSplashCache end read: " + cached);
                TadLocItem splashLocItem = null;
                if (cached != null) {
                    HashMap<String, TadLocItem> splashMap = cached.getSplashAdMap();
                    if (!TadUtil.isEmpty(splashMap)) {
                        // If the cache or the channel entry is missing, the slot stays null and
                        // getNextOrder records fill code 900.
                        splashLocItem = splashMap.get(loader.channel);
                    }
                    HashMap<String, TadOrder> orderMap = cached.getOrderMap();
                    if (!TadUtil.isEmpty(orderMap)) {
                        orderMap.remove(null);
                        synchronized (splashOrders) {
                            splashOrders.putAll(orderMap);
                        }
                    }
                }

                TadOrder order = getNextOrder(0, splashLocItem, loader, emptyItem);
                if (order == null) {
                    if (!TextUtils.isEmpty(emptyItem.uoid)) {
                        loader.emptyItem = emptyItem;
                    }
                } else {
                    getSplashOrder(loader, order);
                }
            } else {
                SLog.d(TAG, "getCacheSplashAd not use ad sdk");
                Dp3FillItem dp3 = new Dp3FillItem(0, loader.channel, "", "", "",
                        "", 907);
                loader.addDp3Item(dp3);
            }
        }
    }

    /**
     * Resets the day's data before requesting, so the request fills a channel table that is
     * already cleared.
     */
    private static void updateStreamAd() {
        if (!isToday()) {
            clearAdDataForDayChanged();
        }

        if (TadConfig.getInstance().isEnableAdForType(false, "focus", "stream", "seed")) {
            TadExecutor.requestStreamAd();
        }
    }

    /**
     * Stamps the request time before the request goes out, so shouldRequest throttles the channel
     * even while the request is still pending.
     */
    private static void updateChannelAd(String channel, Runnable runnable) {
        updateReqTag(channel);
        TadExecutor.requestChannelAd(channel, runnable);
    }

    public static void removeReqTag(String channel) {
        requestMap.remove(channel);
    }

    public static void updateReqTag(String channel) {
        requestMap.put(channel, System.currentTimeMillis());
    }

    /**
     * time is in seconds and the stored stamps are in milliseconds. Example: with the last request
     * at T and time=60, a call at T+30000 ms gives delay 30000, which is not above 60000, so it
     * returns false. At T+61000 it returns true; at exactly T+60000 it still returns false. A
     * channel with no stamp always returns true.
     */
    public static boolean shouldRequest(String channel, long time) {
        if (!isToday()) {
            clearAdDataForDayChanged();
        }

        if (!requestMap.containsKey(channel)) {
            return true;
        } else {
            long lastTime = requestMap.get(channel);
            long currentTime = System.currentTimeMillis();
            long delay = (currentTime - lastTime);
            // 用户往前调时间导致currentTime小于lastTime时，不去做频控，否则一直不去更新
            if (delay < 0 || delay > (time * 1000)) {
                return true;
            }
        }
        return false;
    }

    /**
     * New channels are inserted as given; a channel that already exists is merged in place through
     * ChannelAdItem.merge, so its current object stays the one stored.
     */
    public static void addChannelAd(HashMap<String, ChannelAdItem> cachedMap) {
        if (!TadUtil.isEmpty(cachedMap)) {
            SLog.d(TAG, "addChannelAd");
            Set<String> keys = cachedMap.keySet();
            for (String key : keys) {
                ChannelAdItem item = cachedMap.get(key);
                if (item != null) {
                    ChannelAdItem tmpItem = channelIndexMap.get(key);
                    if (tmpItem == null) {
                        channelIndexMap.put(key, item);
                    } else {
                        tmpItem.merge(item);
                    }
                }
            }
        }
    }

    /**
     * Orders with an empty uoid are skipped. Each stored order resets the show count of its oid in
     * TadStat, so a refreshed order starts counting from zero. It also removes its cid from the
     * dislike list, undoing an earlier dislikeCid for that cid.
     */
    public static void addOrder(HashMap<String, TadOrder> orderMap) {
        if (orderMap != null && orderMap.size() != 0) {
            Collection<TadOrder> orders = orderMap.values();
            for (TadOrder order : orders) {
                if (order != null && !TextUtils.isEmpty(order.uoid)) {
                    channelOrders.put(order.uoid, order);
                    TadStat.getInstance().resetAdShowTimes(order.oid);
                    if (order.cid != null && dislikeCidList.contains(order.cid)) {
                        dislikeCidList.remove(order.cid);
                    }
                }
            }
        }
    }

    /**
     * 这里返回的可能是splash order，也可能是channel order
     */
    public static TadOrder getOrderByUoid(String uoid) {
        // uoid must not be null, because Hashtable.get throws NullPointerException on a null key.
        // The lookup tries splashOrders, then channelOrders, then the cached splash order map, and
        // the first match wins.
        TadOrder adInfo = null;
        if (splashOrders != null) {
            adInfo = splashOrders.get(uoid);
        }
        if (adInfo == null) {
            if (channelOrders != null) {
                adInfo = channelOrders.get(uoid);
            }
            if (adInfo == null) {
                if (TadCacheSplash.get() != null && TadCacheSplash.get().getOrderMap() != null) {
                    adInfo = TadCacheSplash.get().getOrderMap().get(uoid);
                }
            }
        }
        return adInfo;
    }

    /**
     * adType 0 is the splash rotation and 4 the per-channel focus rotation; other types are
     * ignored. Example: splashRound 9999 becomes 10000, then wraps to 0, and that value is saved
     * asynchronously with apply().
     */
    public static void addPlayRound(int adType, String channel) {
        switch (adType) {
            case 0:
                splashRound++;
                if (splashRound >= 10000) {
                    splashRound -= 10000;
                }
                if (sSp != null) {
                    sSp.edit().putInt(SP_KEY_SPLASH_ROUND, splashRound).apply();
                }
                break;
            case 4:
                if (channelPlayRound != null) {
                    channelPlayRound.addChannelFocusRound(channel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Types other than 0 and 4 always read as round 0.
     */
    public static int getPlayRound(int adType, String channel) {
        int adRound = 0;
        switch (adType) {
            case 0:
                adRound = splashRound;
                break;
            case 4:
                adRound = channelPlayRound.getChannelFocusRound(channel);
                break;
        }

        return adRound;
    }

    /**
     * The format starts as 0 and is raised only when the matching fodder checks pass: 1 when
     * subType 1 can play and its video file is valid, 2 when subType 2 has H5 support and a valid
     * file. A failed check records its fill code and falls back to format 0. Example: subType 1
     * with an invalid video records 951 and then needs a valid image; if the image is also
     * invalid, 904 is recorded and no order is set.
     */
    private static void getSplashOrder(SplashAdLoader loader, TadOrder order) {
        int adFormat = 0;
        boolean canPlay = true;
        if (order.subType == 1) {
            if (!TadVideoManager.get().canPlayVideo()) {
                TadPing.recordDp3FillItem(order, 950);
            } else if (!TadVideoManager.get().validateFile(order.playVid)) {
                TadPing.recordDp3FillItem(order, 951);
            } else {
                adFormat = 1;
            }
        }

        if (order.subType == 2) {
            if (!TadUtil.isH5Supported()) {
                TadPing.recordDp3FillItem(order, 960);
            } else if (!TadH5Manager.get().validateFile(TadUtil.toMd5(order.resourceUrl1))) {
                TadPing.recordDp3FillItem(order, 961);
            } else {
                canPlay = true;
                adFormat = 2;
            }
        }

        // True only when the order fell back to the image, so the image check below matters only
        // in that case.
        boolean displaySplash = (adFormat == 0 ? true : false);

        // 图片素材无效时，只有视频或H5素材可用才能展示
        if (!TadImageManager.get().validateFile(order.resourceUrl0)) {
            if (displaySplash) {
                canPlay = false;
                TadPing.recordDp3FillItem(order, 904);
            }
        }
        if (canPlay) {
            loader.setOrder(order, adFormat);
        }
    }

    /**
     * Walks the slot's uoid, order and seq arrays in parallel by i, so the order and seq arrays
     * must be at least as long as the uoid array. Cached orders are copied so that per-request
     * fields never change the shared order. index counts only the entries added, starting at 1.
     * Example: with uoids [a,b,c] where b is over its limit, a gets index 1, b is recorded with
     * index 1 (its raw i), and c gets index 2.
     */
    public static void getStreamAd(ChannelAdLoader loader) {
        if (loader != null) {
            ChannelAdItem item = channelIndexMap.get(loader.channel);
            if (item == null) {
                loader.addErrorCode(1, 900, "");
                return;
            }
            loader.styleId = item.getStyleId();
            TadLocItem locItem = item.getStreamAd();
            if (locItem == null) {
                loader.addErrorCode(1, 900, "");
                return;
            }
            String[] oids = locItem.getUoidArray();
            if (!locItem.isValidStream() || oids == null || oids.length == 0) {
                loader.addErrorCode(1, 901, locItem.getReqId());
                return;
            }

            int[] seqs = locItem.getSeqArray();
            String[] os = locItem.getOrderArray();
            int index = 0;
            for (int i = 0; i < oids.length; i++) {
                String oid = oids[i];
                String o = os[i];
                int seq = seqs[i];
                TadOrder order = channelOrders.get(oid);

                if (order != null) {
                    // Disliked orders are dropped with fill code 908 before they are copied or
                    // counted in index.
                    if (order.disliked || dislikeCidList.contains(order.cid)) {
                        Dp3FillItem dp3 = new Dp3FillItem(order, 908);
                        loader.addDp3Item(dp3);
                        continue;
                    }
                    // The per-request fields below are set on the copy only, so the shared cached
                    // order stays unchanged.
                    order = new TadOrder(order);
                    order.seq = seq;
                    order.requestId = locItem.getReqId();
                    order.loadId = loader.loadId;
                    order.channel = loader.channel;
                    order.loid = 1;
                    order.loc = locItem.getLoc();
                    // The limit check needs the copy's fields, so it runs after they are set;
                    // order.index is then set to the raw array position rather than the running
                    // count.
                    if (hasOrderReachLimit(order)) {
                        order.index = i;
                        TadPing.recordDp3FillItem(order, 903);
                        continue;
                    }
                    order.index = ++index;
                    order.serverData = locItem.getServerData(i);
                    loader.addItem(order);
                    SLog.d(TAG, "addStreamOrder channel:" + order);
                } else if (!TextUtils.isEmpty(o)) {
                    TadEmptyItem emptyItem = new TadEmptyItem();
                    emptyItem.oid = o;
                    emptyItem.uoid = oid;
                    emptyItem.channel = loader.channel;
                    emptyItem.loid = 1;
                    emptyItem.loadId = loader.loadId;
                    emptyItem.loc = locItem.getLoc();
                    emptyItem.index = ++index;
                    emptyItem.seq = seq;
                    emptyItem.serverData = locItem.getServerData(i);
                    emptyItem.requestId = locItem.getReqId();
                    loader.addItem(emptyItem);
                    SLog.d(TAG, "addStreamOrder channel:" + emptyItem);
                    continue;
                }
            }
        }
    }

    public static boolean isOrderDislike(TadOrder order) {
        return (order != null && (order.disliked || (!TadUtil.isEmpty(dislikeCidList) && dislikeCidList
                .contains(order.cid))));
    }

    /**
     * A non-null runnable first triggers a channel refresh and stamps the request time. The focus
     * slot is then read from the current in-memory table, not from the refreshed data. styleId is
     * set only when the channel has an entry. At most one item is added: a real order, or a
     * placeholder when the slot named an uncached order.
     */
    public static void getFocusAd(ChannelAdLoader loader, Runnable runnable) {
        if (loader != null) {
            if (runnable != null) {
                updateChannelAd(loader.channel, runnable);
            }
            if (TadConfig.getInstance().isEnableAdForType(true, "focus")) {
                String channel = loader.channel;
                SLog.d(TAG, "getFocusAd channel: " + channel);
                TadLocItem focusLocItem = null;
                ChannelAdItem item = channelIndexMap.get(channel);
                if (item != null) {
                    loader.styleId = item.getStyleId();
                    focusLocItem = item.getFocusAd();
                }

                TadEmptyItem emptyItem = new TadEmptyItem();
                TadOrder order = getNextOrder(4, focusLocItem, loader,
                        emptyItem);
                if (order != null) {
                    loader.addItem(order);
                } else if (!TextUtils.isEmpty(emptyItem.uoid)) {
                    loader.addItem(emptyItem);
                }
            }
        }
    }

    /**
     * Follows the same steps as getStreamAd with loid and error type 8. Orders are not checked
     * against the dislike list here.
     */
    public static void getSeedAd(ChannelAdLoader loader) {
        if (loader != null) {
            ChannelAdItem item = channelIndexMap.get(loader.channel);
            if (item == null) {
                loader.addErrorCode(8, 900, "");
                return;
            }
            loader.styleId = item.getStyleId();
            TadLocItem locItem = item.getSeedAd();
            if (locItem == null) {
                loader.addErrorCode(8, 900, "");
                return;
            }
            String[] oids = locItem.getUoidArray();
            if (!locItem.isValidStream() || oids == null || oids.length == 0) {
                loader.addErrorCode(8, 901, locItem.getReqId());
                return;
            }

            int[] seqs = locItem.getSeqArray();
            String[] os = locItem.getOrderArray();
            int index = 0;
            for (int i = 0; i < oids.length; i++) {
                String oid = oids[i];
                String o = os[i];
                int seq = seqs[i];
                TadOrder order = channelOrders.get(oid);

                if (order != null) {
                    order = new TadOrder(order);
                    order.seq = seq;
                    order.requestId = locItem.getReqId();
                    order.loadId = loader.loadId;
                    order.channel = loader.channel;
                    order.loid = 8;
                    order.loc = locItem.getLoc();
                    if (hasOrderReachLimit(order)) {
                        order.index = i;
                        TadPing.recordDp3FillItem(order, 903);
                        continue;
                    }
                    order.index = ++index;
                    order.serverData = locItem.getServerData(i);
                    loader.addItem(order);
                    SLog.d(TAG, "addSeedOrder channel:" + order);
                } else if (!TextUtils.isEmpty(o)) {
                    TadEmptyItem emptyItem = new TadEmptyItem();
                    emptyItem.oid = o;
                    emptyItem.uoid = oid;
                    emptyItem.channel = loader.channel;
                    emptyItem.loid = 8;
                    emptyItem.loadId = loader.loadId;
                    emptyItem.loc = locItem.getLoc();
                    emptyItem.index = ++index;
                    emptyItem.seq = seq;
                    emptyItem.serverData = locItem.getServerData(i);
                    emptyItem.requestId = locItem.getReqId();
                    loader.addItem(emptyItem);
                    SLog.d(TAG, "addSeedOrder channel:" + emptyItem);
                    continue;
                }
            }
        }
    }

    /**
     * Chooses one order from the slot by rotation. Splash (adType 0) uses the round as it is;
     * other types use the round plus one. Example: with 3 uoids, splash round 7 picks index 1, and
     * focus round 4 becomes 5 and picks index 2. An order over its limit advances the stored
     * round, and the next pass re-reads it. After len orders over their limit, fill code 903 is
     * recorded.
     */
    private static TadOrder getNextOrder(int adType, TadLocItem locItem, TadLoader loader,
            TadEmptyItem emptyItem) {
        TadOrder order = null;
        if (loader != null) {
            String channel = loader.channel;
            if (locItem == null) {
                Dp3FillItem dp3 = new Dp3FillItem(adType, channel, "", "", loader.loadId, "",
                        900);

                loader.addDp3Item(dp3);
                return order;
            }

            String[] uoids = locItem.getUoidArray();
            // Both the uoid and order arrays must be non-empty; otherwise fill code 900 is
            // recorded with the slot's request id.
            if (uoids == null || uoids.length == 0 || TadUtil.isEmpty(locItem.getOrderArray())) {
                Dp3FillItem dp3 = new Dp3FillItem(adType, channel, "", "", loader.loadId,
                        locItem.getReqId(), 900);
                loader.addDp3Item(dp3);
                return order;
            }

            // Splash orders come from splashOrders and all other types from channelOrders.
            boolean realtime = (adType == 0 ? true : false);
            int len = uoids.length;
            for (int i = 0; i < len; i++) {
                int adRound;
                String uoid;
                TadOrder tempOrder;

                adRound = getPlayRound(adType, channel);
                if (realtime) {
                    uoid = uoids[adRound % len];
                    tempOrder = splashOrders.get(uoid);
                } else {
                    adRound++;
                    uoid = uoids[adRound % len];
                    tempOrder = channelOrders.get(uoid);
                }
                // Reads the order array at the same position as the uoid, so the order array must
                // be at least as long as the uoid array.
                String oid = locItem.getOrderArray()[adRound % len];

                SLog.d(TAG, "ChannelAdRound channel: " + channel + " adType: " + adType
                        + " adRound: " + (adRound % len));
                if (tempOrder == null) {
                    // Focus placeholders keep their default seq, while every other type gets seq
                    // 1.
                    if (adType != 4) {
                        emptyItem.seq = 1;
                    }
                    emptyItem.index = 1;
                    emptyItem.oid = oid;
                    emptyItem.uoid = uoid;
                    emptyItem.channel = channel;
                    emptyItem.loid = adType;
                    emptyItem.loc = locItem.getLoc();
                    emptyItem.loadId = loader.loadId;
                    emptyItem.serverData = locItem.getServerData(adRound % len);
                    emptyItem.requestId = locItem.getReqId();
                    SLog.d(TAG, "getNextOrder channel:" + channel + " adType:" + adType + " oid:"
                            + oid);
                    // A missing order stops the search at once; the caller sees null and tells
                    // this case apart by the filled emptyItem.uoid.
                    return null;
                } else if (!hasOrderReachLimit(tempOrder)) {
                    order = new TadOrder(tempOrder);
                    // A focus order keeps the seq copied from the cached order; every other type
                    // is forced to seq 1.
                    if (adType != 4) {
                        order.seq = 1;
                    }
                    order.index = 1;
                    order.oid = oid;
                    order.uoid = uoid;
                    order.channel = channel;
                    order.loid = adType;
                    order.loadId = loader.loadId;
                    order.loc = locItem.getLoc();
                    order.requestId = locItem.getReqId();
                    order.serverData = locItem.getServerData(adRound % len);
                    SLog.d(TAG, "getNextOrder channel:" + channel + " adType:" + adType + " oid:"
                            + oid);
                    return order;
                } else {
                    // Advancing the stored round moves the next pass, and later calls, past the
                    // order that is over its limit.
                    addPlayRound(adType, channel);
                }
            }
            // 所有广告都已达到展示上限
            Dp3FillItem dp3 = new Dp3FillItem(adType, channel, "", "",
                    loader.loadId, locItem.getReqId(), 903);
            loader.addDp3Item(dp3);
        }
        return order;
    }

    /**
     * Takes snapshots of the tables under their own locks, so the file is built from copies while
     * other threads keep working. Orders created before today are dropped. The date key is written
     * before the cache file, so readChannelCache pairs that date with the file written after it.
     */
    private static void cacheChannelAd() {
        SLog.d(TAG, "cacheChannelAd");
        HashMap<String, TadOrder> orderMap = new HashMap<String, TadOrder>();
        synchronized (channelOrders) {
            orderMap.putAll(channelOrders);
        }
        removeExpiredOrder(orderMap);

        TadCacheChannel cacheAd = new TadCacheChannel();
        // Without preferences nothing is saved at all, not even the cache file.
        if (sSp == null)
            return;
        sSp.edit().putString(SP_KEY_CACHE_DATE, TadUtil.getTodayDate()).apply();

        HashMap<String, ChannelAdItem> channelMap = new HashMap<String, ChannelAdItem>();
        synchronized (channelIndexMap) {
            channelMap.putAll(channelIndexMap);
        }
        cacheAd.setChannelMap(channelMap);
        cacheAd.setOrderMap(orderMap);
        ArrayList<String> cids = new ArrayList<String>();
        synchronized (dislikeCidList) {
            cids.addAll(dislikeCidList);
        }
        cacheAd.setDislikeCids(cids);

        SLog.d(TAG, "cacheAd: " + cacheAd);
        TadCache.cacheChannelAd(cacheAd);
    }

    /**
     * Removes null entries and orders whose createTime is before TadUtil.getTodayTimestamp, so
     * only orders created today are cached.
     */
    private static void removeExpiredOrder(HashMap<String, TadOrder> cachedAd) {
        Iterator<Map.Entry<String, TadOrder>> it = cachedAd.entrySet().iterator();
        long midnight = TadUtil.getTodayTimestamp();
        while (it.hasNext()) {
            Map.Entry<String, TadOrder> entry = it.next();
            TadOrder adInfo = entry.getValue();
            if (adInfo == null) {
                it.remove();
            } else {
                if (adInfo.createTime < midnight) {
                    it.remove();
                }
            }
        }
    }

    /**
     * A null order counts as over the limit, and a pvLimit of zero or less means no limit. pvFcs,
     * when positive, is subtracted before the check. Example: with pvLimit 5 and pvFcs 2, TadStat
     * is asked whether the oid has reached 3 shows.
     */
    public static boolean hasOrderReachLimit(TadOrder order) {
        if (order == null) {
            return true;
        }
        if (order.pvLimit <= 0) {
            return false;
        }
        String oid = order.oid;
        int pvLimit = order.pvLimit;
        if (order.pvFcs > 0) {
            pvLimit -= order.pvFcs;
        }

        if (TadStat.getInstance().hasReachLimit(oid, pvLimit)) {
            SLog.d(TAG, "oid: " + oid + " hasReachLimit "
                    + TadStat.getInstance().getAdShowTimes(oid));
            return true;
        }
        return false;
    }

    /**
     * The channel cache is written before the HTTP service and pings stop. Unregistering a
     * receiver that was never registered throws, and that is caught and ignored. The cookie is
     * saved only on API level 9 and above.
     */
    public static synchronized void stop(boolean isCancelListener) {
        SLog.d(TAG, "stop");
        if (isRunning) {
            TadImpressionUtil.stop();
            cacheChannelAd();
            TadHttpService.getInstance().stop();
            TadPing.stop();
            try {
                if (mContext != null) {
                    mContext.unregisterReceiver(mAppStatusReceiver);
                }
            } catch (Throwable e) {

            }
            if (isCancelListener) {
                AppSwitchObserver.unregister(mFrontBackgroundSwitchListener);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                AdCookie.getInstance().saveCookie();
            }
            isRunning = false;
        }
    }

    /**
     * Clears the request stamps and channel data only; splash orders and both play rounds are
     * kept.
     */
    public static void clear() {
        requestMap.clear();
        channelIndexMap.clear();
        channelOrders.clear();
        dislikeCidList.clear();
    }

    // ==============不喜欢======================
    public static void dislikeCid(String cid) {
        // Nothing happens, not even recording the cid, when channelOrders is empty. The copy is
        // shallow, so setting disliked changes the same TadOrder objects that channelOrders holds.
        // The cid is added to the list only once.
        if (!TextUtils.isEmpty(cid) && !TadUtil.isEmpty(channelOrders)) {
            HashMap<String, TadOrder> tempOrders = new HashMap<String, TadOrder>();
            synchronized (channelOrders) {
                tempOrders.putAll(channelOrders);
            }

            Collection<TadOrder> orders = tempOrders.values();
            for (TadOrder order : orders) {
                if (order != null && TadUtil.isSame(cid, order.cid)) {
                    order.disliked = true;
                }
            }
            if (!dislikeCidList.contains(cid)) {
                dislikeCidList.add(cid);
            }
        }
    }

    
    /**
     * Pauses pinging while there is no network and resumes it once any network type is reported;
     * errors in the handler are swallowed.
     */
    private static BroadcastReceiver mAppStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (CONNECTIVITY_CHANGE_ACTION.equals(action)) {
                    if (TadUtil.isSame(TadUtil.getNetworkType(mContext, false), TadUtil.NET_NONE)) {
                        TadPing.stop();
                    } else {
                        TadPing.start();
                    }
                }
            } catch (Throwable e) {

            }

        }
    };
    
    /**
     * Registered in start(true) and removed in stop only when isCancelListener is true.
     */
    private static IFrontBackgroundSwitchListener mFrontBackgroundSwitchListener = new IFrontBackgroundSwitchListener() {
        
        // Back in front: pinging resumes.
        @Override
        public void onSwitchFront() {
            TadPing.start();
        }
        
        // Initialisation needs no action here.
        public void onAppInit() {
        }
        
        // To the background: pings are saved and pinging pauses.
        @Override
        public void onSwitchBackground() {
            TadPing.stop();
        }
    };
    
    /**
     * Prefers any channel order over any splash order and returns whichever order the table's
     * iterator yields first; an error or empty tables give null.
     */
    public static TadOrder getRandomOrder() {
        try {
            if (!TadUtil.isEmpty(channelOrders)) {
                Collection<TadOrder> orders = channelOrders.values();
                Iterator<TadOrder> it = orders.iterator();
                if (it.hasNext()) {
                    return it.next();
                }
            }
            if (!TadUtil.isEmpty(splashOrders)) {
                Collection<TadOrder> orders = splashOrders.values();
                Iterator<TadOrder> it = orders.iterator();
                if (it.hasNext()) {
                    return it.next();
                }
            }
        } catch (Throwable e) {
        }
        
        return null;
    }
}
