/*
 * Holds one ad response: the IDs taken from the request, the ad items, the video length, several
 * flags and the ticker info list. Setting the ad items also builds a parallel array of per-item
 * media stats. A static helper either filters ticker entries by ad type, H5 support and enabled
 * features, or builds entries from the configured feature types.
 */
package com.tencent.ads.service;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdParam;
import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.AdRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/*
 * 包含AdResponse类
 */
public class AdResponse {
    private String vid;
    private String cid;
    private String aid;
    private String oaid;
    private AdRequest req;
    private AdItem[] adItemArray;
    private int videoDuration;
    private int type;
    private boolean isPreload = false;
    private String isVip;
    private String adFlag;
    private String tpid;
    private List<AdTickerInfo> tickerInfoList;
    private boolean isAdSelector;
    private AdMediaItemStat[] mediaItemStats;
    /**
     * 创建返回给客户端信息
     */
    public AdResponse(AdRequest req, String aid, String oaid, int type) {
        this.req = req;
        // vid and cid are copied once here; later setAdRequest calls do not update them.
        if (req != null) {
            this.vid = req.getVid();
            this.cid = req.getCid();
        }
        this.aid = aid;
        this.oaid = oaid;
        this.type = type;
        this.req = req;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得广告请求
     * @return AdReqeust 广告请求
     */
    public AdRequest getAdRequest() {
        return req;
    }

    /**
     * 设置广告请求
     * @param req 广告请求
     */
    public void setAdRequest(AdRequest req) {
        this.req = req;
    }
    
    public String getRequestId() {
        return req != null ? req.getRequestId() : null;
    }

    public String getVid() {
        return this.vid;
    }

    public String getCid() {
        return this.cid;
    }

    public String getAid() {
        return this.aid;
    }

    public String getOaid() {
        return this.oaid;
    }

    public AdItem[] getAdItemArray() {
        // Never returns null: if no array was set, an empty one is created on the first call and
        // kept.
        if (null == adItemArray) {
            adItemArray = new AdItem[0];
        }
        return adItemArray;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getType() {
        return type;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setAdItemArray(AdItem[] adItemArray) {
        this.adItemArray = adItemArray;
        // Null or empty input leaves any stats from an earlier call in place. Otherwise there is
        // one stat per item, at the same index, built from the item's vid and oid.
        if (adItemArray != null && adItemArray.length > 0) {
            mediaItemStats = new AdMediaItemStat[adItemArray.length];
            int i = 0;
            for (AdItem item : adItemArray) {
                mediaItemStats[i] = new AdMediaItemStat(item.getVid(), item.getOid());
                i++;
            }
        }
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public boolean isPreload() {
        return isPreload;
    }

    public void setPreload(boolean isPreload) {
        this.isPreload = isPreload;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getAdFlag() {
        return adFlag;
    }

    public void setAdFlag(String adFlag) {
        this.adFlag = adFlag;
    }

    public String getTpid() {
        return tpid;
    }

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    public void setType(int type) {
        this.type = type;
    }
    public List<AdTickerInfo> getTickerInfoList() {
        // Lazily creates and keeps an empty list, so callers can add to the returned list.
        if(tickerInfoList == null) {
            tickerInfoList = new ArrayList<AdTickerInfo>();
        }
        return tickerInfoList;
    }
    public void setTickerInfoList(List<AdTickerInfo> tickerInfoList) {
        this.tickerInfoList = tickerInfoList;
    }

    public AdMediaItemStat[] getMediaItemStats() {
        return mediaItemStats;
    }

    /**
     * With useFeatureTypes false, keeps only items from rawInfoList (which must then be non-null)
     * of types 4, 5, 6 and 8 whose feature is enabled; types 5, 6 and 8 also need H5 support. It
     * then resolves conflicts between neighbours. With useFeatureTypes true, rawInfoList is
     * ignored and items are built from AdConfig's feature type keys. Returns a new list, which is
     * empty when nothing qualifies.
     */
    public static ArrayList<AdTickerInfo> getFilterredTickerInfoList(List<AdTickerInfo> rawInfoList, boolean useFeatureTypes) {
        ArrayList<AdTickerInfo> infoList = new ArrayList<AdTickerInfo>();
        if(!useFeatureTypes){
            boolean isH5Supported = Utils.isH5Supported();
            for (AdTickerInfo item: rawInfoList) {
                switch (item.getAdType()) {
                    case 4:
                        if(AdConfig.getInstance().isFeatureEnable(AdParam.AD_TYPE_MIDROLL_VALUE)) {
                            infoList.add(item);
                        }
                        break;
                    case 5:
                        if (isH5Supported
                                && AdConfig.getInstance().isFeatureEnable(AdParam.AD_TYPE_IVB_VALUE)) {
                            infoList.add(item);
                        }
                        break;
                    case 6:
                        if(isH5Supported
                                && AdConfig.getInstance().isFeatureEnable(AdParam.AD_TYPE_CORNER_SIGN_VALUE)) {
                            infoList.add(item);
                        }
                        break;
                    case 8:
                        if(isH5Supported
                                && AdConfig.getInstance().isFeatureEnable(AdParam.AD_TYPE_CLICK_BUY_VALUE)) {
                            infoList.add(item);
                        }
                        break;
                }
            }
            // 相邻冲突的条目中保留优先级高的，直到没有冲突为止
            boolean checkFinished = false;
            // Each pass stops at the first conflicting neighbour pair, drops the lower-priority
            // item (the right one on a tie) and rescans from the start. For example, priorities 3,
            // 5, 2 with the first two in conflict removes the 3, then checks 5 against 2.
            while(!checkFinished) {
                checkFinished = true;
                for (int i = 0;i < infoList.size() - 1; i++) {
                    AdTickerInfo itemLeft = infoList.get(i);
                    AdTickerInfo itemRight = infoList.get(i + 1);
                    if(itemLeft.isConflicted(itemRight)) {
                        if(itemLeft.getPriority() >= itemRight.getPriority()){
                            infoList.remove(itemRight);
                        } else {
                            infoList.remove(itemLeft);
                        }
                        checkFinished = false;
                        break;
                    }
                }
            }
        } else {
            Set<String> featureTypesList = AdConfig.getInstance().getFeatureTypeList();
            // No configured feature types gives an empty list.
            if(featureTypesList == null || featureTypesList.size() <= 0) {
                return infoList;
            }
            Iterator<String> keyIterator = featureTypesList.iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // Only keys that start with L, map to a nonzero ad type and are enabled get used.
                if(!key.startsWith("L")) {
                    continue;
                }
                if(Utils.getAdType(key) == 0) {
                    continue;
                }
                if(!AdConfig.getInstance().isFeatureEnable(key)) {
                    continue;
                }
                // Head and tail durations are configured in seconds and stored in milliseconds,
                // and both must be positive. For example, head 5 and tail 10 give 5000 and 10000.
                int headTime = AdConfig.getInstance().getAdHeadDuration(key) * 1000;
                int tailTime = AdConfig.getInstance().getAdTailDuration(key) * 1000;
                if(headTime > 0 && tailTime > 0) {
                    AdTickerInfo item = new AdTickerInfo(Utils.getAdType(key), headTime, tailTime);
                    infoList.add(item);
                }
            }
        }

        return infoList;
    }

    public boolean isAdSelector() {
        return isAdSelector;
    }

    public void setAdSelector(boolean adSelector) {
        isAdSelector = adSelector;
    }
}
