package com.tencent.tads.report;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One network cost report entry: where a request came from (src), the network status (ns) and
 * its elapsed time (t). Entries of the same source and status are kept as one, their times
 * joined with commas.
 */
public class Dp3NetItem {
    private String ns;
    private String src;
    private String t;

    public String getNs() {
        return ns;
    }

    public void setNs(String ns) {
        this.ns = ns;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setT(String t) {
        this.t = t;
    }

    /** Takes in item's time when its source and status match; false otherwise. */
    public boolean merge(Dp3NetItem item) {
        if (item == null || !TextUtils.equals(ns, item.ns) || !TextUtils.equals(src, item.src)) {
            return false;
        }
        t += "," + item.t;
        return true;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ns", ns);
            json.put("src", src);
            json.put("t", t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return src + "|" + ns + "|" + t;
    }
}
