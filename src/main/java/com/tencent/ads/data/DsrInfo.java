/*
 * Parses a JSON object into a voice-interaction descriptor. from() starts from the field defaults
 * and overwrites each field whose key is present. It returns the object only when an action was
 * recognized and at least one of the three texts is non-empty; otherwise it returns null.
 */
package com.tencent.ads.data;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class DsrInfo implements Serializable {

    public enum Action {
        skip, page_landing
    }

    public Action action;
    public String textSay = "";
    public String textWords = "";
    public String textAction = "";
    /**
     * Kept at 0.7 when the JSON has no confidence key.
     */
    public float confidence = 0.7f;

    DsrInfo() {
    }

    public static DsrInfo from(JSONObject json) {
        DsrInfo dsrInfo = new DsrInfo();

        if (json.has("voice_open_type")) {
            try {
                // valueOf needs an exact, case-sensitive constant name such as "skip"; any other
                // string leaves action null, so from() returns null.
                dsrInfo.action = Action.valueOf(json.optString("voice_open_type"));
            } catch (IllegalArgumentException e) {
                dsrInfo.action = null;
            }
        }
        if (json.has("voice_text1")) {
            dsrInfo.textSay = json.optString("voice_text1");
        }
        if (json.has("voice_text2")) {
            dsrInfo.textWords = json.optString("voice_text2");
        }
        if (json.has("voice_text3")) {
            dsrInfo.textAction = json.optString("voice_text3");
        }
        if (json.has("confidence")) {
            dsrInfo.confidence = (float) json.optDouble("confidence");
        }

        return (dsrInfo.action != null && (!TextUtils.isEmpty(dsrInfo.textSay) || !TextUtils.isEmpty(dsrInfo.textWords)
                || !TextUtils.isEmpty(dsrInfo.textAction))) ? dsrInfo : null;
    }

}
