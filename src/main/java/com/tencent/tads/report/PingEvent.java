/*
 * Models one outgoing report request and builds it from ad data. Each event holds a target URL, an
 * optional POST body, an ad id used for ping statistics, a gzip flag and a retry count. The four
 * static builders join URL-encoded key=value pairs with "&". Depending on the config's GET/POST
 * switch they either append those pairs to the endpoint URL or keep them as the body.
 * toPersistence and fromString turn an event into a JSON string and back, so queued events can be
 * stored as preference keys and restored later; failedCount is not part of that string and is
 * carried separately.
 */
package com.tencent.tads.report;

import android.text.TextUtils;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.utils.TadParam;
import com.tencent.tads.utils.TadUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PingEvent {
    /**
     * When true, the sender appends "&rt=<failedCount>" to the URL or body on retries. The four
     * builders set it, and fromString restores it from the stored "isInner" flag.
     */
    public boolean isInner = false;

    /**
     * Endpoint to hit; for events built in GET mode it already carries the whole query string.
     */
    public String url;
    /**
     * Form-encoded POST payload; when empty the sender issues a plain ping to url instead of a
     * POST.
     */
    public String body;
    /**
     * Ad id; after a successful send it is passed to the ping-count statistics, and an empty value
     * skips that step.
     */
    public String oid;
    /**
     * Passed to the HTTP helper for POST sends only.
     */
    public boolean useGzip;
    /**
     * Number of failed attempts so far; the sender stops requeuing the event once it reaches 5.
     */
    public int failedCount;

    /**
     * Starts a fresh event with no failures recorded.
     */
    public PingEvent(String url) {
        this(url, 0);
    }

    /**
     * Used when an event's earlier failures must still count toward the retry limit.
     */
    public PingEvent(String url, int failedCount) {
        this.url = url;
        this.failedCount = failedCount;
    }

    public String toPersistence() {
        JSONObject jsonObject = new JSONObject();
        // Stays empty if a put fails, so callers get "" rather than partial JSON.
        String res = "";
        try {
            if (isInner) {
                jsonObject.put("isInner", 1);
            } else {
                jsonObject.put("isInner", 0);
            }
            if (!TextUtils.isEmpty(url)) {
                jsonObject.put("url", url);
            }
            if (!TextUtils.isEmpty(body)) {
                jsonObject.put("body", body);
            }
            if (!TextUtils.isEmpty(oid)) {
                jsonObject.put("oid", oid);
            }
            if(useGzip) {
                jsonObject.put("gzip", 1);
            } else {
                jsonObject.put("gzip", 0);
            }
            res = jsonObject.toString();
        } catch (JSONException ex) {
        }
        return res;
    }

    /**
     * Inverse of toPersistence. Returns null for null or empty input, for JSON without a "url"
     * key, and for any parse or type error, which is only logged. Fields absent from the JSON keep
     * their constructor defaults, and failedCount is always 0 here; the caller fills it in from
     * the stored value.
     */
    public static PingEvent fromString(String persistence) {
        PingEvent pingEvent = null;
        if (TextUtils.isEmpty(persistence)) return pingEvent;

        // A bare HTTP URL is accepted as well and becomes an event with only url set, so it is
        // sent as a plain ping.
        if (TadUtil.isHttpUrl(persistence)) {
            pingEvent = new PingEvent(persistence);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(persistence);
                if (jsonObject.has("url")) {
                    String url = jsonObject.getString("url");
                    PingEvent event = new PingEvent(url);
                    if (jsonObject.has("body")) {
                        event.body = jsonObject.getString("body");
                    }
                    if (jsonObject.has("oid")) {
                        event.oid = jsonObject.getString("oid");
                    }
                    // Only the exact value 1 counts as true, matching the 1/0 encoding written by
                    // toPersistence; the same holds for gzip below.
                    if(jsonObject.has("isInner")) {
                        event.isInner = jsonObject.getInt("isInner") == 1;
                    }
                    if(jsonObject.has("gzip")) {
                        event.useGzip = jsonObject.getInt("gzip") == 1;
                    }
                    // Assigned only after every field parsed, so a failure part-way still returns
                    // null.
                    pingEvent = event;
                }
            } catch (Throwable e) {
                SLog.e(e.getLocalizedMessage());
            }
        }
        return pingEvent;
    }

    /**
     * Builds the exposure report for an ad order, aimed at the configured exposure URL.
     * isOpenMeasurement selects exp=0 instead of exp=1. Returns null when order is null or the
     * exposure URL fails isHttpUrl, so callers must check the result before sending.
     */
    public static PingEvent fromOrderExp(TadOrder order, boolean isOpenMeasurement) {
        PingEvent pingEvent = null;
        if (order == null) return pingEvent;

        String url = TadConfig.getInstance().getExposureUrl();
        if (TadUtil.isHttpUrl(url)) {
            // The appends fix the parameter order. Every pair ends with "&" except the final data
            // pair, so the sender can add "&rt=N" directly after it.
            StringBuilder body = new StringBuilder();
            body.append("oid")
                    .append("=")
                    .append(TadUtil.urlEncode(order.oid))
                    .append("&");
            body.append("cid")
                    .append("=")
                    .append(TadUtil.urlEncode(order.cid))
                    .append("&");
            body.append("loid")
                    .append("=")
                    .append(TadUtil.urlEncode(order.loid))
                    .append("&");
            if(isOpenMeasurement) {
                body.append("exp")
                        .append("=")
                        .append(TadUtil.urlEncode(0))
                        .append("&");
            } else {
                body.append("exp")
                        .append("=")
                        .append(TadUtil.urlEncode(1))
                        .append("&");
            }
            body.append("pv_type")
                    .append("=")
                    .append(TadUtil.urlEncode(order.pvType))
                    .append("&");
            body.append("index")
                    .append("=")
                    .append(TadUtil.urlEncode(order.index))
                    .append("&");
            body.append("seq")
                    .append("=")
                    .append(TadUtil.urlEncode(order.seq))
                    .append("&");
            body.append("pvLimit")
                    .append("=")
                    .append(TadUtil.urlEncode(order.pvLimit))
                    .append("&");
            body.append("pvFcs")
                    .append("=")
                    .append(TadUtil.urlEncode(order.pvFcs))
                    .append("&");
            // The chid value comes from a constant, not from the order.
            body.append("chid")
                    .append("=")
                    .append(TadUtil.urlEncode(TadParam.CHID_VALUE))
                    .append("&");
            body.append("channel")
                    .append("=")
                    .append(TadUtil.urlEncode(order.channel))
                    .append("&");
            body.append("loc")
                    .append("=")
                    .append(TadUtil.urlEncode(order.loc))
                    .append("&");
            body.append("soid")
                    .append("=")
                    .append(TadUtil.urlEncode(order.soid))
                    .append("&");
            body.append("dtype")
                    .append("=")
                    .append(TadUtil.urlEncode("3"))
                    .append("&");
            body.append("server_data")
                    .append("=")
                    .append(TadUtil.urlEncode(order.serverData))
                    .append("&");
            body.append("ping_data")
                    .append("=")
                    .append(TadUtil.urlEncode(order.pingData))
                    .append("&");
            // appversion, pf and dtype are fixed literals, sent unchanged by every builder that
            // includes them.
            body.append("appversion")
                    .append("=")
                    .append(TadUtil.urlEncode("170413"))
                    .append("&");
            body.append("pf")
                    .append("=")
                    .append(TadUtil.urlEncode("aphone"))
                    .append("&");
            // exp_action goes in as its plain string form and is not passed through urlEncode.
            body.append("exp_action").append("=").append(order.expAction).append("&");
            // The data pair comes last and has no trailing "&"; its value is fetched fresh from
            // TadUtil on every build.
            body.append("data")
                    .append("=")
                    .append(TadUtil.urlEncode(TadUtil.getEncryptDataStr()));
            if (TadConfig.getInstance().isByGet()) {
                if (!(url.endsWith("&") || url.endsWith("?"))) {
                    body.insert(0, "&");
                }
                // Both inserts are at index 0, so the separator is added first and then the URL in
                // front of it.
                body.insert(0, url);
                pingEvent = new PingEvent(body.toString());
            } else {
                // In POST mode the URL stays bare and the pairs become the body.
                pingEvent = new PingEvent(url);
                pingEvent.body = body.toString();
            }
            // Enables the retry-count suffix in the sender for this event.
            pingEvent.isInner = true;
        }
        return pingEvent;
    }

    /**
     * Follows the same flow as fromOrderExp but takes an empty-slot item and sends fewer fields in
     * a different order. It has no cid, pvLimit, pvFcs, soid or ping_data. It returns null for a
     * null item or a non-HTTP exposure URL.
     */
    public static PingEvent fromEmptyExp(TadEmptyItem emptyItem, boolean isOpenMeasurement) {
        PingEvent pingEvent = null;
        if (emptyItem == null) return pingEvent;

        String url = TadConfig.getInstance().getExposureUrl();
        if (TadUtil.isHttpUrl(url)) {
            StringBuilder body = new StringBuilder();
            body.append("oid")
                    .append("=")
                    .append(TadUtil.urlEncode(emptyItem.oid))
                    .append("&");
            if(isOpenMeasurement) {
                body.append("exp")
                        .append("=")
                        .append(TadUtil.urlEncode(0))
                        .append("&");
            } else {
                body.append("exp")
                        .append("=")
                        .append(TadUtil.urlEncode(1))
                        .append("&");
            }
            body.append("pv_type")
                    .append("=")
                    .append(TadUtil.urlEncode(emptyItem.pvType))
                    .append("&");
            body.append("loid")
                    .append("=")
                    .append(TadUtil.urlEncode(emptyItem.loid))
                    .append("&");
            body.append("seq")
                    .append("=")
                    .append(TadUtil.urlEncode(emptyItem.seq))
                    .append("&");
            body.append("index")
                    .append("=")
                    .append(TadUtil.urlEncode(emptyItem.index))
                    .append("&");
            body.append("chid")
                    .append("=")
                    .append(TadUtil.urlEncode(TadParam.CHID_VALUE))
                    .append("&");
            body.append("channel")
                    .append("=")
                    .append(TadUtil.urlEncode(emptyItem.channel))
                    .append("&");
            body.append("loc")
                    .append("=")
                    .append(TadUtil.urlEncode(emptyItem.loc))
                    .append("&");
            body.append("appversion")
                    .append("=")
                    .append(TadUtil.urlEncode("170413"))
                    .append("&");
            body.append("pf")
                    .append("=")
                    .append(TadUtil.urlEncode("aphone"))
                    .append("&");
            body.append("server_data")
                    .append("=")
                    .append(TadUtil.urlEncode(emptyItem.serverData))
                    .append("&");
            body.append("dtype")
                    .append("=")
                    .append(TadUtil.urlEncode("3"))
                    .append("&");
            body.append("exp_action").append("=").append(emptyItem.expAction).append("&");
            body.append("data")
                    .append("=")
                    .append(TadUtil.urlEncode(TadUtil.getEncryptDataStr()));
            // Same GET/POST split and separator rule as in fromOrderExp.
            if (TadConfig.getInstance().isByGet()) {
                if (!(url.endsWith("&") || url.endsWith("?"))) {
                    body.insert(0, "&");
                }
                body.insert(0, url);
                pingEvent = new PingEvent(body.toString());
            } else {
                pingEvent = new PingEvent(url);
                pingEvent.body = body.toString();
            }
            pingEvent.isInner = true;
        }
        return pingEvent;
    }

    /**
     * Builds the click report for an order against the configured click URL. Unlike the exposure
     * report, it carries click_data instead of ping_data and has no exp or pv_type pair. A null
     * order or a non-HTTP click URL yields null.
     */
    public static PingEvent fromOrderClk(TadOrder order) {
        PingEvent pingEvent = null;
        if (order == null) return pingEvent;

        String url = TadConfig.getInstance().getClickUrl();
        if (TadUtil.isHttpUrl(url)) {
            StringBuilder body = new StringBuilder();
            body.append("oid")
                    .append("=")
                    .append(TadUtil.urlEncode(order.oid))
                    .append("&");
            body.append("cid")
                    .append("=")
                    .append(TadUtil.urlEncode(order.cid))
                    .append("&");
            body.append("index")
                    .append("=")
                    .append(TadUtil.urlEncode(order.index))
                    .append("&");
            body.append("seq")
                    .append("=")
                    .append(TadUtil.urlEncode(order.seq))
                    .append("&");
            body.append("loid")
                    .append("=")
                    .append(TadUtil.urlEncode(order.loid))
                    .append("&");
            body.append("pvLimit")
                    .append("=")
                    .append(TadUtil.urlEncode(order.pvLimit))
                    .append("&");
            body.append("pvFcs")
                    .append("=")
                    .append(TadUtil.urlEncode(order.pvFcs))
                    .append("&");
            body.append("chid")
                    .append("=")
                    .append(TadUtil.urlEncode(TadParam.CHID_VALUE))
                    .append("&");
            body.append("channel")
                    .append("=")
                    .append(TadUtil.urlEncode(order.channel))
                    .append("&");
            body.append("appversion")
                    .append("=")
                    .append(TadUtil.urlEncode("170413"))
                    .append("&");
            body.append("loc")
                    .append("=")
                    .append(TadUtil.urlEncode(order.loc))
                    .append("&");
            body.append("soid")
                    .append("=")
                    .append(TadUtil.urlEncode(order.soid))
                    .append("&");
            body.append("server_data")
                    .append("=")
                    .append(TadUtil.urlEncode(order.serverData))
                    .append("&");
            body.append("click_data")
                    .append("=")
                    .append(TadUtil.urlEncode(order.clickData))
                    .append("&");
            body.append("pf")
                    .append("=")
                    .append(TadUtil.urlEncode("aphone"))
                    .append("&");
            body.append("dtype")
                    .append("=")
                    .append(TadUtil.urlEncode("3"))
                    .append("&");
            body.append("exp_action").append("=").append(order.expAction).append("&");
            body.append("data")
                    .append("=")
                    .append(TadUtil.urlEncode(TadUtil.getEncryptDataStr()));
            // Same GET/POST split and separator rule as in fromOrderExp.
            if (TadConfig.getInstance().isByGet()) {
                if (!(url.endsWith("&") || url.endsWith("?"))) {
                    body.insert(0, "&");
                }
                body.insert(0, url);
                pingEvent = new PingEvent(body.toString());
            } else {
                pingEvent = new PingEvent(url);
                pingEvent.body = body.toString();
            }
            pingEvent.isInner = true;
        }
        return pingEvent;
    }

    /**
     * Builds a report to the configured mind URL for an action on an order, with the caller's
     * actid encoded like the other values. The payload has no pv, seq, index, dtype, server_data
     * or exp_action pairs. A null order or a non-HTTP URL yields null.
     */
    public static PingEvent fromOrderMindClk(TadOrder order, String actid) {
        PingEvent pingEvent = null;
        if (order == null) return pingEvent;

        String url = TadConfig.getInstance().getMindUrl();
        if (TadUtil.isHttpUrl(url)) {
            StringBuilder body = new StringBuilder();
            body.append("oid")
                    .append("=")
                    .append(TadUtil.urlEncode(order.oid))
                    .append("&");
            // mid repeats order.oid.
            body.append("mid")
                    .append("=")
                    .append(TadUtil.urlEncode(order.oid))
                    .append("&");
            body.append("cid")
                    .append("=")
                    .append(TadUtil.urlEncode(order.cid))
                    .append("&");
            body.append("loid")
                    .append("=")
                    .append(TadUtil.urlEncode(order.loid))
                    .append("&");
            body.append("chid")
                    .append("=")
                    .append(TadUtil.urlEncode(TadParam.CHID_VALUE))
                    .append("&");
            body.append("actid")
                    .append("=")
                    .append(TadUtil.urlEncode(actid))
                    .append("&");
            body.append("appversion")
                    .append("=")
                    .append(TadUtil.urlEncode("170413"))
                    .append("&");
            body.append("channel")
                    .append("=")
                    .append(TadUtil.urlEncode(order.channel))
                    .append("&");
            body.append("loc")
                    .append("=")
                    .append(TadUtil.urlEncode(order.loc))
                    .append("&");
            body.append("soid")
                    .append("=")
                    .append(TadUtil.urlEncode(order.soid))
                    .append("&");
            body.append("pf")
                    .append("=")
                    .append(TadUtil.urlEncode("aphone"))
                    .append("&");
            body.append("data")
                    .append("=")
                    .append(TadUtil.urlEncode(TadUtil.getEncryptDataStr()));
            // Same GET/POST split and separator rule as in fromOrderExp.
            if (TadConfig.getInstance().isByGet()) {
                if (!(url.endsWith("&") || url.endsWith("?"))) {
                    body.insert(0, "&");
                }
                body.insert(0, url);
                pingEvent = new PingEvent(body.toString());
            } else {
                pingEvent = new PingEvent(url);
                pingEvent.body = body.toString();
            }
            pingEvent.isInner = true;
        }
        return pingEvent;
    }
}
