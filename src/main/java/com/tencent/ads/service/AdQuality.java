/*
 * Tracks timing for one ad's landing page: how long it took to load and how long the user stayed,
 * plus a shown time in seconds. It carries these values as a Parcelable and exports them as JSON
 * for reports. Callers should call startLoadLp when loading begins, endLoadLp when it finishes and
 * exit when the page closes. The start and end marks are transient and are not parceled.
 */
package com.tencent.ads.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.ads.common.patch.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class AdQuality implements Parcelable{
    public int index;
    long adDidShownTime;
    long lpLoadDuration;
    /**
     * -1 means no stay time was measured; getShownDuration still adds it as is.
     */
    long lpStayDuration = -1;
    public String reqId;
    private transient long startLoadLp;
    private transient long endLoadLp;

    public AdQuality() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getShownDuration() {
        return lpLoadDuration + lpStayDuration;
    }

    public long getLpLoadDuration() {
        return lpLoadDuration;
    }

    public long getLpStayDuration() {
        return lpStayDuration;
    }

    public void setAdDidShownTime(long adDidShownTime) {
        // Converts milliseconds to whole seconds, rounding half up: 2500 becomes 3 and 2400
        // becomes 2.
        this.adDidShownTime = Math.round((float)adDidShownTime / 1000f);
    }

    public void startLoadLp() {
        startLoadLp = System.currentTimeMillis();
    }

    public void endLoadLp() {
        // Only the first completed load is recorded, and only once startLoadLp has run.
        if (lpLoadDuration <= 0 && startLoadLp > 0) {
            endLoadLp = System.currentTimeMillis();
            lpLoadDuration = endLoadLp - startLoadLp;
        }
    }

    public void exit() {
        // If the page closed before loading finished, the elapsed time counts as load time.
        // Otherwise the time since loading ended counts as stay time. Each is set only once.
        if (endLoadLp == 0 && startLoadLp > 0) {
            if (lpLoadDuration == 0) {
                lpLoadDuration = System.currentTimeMillis() - startLoadLp;
            }
        } else if (endLoadLp > 0) {
            if (lpStayDuration <= 0) {
                lpStayDuration = System.currentTimeMillis() - endLoadLp;
            }
        }
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("adDidShownTime", adDidShownTime);
        jsonObject.put("lpLoadDuration", lpLoadDuration);
        jsonObject.put("lpStayDuration", lpStayDuration);
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the reads in createFromParcel exactly.
        dest.writeInt(index);
        dest.writeLong(adDidShownTime);
        dest.writeLong(lpLoadDuration);
        dest.writeLong(lpStayDuration);
        dest.writeString(reqId);
    }

    public static final Creator<AdQuality> CREATOR = new Creator<AdQuality>() {
        @Override
        public AdQuality createFromParcel(Parcel source) {
            AdQuality adQuality = new AdQuality();
            adQuality.index = source.readInt();
            adQuality.adDidShownTime = source.readLong();
            adQuality.lpLoadDuration = source.readLong();
            adQuality.lpStayDuration = source.readLong();
            adQuality.reqId = source.readString();
            return adQuality;
        }

        @Override
        public AdQuality[] newArray(int size) {
            return new AdQuality[size];
        }
    };
}
