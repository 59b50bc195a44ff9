package com.tencent.ads.data;

import com.tencent.ads.service.AdConfig;
import com.tencent.ads.utility.Utils;

import java.io.Serializable;

/**
 * A point in the video where an in-video ad may show: its ad type (4 mid-roll, 5 ivb, 6 corner
 * sign, 8 click-buy), its sub type, its time and its index in the server's list. An item made
 * from the config alone carries only the type's head and tail durations.
 */
public class AdTickerInfo implements Serializable, Comparable<AdTickerInfo> {
    private static final long serialVersionUID = 1L;

    private int adType;
    private int type;
    private int time;
    private int index;
    private int headTime;
    private int tailTime;

    public AdTickerInfo(int adType, int type, int time, int index) {
        this.adType = adType;
        this.type = type;
        this.time = time;
        this.index = index;
        this.headTime = AdConfig.getInstance().getAdHeadDuration(Utils.getAdType(adType)) * 1000;
        this.tailTime = AdConfig.getInstance().getAdTailDuration(Utils.getAdType(adType)) * 1000;
    }

    public AdTickerInfo(int adType, int headTime, int tailTime) {
        this.adType = adType;
        this.type = -1;
        this.time = -1;
        this.index = -1;
        this.headTime = headTime;
        this.tailTime = tailTime;
    }

    public int getAdType() {
        return adType;
    }

    public int getType() {
        return type;
    }

    public int getTime() {
        return time;
    }

    public int getIndex() {
        return index;
    }

    public int getHeadTime() {
        return headTime;
    }

    public int getTailTime() {
        return tailTime;
    }

    /** Mid-roll first, then click-buy, ivb and corner signs. */
    public int getPriority() {
        switch (adType) {
            case 4:
                return 4;
            case 8:
                return 3;
            case 5:
                return 2;
            case 6:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Two items conflict when the spans from their time less its head to their time plus its tail
     * overlap.
     */
    public boolean isConflicted(AdTickerInfo other) {
        if (other == null || time < 0 || other.time < 0) {
            return false;
        }
        return time - headTime < other.time + other.tailTime && other.time - other.headTime < time + tailTime;
    }

    /** By time, earliest first. */
    @Override
    public int compareTo(AdTickerInfo other) {
        return time < other.time ? -1 : (time == other.time ? 0 : 1);
    }

    @Override
    public String toString() {
        return "[" + adType + "," + type + "," + time + "," + index + "]";
    }
}
