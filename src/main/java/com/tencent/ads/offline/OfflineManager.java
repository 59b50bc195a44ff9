package com.tencent.ads.offline;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdService;
import com.tencent.ads.utility.AdVideoCache;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Offline (CPD) ads: the ad positions and orders of the last offline response, the videos it
 * named, which the video cache keeps, where an empty play is reported (r90), the plays of each
 * position, and when the offline list was last fetched. All are kept in memory.
 */
public class OfflineManager {
    private static final Set<String> sCpdVids = Collections.synchronizedSet(new HashSet<String>());
    private static long sLastUpdateTime;
    private static String sR90Url;
    /** The offline list is fetched again after a day. */
    private static final long UPDATE_INTERVAL = 24L * 60 * 60 * 1000;
    private static OfflineAdIndex sIndex = new OfflineAdIndex();
    private static OfflineAdOrder sOrder = new OfflineAdOrder();
    /** Plays of each ad position (lcount) since the offline list came. */
    private static final Map<Integer, Integer> sPlayRounds = new HashMap<Integer, Integer>();

    /**
     * The orders of one ad position of an offline response: lcount is the position, sum the
     * count of plays to pick among, orders the candidate order ids joined by ",".
     */
    public static class Index implements Serializable {
        private static final long serialVersionUID = 1L;

        int sum;
        int lcount;
        String adType;
        String[] orders;

        /** Null unless sum and lcount are numbers. */
        public static Index fromParams(String sum, String lcount, String adType, String orders) {
            if (!Utils.isNumeric(sum) || !Utils.isNumeric(lcount)) {
                return null;
            }
            Index index = new Index();
            index.sum = Integer.parseInt(sum);
            index.lcount = Integer.parseInt(lcount);
            index.adType = adType;
            index.orders = orders == null ? new String[0] : orders.split(",");
            return index;
        }

        @Override
        public String toString() {
            return lcount + ":" + sum;
        }
    }

    /** Keeps the vids of the offline response's items and stamps the update time. */
    public static void onGetResponse(AdResponse response) {
        if (response == null) {
            return;
        }
        if (response instanceof OfflineResponse && ((OfflineResponse) response).r90 != null) {
            sR90Url = ((OfflineResponse) response).r90;
        }
        sCpdVids.clear();
        for (AdItem item : response.getAdItemArray()) {
            if (item != null && item.getVid() != null) {
                sCpdVids.add(item.getVid());
            }
        }
        sLastUpdateTime = System.currentTimeMillis();
        if (response instanceof OfflineResponse && ((OfflineResponse) response).offlineAdIndex != null) {
            OfflineAdIndex index = new OfflineAdIndex();
            index.indexes.addAll(((OfflineResponse) response).offlineAdIndex);
            OfflineAdOrder order = new OfflineAdOrder();
            order.getAdItems().addAll(Arrays.asList(response.getAdItemArray()));
            order.removeExpired();
            synchronized (sPlayRounds) {
                sIndex = index;
                sOrder = order;
                sPlayRounds.clear();
            }
            download(order.getAdItems(), response.getAdRequest() != null ? response.getAdRequest().getFmt() : null);
        }
    }

    /** Fetches the orders' videos not yet kept offline, on Wi-Fi, each checked against its md5. */
    private static void download(List<AdItem> items, String fmt) {
        OfflineDownload.get().start();
        for (AdItem item : items) {
            if (item == null || item.getVid() == null || Utils.isEmpty(item.getUrlList())
                    || AdVideoCache.getCacheFileName(item.getVid(), fmt, true) != null) {
                continue;
            }
            String fileName = AdVideoCache.getVideoFileName(item.getVid(), fmt, true);
            if (fileName != null) {
                OfflineDownload.get().execute(new OfflineFetchRunnable(item.getVid(), fileName, fileName + ".tmp",
                        item.getUrlList().get(0), item.getMd5()));
            }
        }
        OfflineDownload.get().stop();
    }

    /**
     * After a preroll: once the offline list is a day old, or the cache was cleared, a CPD request
     * for the played video fetches it again.
     */
    public static void update(AdRequest request) {
        if (request == null || Utils.CONTEXT == null
                || System.currentTimeMillis() - sLastUpdateTime < UPDATE_INTERVAL) {
            return;
        }
        sLastUpdateTime = System.currentTimeMillis();
        AdRequest offlineRequest = new AdRequest(request.getVid(), request.getCid(), 1);
        offlineRequest.setFmt(request.getFmt());
        offlineRequest.setVideoDura(request.getVideoDura());
        // The cache mode first, so that loadOfflineAd's offline 3 holds.
        offlineRequest.setCache(true);
        AdService.getInstance().loadOfflineAd(Utils.CONTEXT, offlineRequest);
    }

    /** One more play of the ad position lcount, which moves its pick to the next order. */
    public static void addPlayRound(int lcount) {
        synchronized (sPlayRounds) {
            sPlayRounds.put(lcount, getPlayRound(lcount) + 1);
        }
    }

    private static int getPlayRound(int lcount) {
        Integer round = sPlayRounds.get(lcount);
        return round == null ? 0 : round;
    }

    /**
     * The ads of a play without network, from the last offline list: for each ad position, in
     * lcount order and up to the ad count of the video's duration rule, the order that the
     * position's play round picks among today's orders. An order without its offline video is
     * left out; a position without an order gives the empty order (R90), kept for its empty
     * ping. Code 121 when there is no offline list.
     */
    public static OfflineResponse getAdResponse(AdRequest request) {
        OfflineResponse response = new OfflineResponse(request, null, null, request.getAdType());
        ArrayList<Index> indexes;
        OfflineAdOrder order;
        synchronized (sPlayRounds) {
            indexes = new ArrayList<Index>(sIndex.indexes);
            order = sOrder;
        }
        if (indexes.isEmpty()) {
            response.code = new ErrorCode(121, "no offline ad list.");
            return response;
        }
        Collections.sort(indexes, new Comparator<Index>() {
            @Override
            public int compare(Index a, Index b) {
                return a.lcount - b.lcount;
            }
        });
        OfflineRule rule = AdConfig.getInstance().getOfflineRule(request.getVideoDura());
        ArrayList<AdItem> items = new ArrayList<AdItem>();
        int count = 0;
        for (Index index : indexes) {
            if (rule != null && count >= rule.getAdSum()) {
                break;
            }
            AdItem item;
            synchronized (sPlayRounds) {
                item = order.getOrder(getPlayRound(index.lcount), index.sum,
                        order.getTodayOrders(new ArrayList<String>(Arrays.asList(index.orders))));
            }
            if (item == null) {
                continue;
            }
            if (item.getOid() != 1) {
                String path = AdVideoCache.getCacheFileName(item.getVid(), request.getFmt(), true);
                if (path == null) {
                    continue;
                }
                AdVideoItem video = new AdVideoItem(item.getVid(), request.getFmt());
                video.setDuration(item.getDuration());
                video.setSavePath(path);
                video.setUrlList(new ArrayList<String>(Collections.singletonList(path)));
                video.setIsCache(true);
                item.setAdVideoItem(video);
                count++;
            }
            item.setLcount(index.lcount);
            items.add(item);
        }
        response.setOfflineAdIndex(indexes);
        response.setR90(sR90Url);
        response.setAdItemArray(items.toArray(new AdItem[items.size()]));
        return response;
    }

    /** Where a play without an offline order is reported (the last offline response's r90). */
    public static String getR90Url() {
        return sR90Url;
    }

    public static boolean isCPDVideo(String vid) {
        return vid != null && sCpdVids.contains(vid);
    }

    public static long getLastUpdateTime() {
        return sLastUpdateTime;
    }

    /** The cache was cleared: the next update fetches the offline list again. */
    public static void resetUpdateInternal() {
        sLastUpdateTime = 0;
    }
}
