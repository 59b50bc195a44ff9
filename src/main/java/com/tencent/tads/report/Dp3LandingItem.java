/*
 * A landing-page report record that holds an oid with load and stay durations as strings. merge
 * appends another record's values as comma-separated lists, and the copy constructor lets a merge
 * build on a copy. toJson serializes the three fields.
 */
package com.tencent.tads.report;

import org.json.JSONObject;

public class Dp3LandingItem {

    public String oid;
    public String lpLoadDuration;
    public String lpStayDuration;

    public Dp3LandingItem(String oid, String lpLoadDuration, String lpStayDuration) {
        this.oid = oid;
        this.lpLoadDuration = lpLoadDuration;
        this.lpStayDuration = lpStayDuration;
    }

    /**
     * Copies field by field; a null other throws NullPointerException.
     */
    public Dp3LandingItem(Dp3LandingItem other) {
        this.oid = other.oid;
        this.lpLoadDuration = other.lpLoadDuration;
        this.lpStayDuration = other.lpStayDuration;
    }

    /**
     * For example, oid "a" with load "10" merged with oid "b" and load "20" gives "a,b" and
     * "10,20".
     */
    public void merge(Dp3LandingItem landingItem) {
        if (landingItem != null) {
            this.oid += "," + landingItem.oid;
            this.lpLoadDuration += "," + landingItem.lpLoadDuration;
            this.lpStayDuration += "," + landingItem.lpStayDuration;
        }
    }

    /**
     * A failed put is printed, and the object built so far is still returned, never null.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oid", this.oid);
            jsonObject.put("lpLoadDuration", this.lpLoadDuration);
            jsonObject.put("lpStayDuration", this.lpStayDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
