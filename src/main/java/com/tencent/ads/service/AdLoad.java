/*
 * Builds the AdResponse for one AdRequest. doRequest creates the response and fetches a VideoInfo
 * for the request, checking it for errors. It copies ids and the video duration into the response,
 * the request and the AdMonitor, then passes the ad items to a helper chosen by ad type. The
 * helpers load pause, corner or barrage images, check IVB items, or resolve each video item's play
 * URLs from the local cache or a VidInfo lookup. Failures surface as AdException carrying an
 * ErrorCode, while a canceled load or an unhandled type returns null.
 */
package com.tencent.ads.service;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdTickerInfo;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.data.CacheHit;
import com.tencent.ads.data.VidInfo;
import com.tencent.ads.data.VidInfo.UrlItem;
import com.tencent.ads.data.VideoInfo;
import com.tencent.ads.offline.OfflineResponse;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.AdSetting.APP;
import com.tencent.ads.utility.AdVideoCache;
import com.tencent.ads.utility.ImageCache;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

import java.util.ArrayList;
import java.util.Collections;

public class AdLoad {

    /**
     * Written to monitor timings before a step runs. It stays if the step throws or never
     * completes.
     */
    private static final long ERROR_TIME = -1;

    private AdRequestListener requestListener;
    private AdMonitor monitor;

    private String vid;
    private String cid;
    private int type;
    /**
     * Set by cancel(). doRequest checks it only once, right after the VideoInfo lookup.
     */
    private boolean canceledStatus = false;
    private AdRequest req;
    /**
     * Offline CPD loads build an OfflineResponse, skip the 200/201 checks and the getvMind lookup,
     * and ignore cancel().
     */
    private boolean isOffLineCPD;

    public AdLoad(AdRequest request) {
        req = request;
        vid = req.getVid();
        cid = req.getCid();
        type = req.getAdType();
        // Vid, cid, type, monitor and the offline CPD flag are copied once here. doRequest still
        // reads req directly for tpid, fmt, pu and the other values.
        monitor = req.getAdMonitor();
        isOffLineCPD = req.isOfflineCPD();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 请求广告并组装AdResponse
     * 
     * @return
     */
    public AdResponse doRequest() {

        AdResponse response = null;
        monitor.setMovieId(req.getVid());

        // set CPD container AdResposne
        SLog.d("CPD->" + isOffLineCPD);

        // Offline CPD gets an OfflineResponse so it can be flagged with setWithVMind further down.
        if (isOffLineCPD) {
            response = new OfflineResponse(req, null, null, type);
        } else {
            response = new AdResponse(req, null, null, type);
        }

        // Attached to the request before any lookup, so a caller holding the request sees this
        // response even when doRequest throws.
        req.setAdResponse(response);
        // set Lview request flag
        req.setLviewRequested(true);
        // Set to -1 up front. It is replaced with the VideoInfo lookup time on the error path
        // below or on the success path after the cancel check.
        monitor.setAid2oid(ERROR_TIME);

        // get report item whitch contain soid
        long startTime1 = System.currentTimeMillis();

        // The time measured around this constructor is what goes into aid2oid.
        VideoInfo vinfo = new VideoInfo(req);
        long endTime1 = System.currentTimeMillis();

        // check the Videoinfo's errorcode
        ErrorCode errorCode = vinfo.getErrorCode();
        // A VideoInfo error aborts before any ids are copied; only the request's tpid is put on
        // the response.
        if (errorCode != null) {
            // has error code , throw the exception
            monitor.setAid2oid(endTime1 - startTime1);
            response.setTpid(req.getTpid());
            throw new AdException(errorCode);
        }

        String aid = vinfo.getAid();
        String oaid = vinfo.getOaid();
        String totalDuration = vinfo.getVideoDuration();
        String isvip = vinfo.isVip();
        String adFlag = vinfo.getAdFlag();
        String channel = vinfo.getTpid();

        response.setAid(aid);
        response.setOaid(oaid);

        // Ticker info is handled only for type 1. The list is sorted and stored unfiltered on the
        // response, and a filtered copy (live when getLive() is 1) goes to the ad listener.
        if (type == 1) {
            // 处理Ticker角标信息
            ArrayList<AdTickerInfo> tickerInfoList = vinfo.getTickerInfoList();
            Collections.sort(tickerInfoList);
            response.setTickerInfoList(tickerInfoList);
            if (req.getAdListener() != null) {
                ArrayList<AdTickerInfo> filterredTickerInfoList = AdResponse
                        .getFilterredTickerInfoList(
                                response.getTickerInfoList(),
                                req.getLive() == 1);
                req.getAdListener().onGetTickerInfoList(
                        filterredTickerInfoList);
                // Clearing the listener means ticker info reaches it at most once per request.
                req.setAdListener(null);
            }
        }

        response.setTpid(req.getTpid());
        response.setIsVip(isvip);
        response.setAdFlag(adFlag);

        // A non-empty tpid from VideoInfo replaces the request's own tpid on the request, the
        // monitor and the response.
        if (!TextUtils.isEmpty(channel)) {
            req.setTpid(channel);
            monitor.setTpid(channel);
            response.setTpid(channel);
        }

        req.setAid(aid);
        monitor.setAid(aid);

        boolean showAd = true;
        if (TextUtils.isEmpty(aid) && TextUtils.isEmpty(oaid)) {
            // aid和oaid都不存在时不显示广告
            showAd = false;
        }

        // Cleared so the checks below start empty; the VideoInfo error was already handled by the
        // throw above.
        errorCode = null;

        if (!(isOffLineCPD)) {
            if (!showAd) {
                // Without aid or oaid, pu 2 or 6 gives 200 and any other pu gives 201. Offline CPD
                // skips both checks.
                if (isVip()) {
                    errorCode = new ErrorCode(200,
                            "User is vip.");
                } else {
                    errorCode = new ErrorCode(
                            201,
                            "transform adid from video vid failed.");
                }
            }
        }
        int duration = 0;

        int minVideoDurationForAd = AppAdConfig.getInstance()
                .getMinVideoDurationForAd();
        SLog.d("MinVideoDuration: " + minVideoDurationForAd);

        // A non-numeric duration leaves 0, which never triggers the minimum-duration check below.
        if (Utils.isNumeric(totalDuration)) {
            duration = Integer.parseInt(totalDuration);
        }

        response.setVideoDuration(duration);
        monitor.setVideoDuration(duration);

        // 视频时长小于MinVideoDurationForAd时不播视频广告
        if ((type == 1
                || type == 3 || type == 4)
                && (minVideoDurationForAd != -99 && 0 < duration && duration < minVideoDurationForAd)
                && errorCode == null) {
            // Applies only to types 1, 3 and 4, only when no earlier code is pending, and -99
            // turns it off. For example, a minimum of 30 with duration 20 gives 605, while
            // duration 0 or a minimum of -99 does not.
            errorCode = new ErrorCode(
                    605,
                    "The duration of current video is shorter than the MinVideoDurationForAd.");
        }
        /********************************************************************************
         * 以下逻辑为获取广告物料。
         ********************************************************************************/
        if (!("21").equals(aid) && Utils.isNumeric(vinfo.getVid2aid())) {
            monitor.setVid2aid(Long.parseLong(vinfo.getVid2aid()));
        }

        AdItem[] adItems = vinfo.getAdItem();
        String soid = null;
        // Items are stored before validation, so the response holds them even if a throw below
        // fires.
        response.setAdItemArray(adItems);
        response.setAdSelector(vinfo.isAdSlector());

        // A null item array overrides any pending 200, 201 or 605 code and reports 202 instead.
        if (adItems == null) {
            // 202 代表aid转oid出现错误
            errorCode = new ErrorCode(202,
                    "transform oid from adid failed.");
            throw new AdException(errorCode);
        }

        if (errorCode != null) {
            response.setAdItemArray(adItems);
            throw new AdException(errorCode);
        }

        // Cancel is checked only here; a cancel that arrives later does not stop the type handlers
        // below.
        if (isCanceled()) {
            SLog.d("cancel after Lview");
            response = null;
            return response;
        }

        // Success-path timing, replacing the -1 set before the lookup.
        monitor.setAid2oid(endTime1 - startTime1);
        monitor.setMerge(String.valueOf(vinfo.getMerged()));

        // 从上报地址中取出soid
        if (adItems.length > 0) {
            // The soid comes only from the first item's report URL.
            AdItem adItem = adItems[0];
            soid = Utils.getValueFromLink(
                    adItem.getReportItem().getUrl(), "soid");
            monitor.setSoid(soid);
        }

        // Dispatch by ad type: 2 is the pause image, and 6 is the corner image (or the IVB check
        // in the TV app). 5 and 8 are the IVB check, 7 is the barrage image, and 1, 3 and 4
        // resolve video URLs. Any other type returns null.
        if (type == 2) {// 暂停广告
            response = getPauseAd(response, adItems);
        } else if (type == 6) {
            if (AdSetting.getApp() == APP.TV) {
                response = getIvbAd(response, adItems);
            } else {
                response = getCornerAd(response, adItems);
            }
        } else if (type == 5 || type == 8) {
            response = getIvbAd(response, adItems);
        } else if (type == 7) {
            response = getBarrageAd(response, adItems);
        } else if (type == 1
                || type == 3
                || type == 4) {

            boolean isOfflineCPM = req.isOfflineCPM();

            // With no HLS URL, no merged result and no offline CPM, URLs come from getvMind,
            // except that offline CPD skips it and returns the items unchanged. Otherwise URLs are
            // built here from VideoInfo data.
            if (TextUtils.isEmpty(vinfo.getHlsUrl())
                    && vinfo.getMerged() != 1 && !isOfflineCPM) {
                if (!isOffLineCPD && !isOfflineCPM) {
                    response = getvMind(totalDuration, response, adItems);
                }
            } else {
                // 离线CPM时收集命中缓存的广告
                ArrayList<AdItem> mAdObjectList = isOfflineCPM ? new ArrayList<AdItem>()
                        : null;

                // The oid2url timing is the numeric value from VideoInfo, or 0 when the adaptor is
                // 3, or -1 otherwise.
                String oid2url = vinfo.getOid2url();
                if (Utils.isNumeric(oid2url)) {
                    monitor.setOid2url(Long.parseLong(oid2url));
                } else {
                    if (AdConfig.getInstance().getAdaptor() == 3) {
                        monitor.setOid2url(0);
                    } else {
                        monitor.setOid2url(ERROR_TIME);
                    }
                }

                if (isOffLineCPD && response instanceof OfflineResponse) {
                    ((OfflineResponse) response).setWithVMind(true);
                }

                String fmt = req.getFmt();

                boolean isUseLoaclCache = AdConfig.getInstance()
                        .isEnableVideoCache();

                // 获取AdItem对象数组的视频地址
                // 优先查看VideoCache,再考虑video的url
                String _id = vinfo.getId();
                String _br = vinfo.getBr();
                // Code format and rate stay 0 when VideoInfo gives non-numeric values. They are
                // applied only to items that are not served from cache.
                int codeFormat = 0;
                int codeRate = 0;

                if (Utils.isNumeric(_id)) {
                    codeFormat = Integer.parseInt(_id);
                }
                if (Utils.isNumeric(_br)) {
                    codeRate = Integer.parseInt(_br);
                }

                ArrayList<String> slist;

                // When streaming, every non-cached item shares this one list holding the HLS URL,
                // and the local cache is never consulted.
                boolean isStreaming = !TextUtils.isEmpty(vinfo.getHlsUrl());
                slist = new ArrayList<String>();
                // When not streaming, this initial list is never attached to an item: cached items
                // get a new list and the others use their own URLs.
                slist.add(vinfo.getHlsUrl());

                for (AdItem adItem : adItems) {
                    if (adItem != null) {
                        String vid = adItem.getVid();
                        if (vid != null) {

                            // 查看该字段的视频缓存文件是否存在
                            String cacheSavePath = AdVideoCache
                                    .getCacheFileName(vid, fmt, false);
                            AdVideoItem adVideoItem = new AdVideoItem(vid, fmt);
                            adVideoItem.setDuration(adItem.getDuration());
                            boolean isCaching;
                            // A cached copy is used only when not streaming, the video cache is
                            // enabled and a cache file exists. It gets a fresh single-entry list
                            // holding that path.
                            if (!isStreaming && isUseLoaclCache
                                    && cacheSavePath != null) {

                                // 视频的查找策略服从本地缓存控制
                                adVideoItem.setSavePath(cacheSavePath);
                                slist = new ArrayList<String>();
                                slist.add(cacheSavePath);

                                adVideoItem.setUrlList(slist);
                                adVideoItem.setIsCache(true);
                                isCaching = true;

                                // For offline CPM, only items with a cached file are kept for the
                                // response.
                                if (isOfflineCPM) {
                                    mAdObjectList.add(adItem);
                                }
                            } else {

                                String saveFileName = AdVideoCache
                                        .getVideoFileName(vid, fmt, false);
                                adVideoItem.setFileSize(adItem.getFileSize());
                                adVideoItem.setSavePath(saveFileName);
                                // Non-cached items play from the shared HLS list when streaming,
                                // and otherwise from the item's own URL list.
                                adVideoItem
                                        .setUrlList(isStreaming ? slist
                                                : adItem.getUrlList());
                                adVideoItem.setCodeFormat(codeFormat);
                                adVideoItem.setCodeRate(codeRate);

                                adVideoItem.setIsCache(false);
                                adVideoItem.setIsStreaming(isStreaming);

                                isCaching = false;
                            }
                            // Every item with a vid gets a new AdVideoItem here, replacing any
                            // earlier one.
                            adItem.setAdVideoItem(adVideoItem);

                            CacheHit hit = new CacheHit(vid, fmt, isCaching);
                            // Offline CPM loads are left out of the cache-hit statistics.
                            if (!isOfflineCPM) {
                                monitor.getVideoCacheStat().addCacheHit(hit);
                            }
                        }
                    }
                }

                // set AdObject's array if is OfflineCPM
                if (isOfflineCPM) {
                    // For example, three items with only the second one cached give a one-item
                    // array, replacing the full array set earlier.
                    AdItem[] adObjects = new AdItem[mAdObjectList.size()];
                    mAdObjectList.toArray(adObjects);
                    response.setAdItemArray(adObjects);
                }

                // 加载AdSelector广告图片
                if (response.isAdSelector()) {
                    // AdSelector images load after the URLs are set; getvMind does the same on its
                    // own path.
                    loadAdSelectorImages(adItems);
                }
            }
        } else {
            response = null;
        }

        return response;
    }

    /**
     * Loads each AdSelector order's image into its item. It skips empty orders (oid 1) and orders
     * without an image URL, and logs a failed load without stopping. When AdSelector is disabled
     * locally or by app config it returns before touching oid2img; otherwise oid2img gets -1 first
     * and then the total load time.
     */
    private void loadAdSelectorImages(AdItem[] orders) {
        if (!AdConfig.getInstance().isAdSelectorEnabled()
                || AppConfigController.getInstance().isAdSelectorDisabled()) {
            return;
        }
        long startTime = System.currentTimeMillis();
        long endTime;
        monitor.setOid2img(ERROR_TIME);

        for (int i = 0; i < orders.length; i++) {
            AdItem order = orders[i];
            if (order.getOid() == 1) {
                SLog.w("ADSELECTOR",
                        "empty order in AdSelector Ad items");
                continue;
            }
            String url = order.getAdSelectorImgUrl();
            if (url == null){
                SLog.w("ADSELECTOR",
                        "AdSelector order without image url for oid: "
                                + order.getOid());
                continue;
            }

            Bitmap bitmap = ImageCache.loadImage(url, null);
            if (bitmap != null) {
                order.setAdSelectorImage(bitmap);
            } else{
                SLog.w("ADSELECTOR",
                        "Failed loading AdSelector image for oid: "
                        + order.getOid());
            }

        }
        endTime = System.currentTimeMillis();
        monitor.setOid2img(endTime - startTime);
    }

    /**
     * Resolves play URLs for video items. Items with a cached file get a cache-backed AdVideoItem
     * at once, and the other vids go out in one VidInfo lookup whose URL items are matched back by
     * vid.
     */
    private AdResponse getvMind(String totalDuration, AdResponse response,
            AdItem[] adItems) {
        /**
         * 本地已有视频缓存文件的广告直接使用缓存；
         * 本地没有视频缓存的，通过VidInfo(vids)取得视频url，填入AdItem的AdVideoItem中。
         */

        // 获取AdItem对象数组的视频地址
        // 优先查看VideoCache,再考虑video的url
        int length = adItems.length;
        ArrayList<String> vidList = new ArrayList<String>();
        boolean isUseAdVideoCache = false;
        String fmt = req.getFmt();

        boolean isUseLoacalCache = AdConfig.getInstance().isEnableVideoCache();
        for (int i = 0; i < length; i++) {
            AdItem adItem = adItems[i];
            String vid = adItem.getVid();
            boolean isCaching = false;
            if (vid != null) {

                // 查看该字段的视频缓存文件是否存在

                String cacheSavePath = AdVideoCache.getCacheFileName(vid, fmt,
                        false);
                AdVideoItem adVideoItem;

                if (!isUseLoacalCache || cacheSavePath == null) {
                    vidList.add(vid);
                    isCaching = false;
                } else {

                    // 视频的查找策略服从本地缓存控制
                    adVideoItem = new AdVideoItem(vid, fmt);
                    adVideoItem.setDuration(adItem.getDuration());
                    adVideoItem.setSavePath(cacheSavePath);

                    ArrayList<String> slist = new ArrayList<String>();
                    slist.add(cacheSavePath);

                    adVideoItem.setUrlList(slist);
                    adVideoItem.setIsCache(true);
                    adItem.setAdVideoItem(adVideoItem);
                    isCaching = true;
                    isUseAdVideoCache = true;
                }

                // A cache hit or miss is recorded for every item that has a vid.
                CacheHit hit = new CacheHit(vid, fmt, isCaching);
                monitor.getVideoCacheStat().addCacheHit(hit);

            }
        }
        ArrayList<UrlItem> vinfoRespItems = null;
        // The lookup runs only if at least one vid missed the cache.
        if (vidList.size() > 0) {
            monitor.setOid2url(ERROR_TIME);

            long startTime2 = System.currentTimeMillis();
            // Vids are joined with '|'; for example [a, b] becomes "a|b".
            String vids = TextUtils.join("|", vidList);

            VidInfo vidinfo = new VidInfo(req, vids);
            long endTime2 = System.currentTimeMillis();

            vinfoRespItems = vidinfo.getUrlItemList();
            // An empty result fails with 203 only when no item was served from cache. Otherwise
            // the method carries on, and the items that missed get no AdVideoItem from this
            // method.
            if (vinfoRespItems == null || vinfoRespItems.size() == 0) {
                if (!isUseAdVideoCache) {
                    throw new AdException(
                            new ErrorCode(
                                    203,
                                    "transform ad video vid from oid failed."));
                }
            } else {

                // oid2url records the VidInfo lookup time, and stays -1 when the lookup returns
                // nothing.
                monitor.setOid2url(endTime2 - startTime2);
                String _id = vidinfo.getCodeFormat();
                String _br = vidinfo.getCodeRate();
                int codeFormat = 0;
                int codeRate = 0;

                if (Utils.isNumeric(_id)) {
                    codeFormat = Integer.parseInt(_id);
                }
                if (Utils.isNumeric(_br)) {
                    codeRate = Integer.parseInt(_br);
                }


                // Each item takes the first URL item with an equal vid. Items with no match, such
                // as cached ones whose vid was not requested, keep what they already had.
                for (int i = 0; i < length; i++) {
                    AdItem adItem = adItems[i];
                    String vid = adItem.getVid();

                    for (UrlItem vinfoRespItem : vinfoRespItems) {
                        if (vinfoRespItem.getVid().equals(vid)) {
                            AdVideoItem adVideoItem = new AdVideoItem(vid, fmt);
                            adVideoItem.setFileSize(vinfoRespItem
                                    .getFileSize());
                            adVideoItem.setSavePath(AdVideoCache
                                    .getVideoFileName(vid, fmt, false));
                            adVideoItem.setUrlList(vinfoRespItem.getUrlList());
                            adVideoItem.setCodeFormat(codeFormat);
                            adVideoItem.setCodeRate(codeRate);
                            adVideoItem.setDuration(adItem.getDuration());
                            adVideoItem.setIsCache(false);

                            adItem.setAdVideoItem(adVideoItem);
                            break;
                        }
                    }
                }
            }
        }
        // Stored again so the response holds the items updated above.
        response.setAdItemArray(adItems);
        // 加载AdSelector广告图片
        if (response.isAdSelector()) {
            loadAdSelectorImages(adItems);
        }
        return response;
    }

    /**
     * Expects at least one item and checks only the first. An empty order (oid 1) sends the empty
     * ping, records oid "1" in the monitor and fails with 101. Otherwise oid2img is set to -1,
     * because no image is loaded for this type.
     */
    public AdResponse getIvbAd(AdResponse response, AdItem[] adItems) {
        AdItem adItem = adItems[0];
        if (adItem.getOid() == 1) {
            AdPing.doEmptyPing(response, adItem);
            monitor.addOid("1");
            throw new AdException(new ErrorCode(
                    101,
                    "no ad for this vid."));
        } else {
            monitor.setOid2img(ERROR_TIME);
        }

        return response;
    }

    /**
     * Loads the image at the first URL of the first item, passing its md5 to ImageCache, and
     * stores it on that item. An empty order fails with 101 as in getIvbAd, and a missing URL list
     * or a failed load fails with 220. On success, oid2img holds the image load time.
     */
    public AdResponse getPauseAd(AdResponse response, AdItem[] adItems) {
        // 暂停广告
        AdItem adItem = adItems[0];
        if (adItem.getOid() == 1) {
            AdPing.doEmptyPing(response, adItem);
            monitor.addOid("1");
            throw new AdException(
                    new ErrorCode(101,
                            "no ad for this vid."));
        } else {
            monitor.setOid2img(ERROR_TIME);
            long startTime3 = System.currentTimeMillis();

            ArrayList<String> list = adItem.getUrlList();
            if (list != null && list.size() > 0) {

                Bitmap bitmap = ImageCache.loadImage(list.get(0), adItem.getMd5());
                long endTime3 = System.currentTimeMillis();

                if (bitmap != null) {
                    monitor.setOid2img(endTime3 - startTime3);
                } else {
                    throw new AdException(
                            new ErrorCode(
                                    220,
                                    "Convert pause ad image failed."));
                }

                adItem.setPauseAdImage(bitmap);
                response.setAdItemArray(adItems);
            } else {
                throw new AdException(
                        new ErrorCode(
                                220,
                                "Convert pause ad image failed."));
            }

        }
        return response;
    }

    /**
     * Same flow as getPauseAd, but the bitmap is stored as the corner image; failures use the same
     * 101 and 220 codes and messages.
     */
    public AdResponse getCornerAd(AdResponse response, AdItem[] adItems) {
        AdItem adItem = adItems[0];
        if (adItem.getOid() == 1) {
            AdPing.doEmptyPing(response, adItem);
            monitor.addOid("1");
            throw new AdException(new ErrorCode(
                    101,
                    "no ad for this vid."));
        } else {
            monitor.setOid2img(ERROR_TIME);
            long startTime3 = System.currentTimeMillis();

            ArrayList<String> list = adItem.getUrlList();
            if (list != null && list.size() > 0) {
                Bitmap bitmap = ImageCache.loadImage(list.get(0), adItem.getMd5());
                long endTime3 = System.currentTimeMillis();

                if (bitmap != null) {
                    monitor.setOid2img(endTime3 - startTime3);
                } else {
                    throw new AdException(
                            new ErrorCode(
                                    220,
                                    "Convert pause ad image failed."));
                }

                adItem.setCornerAdImage(bitmap);
                response.setAdItemArray(adItems);
            } else {
                throw new AdException(
                        new ErrorCode(
                                220,
                                "Convert pause ad image failed."));
            }
        }

        return response;
    }

    /**
     * Same flow for barrage images, except that a missing URL list and a failed load share one
     * exit that fails with 222.
     */
    public AdResponse getBarrageAd(AdResponse response, AdItem[] adItems) {
        // 弹幕广告
        AdItem adItem = adItems[0];
        if (adItem.getOid() == 1) {
            AdPing.doEmptyPing(response, adItem);
            monitor.addOid("1");
            throw new AdException(new ErrorCode(
                    101,
                    "no ad for this vid."));
        } else {
            monitor.setOid2img(ERROR_TIME);
            long startTime3 = System.currentTimeMillis();

            ArrayList<String> list = adItem.getUrlList();
            if (list != null && list.size() > 0) {

                Bitmap bitmap = ImageCache.loadImage(list.get(0), adItem.getMd5());
                long endTime3 = System.currentTimeMillis();

                if (bitmap != null) {
                    monitor.setOid2img(endTime3 - startTime3);
                    adItem.setBarrageAdImage(bitmap);
                    response.setAdItemArray(adItems);
                    return response;
                }
            }

            // fail below
            throw new AdException(
                    new ErrorCode(222,
                            "Failed loading barrage image."));

        }
    }

    /**
     * 判断用户是否是VIP用户。
     *
     * @return true: vip, false not vip
     */

    private boolean isVip() {
        // pu values 2 and 6 count as VIP; a null request counts as not VIP.
        if (req != null && (req.getPu() == 2 || req.getPu() == 6)) {
            return true;
        }
        return false;
    }

    public AdRequestListener getAdRequestListener() {
        return requestListener;
    }

    public void setRequestListener(AdRequestListener listener) {
        this.requestListener = listener;
    }

    /**
     * Ignored for offline CPD loads. Otherwise it sets the flag that doRequest checks after the
     * VideoInfo lookup and drops the listener, so getAdRequestListener returns null afterwards.
     */
    public void cancel() {
        if (!isOffLineCPD) {
            canceledStatus = true;
            requestListener = null;
        }
    }

    public boolean isCanceled() {
        return canceledStatus;
    }

    public String getVid() {
        return vid;
    }

    public String getCid() {
        return cid;
    }

    public int getType() {
        return type;
    }

    public AdRequest getAdRequest() {
        return req;
    }
}
