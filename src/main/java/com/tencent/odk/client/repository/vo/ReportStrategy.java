/*
 * Defines the reporting strategies, each tied to a fixed int code, with lookup from a code back to
 * its constant.
 */
package com.tencent.odk.client.repository.vo;

public enum ReportStrategy {
    INSTANT(0), // 实时上报
    APP_LAUNCH(1), //启动上报
    ONLY_WIFI(2), //只在wifi条件下上报
    BATCH(3); //攒够一批再上报

    int value;

    ReportStrategy(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Scans every constant for a matching code; an unknown code such as 4 returns null, so callers
     * must handle null.
     */
    public static ReportStrategy fromValue(int value){
        for(ReportStrategy s : ReportStrategy.values()){
            if(value == s.value)return s;
        }
        return null;
    }
}
