package com.tencent.ads.offline;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.utility.Utils;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Offline (CPD) ads: the videos the last offline response named, which the video cache keeps,
 * where an empty play is reported (r90), and when the offline list was last fetched.
 */
public class OfflineManager {
    private static final Set<String> sCpdVids = Collections.synchronizedSet(new HashSet<String>());
    private static long sLastUpdateTime;
    private static String sR90Url;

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
