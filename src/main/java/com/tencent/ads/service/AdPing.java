package com.tencent.ads.service;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.ReportClickItem;
import com.tencent.ads.data.ReportItem;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.AdRequest;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the SDK's reports to the ad server through PingService: exceptions, monitor records, mind
 * (action) pings, feedback and empty-ad pings, each to the address that AdConfig holds.
 */
public class AdPing {
    private static final String TAG = "AdPing";

    /** A failure inside the SDK, reported with the user data. */
    public static void doExcptionPing(Throwable t, String msg) {
        String detail = msg + (t != null ? ":" + t.getClass().getName() + ":" + t.getMessage() : "");
        doExcptionPing(detail);
    }

    public static void doExcptionPing(String msg) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("ex", msg);
        send(AdConfig.getInstance().getExceptionUrl(), params, null, true, null);
    }

    /** The monitor record of one ad request, as JSON, sent once. */
    public static void doMonitorPing(AdMonitor monitor) {
        if (monitor == null || monitor.getAndSetIsReport(true)) {
            return;
        }
        send(AdConfig.getInstance().getMonitorUrl(), null, monitor.toJsonObject().toString(), false,
                monitor.getRequestId());
    }

    /** An action on an order, e.g. actid 10233. */
    public static void doMindPing(String oid, String actid) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("oid", oid);
        params.put("actid", actid);
        send(AdConfig.getInstance().getMindUrl(), params, null, false, null);
    }

    /** The user's feedback (a code such as 402) on the order soid. */
    public static void doFeedbackPing(String soid, int code) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("soid", soid);
        params.put("actid", String.valueOf(code));
        send(AdConfig.getInstance().getDislikeUrl(), params, null, false, null);
    }

    /**
     * The ad server learns that a request got no ad: an exposure of the empty order (oid 1) with
     * its report URL's soid.
     */
    public static void doEmptyPing(AdResponse response, AdItem adItem) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("oid", adItem != null ? String.valueOf(adItem.getOid()) : "1");
        params.put("vid", response != null ? response.getVid() : null);
        if (adItem != null && adItem.getReportItem() != null) {
            params.put("soid", Utils.getValueFromLink(adItem.getReportItem().getUrl(), "soid"));
        }
        send(AdConfig.getInstance().getExposureUrl(), params, null, true,
                response != null ? response.getRequestId() : null);
    }

    /**
     * The exposure reports of the ad at index that are due: each once, when the ad has played
     * past its report time (seconds); all that remain when forced (an ad shown, not played) or at
     * the ad's last frame. The order's own report carries the request's details.
     */
    public static void handlePing(AdRequest request, int index, int playTime, boolean isForce, boolean isLastFrame) {
        AdResponse response = request != null ? request.getAdResponse() : null;
        if (response == null || response.getAdItemArray() == null || index < 0
                || index >= response.getAdItemArray().length) {
            return;
        }
        AdItem item = response.getAdItemArray()[index];
        boolean all = isForce || isLastFrame;
        Map<String, String> params = getLViewMap(request, false);
        params.put("oid", String.valueOf(item.getOid()));
        params.put("lcount", String.valueOf(item.getLcount()));
        if (isDue(item.getReportItem(), playTime, all)) {
            send(item.getReportItem().getUrl(), params, null, true, request.getRequestId());
        }
        for (ReportItem[] others : new ReportItem[][] {item.getReportUrlOther(), item.getReportSdkItem()}) {
            for (int i = 0; others != null && i < others.length; i++) {
                if (isDue(others[i], playTime, all)) {
                    pingUrl(others[i].getUrl());
                }
            }
        }
    }

    /** Marks the report pinged when it is due now. */
    private static boolean isDue(ReportItem report, int playTime, boolean all) {
        if (report == null || report.isPinged() || !Utils.isHttpUrl(report.getUrl())
                || !(all || playTime >= report.getReportTime() * 1000)) {
            return false;
        }
        report.setPinged(true);
        return true;
    }

    /** Each click report URL of the clicked ad. */
    public static void doClickPing(ReportClickItem[] items) {
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i] != null) {
                pingUrl(items[i].getUrl());
            }
        }
    }

    /** What a click URL carries: the request's details and the clicked ad's place and order. */
    public static Map<String, String> getClickMap(AdResponse response, int lcount) {
        Map<String, String> map = response.getAdRequest() != null ? getLViewMap(response.getAdRequest(), false)
                : new LinkedHashMap<String, String>();
        map.put("aid", response.getAid());
        map.put("oaid", response.getOaid());
        map.put("lcount", String.valueOf(lcount));
        for (AdItem item : response.getAdItemArray()) {
            if (item != null && item.getLcount() == lcount) {
                map.put("oid", String.valueOf(item.getOid()));
                if (item.getReportItem() != null) {
                    map.put("soid", Utils.getValueFromLink(item.getReportItem().getUrl(), "soid"));
                }
                break;
            }
        }
        return map;
    }

    /** Funnel step 100: the request ended with code before any order was had. */
    public static void doStepPing100(AdRequest request, int code) {
        doStepPing(null, request, 100, code);
    }

    /** Funnel step 200: the order item was had but ended with code. */
    public static void doStepPing200(AdItem item, AdRequest request, int code) {
        doStepPing(item, request, 200, code);
    }

    private static void doStepPing(AdItem item, AdRequest request, int step, int code) {
        if (request == null) {
            return;
        }
        Map<String, String> params = getLViewMap(request, false);
        params.put("step", String.valueOf(step));
        params.put("errorcode", String.valueOf(code));
        if (item != null) {
            params.put("oid", String.valueOf(item.getOid()));
            if (item.getReportItem() != null) {
                params.put("soid", Utils.getValueFromLink(item.getReportItem().getUrl(), "soid"));
            }
        }
        send(AdConfig.getInstance().getExposureUrl(), params, null, true, request.getRequestId());
    }

    /** What the ad server is told about a video request (its "lview"). */
    public static Map<String, String> getLViewMap(AdRequest request, boolean withUserData) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("vid", request.getVid());
        map.put("coverid", request.getCid());
        map.put("ad_type", Utils.getAdType(request.getAdType()));
        map.put("pf", SystemUtil.getPf());
        map.put("platform", request.getPlatform());
        map.put("fmt", request.getFmt());
        map.put("dtype", request.getDtype());
        map.put("pu", String.valueOf(request.getPu()));
        map.put("live", String.valueOf(request.getLive()));
        map.put("chid", String.valueOf(AdSetting.getChid()));
        map.put("appversion", AdSetting.APP_VERSION_CODE);
        map.put("requestid", request.getRequestId());
        if (request.getOtherInfoMap() != null) {
            map.putAll(request.getOtherInfoMap());
        }
        if (withUserData) {
            map.put("data", Utils.getUserData(request.getRequestId()));
        }
        return map;
    }

    public static void pingUrl(String url) {
        send(url, null, null, false, null);
    }

    static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char last = url.charAt(url.length() - 1);
        if (url.indexOf('?') < 0) {
            sb.append('?');
        } else if (last != '?' && last != '&') {
            sb.append('&');
        }
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            String v = entry.getValue() == null ? "" : entry.getValue();
            try {
                v = URLEncoder.encode(v, "UTF-8");
            } catch (Exception e) {
                v = "";
            }
            sb.append(entry.getKey()).append('=').append(v);
        }
        return sb.toString();
    }

    /** Hands the report to PingService; an address that is not http is dropped. */
    private static void send(String url, Map<String, String> params, String body, boolean withUserData,
            String requestId) {
        String target = appendParams(url, params);
        if (!Utils.isHttpUrl(target)) {
            SLog.d(TAG, "skip ping " + target);
            return;
        }
        ReportEvent event = new ReportEvent();
        event.setUrl(target);
        event.setJson(body);
        event.setNeedEncryptData(withUserData);
        event.reqId = requestId;
        PingService.getInstance().addEvent(event);
    }
}
