/*
 * Describes one report request (URL, parameters or JSON body, retry count) and can flatten itself
 * to a single string and be rebuilt from it. persistence writes only repeatCount, url, isLivep and
 * body; data, failKey, reqId and needEncryptData are not written, so recovery leaves them at their
 * defaults.
 */
package com.tencent.ads.service;

import android.text.TextUtils;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.utility.Utils;

import java.util.Map;

public class ReportEvent {
    /**
     * Field delimiter in persisted strings; split treats it as a regex, which here matches
     * literally because it holds only letters and underscores.
     */
    private static final String PERSISTENCE_SEP = "tencent_ads_reportevent";

    private int repeatCount;
    private String url;
    private Map<String, String> data;
    private String body;
    private String failKey;
    private boolean isLivep;

    public String reqId;
    private boolean needEncryptData;

    public ReportEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUrl() {
        return url;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public String getJson() {
        return body;
    }

    public void setJson(String body) {
        this.body = body;
    }

    public String getFailKey() {
        return failKey;
    }

    public void setFailKey(String failKey) {
        this.failKey = failKey;
    }

    public void addRepeatCount() {
        repeatCount++;
    }

    public boolean isLivep() {
        return isLivep;
    }

    public void setLivep(boolean isLivep) {
        this.isLivep = isLivep;
    }

    /**
     * E.g. count 2, url u, live true and body {} give 2 + sep + u + sep + true + sep + {}; with no
     * body the string ends with the separator.
     */
    public String persistence() {
        StringBuilder sb = new StringBuilder();
        sb.append(repeatCount);
        sb.append(PERSISTENCE_SEP);
        sb.append(url);
        sb.append(PERSISTENCE_SEP);
        sb.append(isLivep);
        sb.append(PERSISTENCE_SEP);
        if (!TextUtils.isEmpty(body)) {
            sb.append(body);
        }
        return sb.toString();
    }

    /**
     * Returns null for null or empty input or for fewer than three fields. split drops a trailing
     * empty body, so an event saved without one still yields three items and its body stays null;
     * a non-numeric count leaves repeatCount at 0.
     */
    public static ReportEvent recovery(String str) {
        ReportEvent event = null;

        if (!TextUtils.isEmpty(str)) {
            String[] items = str.split(PERSISTENCE_SEP);
            if (items.length >= 3) {
                event = new ReportEvent();
                if (Utils.isNumeric(items[0])) {
                    event.repeatCount = Integer.parseInt(items[0]);
                }
                event.url = items[1];
                // Only the exact text "true" restores the flag, matching what StringBuilder
                // appends for a boolean.
                event.isLivep = ("true".equals(items[2]));
                if (items.length > 3) {
                    event.body = items[3];
                }
            }
        }

        return event;
    }

    public boolean isNeedEncryptData() {
        return needEncryptData;
    }

    public void setNeedEncryptData(boolean needEncryptData) {
        this.needEncryptData = needEncryptData;
    }

}
