/*
 * Holds one player readiness timing record as a ReportBean, with seven values set together by the
 * constructor, two of them long times. Getters and setters exist for type, isNeedPreload,
 * actionParseTime and videopreparedTime, so those four can be read or replaced after construction.
 * pid, isPreLoaded and scene can only be set through the constructor and are never exposed here.
 */
package com.tencent.qqlivebroadcast.component.reporter.reportbean;

import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class PlayerReadyTimeCostReportObj extends ReportBean{
    private String pid;
    private int type;
    private int isNeedPreload;
    private int isPreLoaded;
    private long actionParseTime;
    private long videopreparedTime;
    private String scene;

    /**
     * Stores each argument unchanged with no checks, so null strings and any int or long value
     * pass straight into the fields.
     */
    public PlayerReadyTimeCostReportObj(String pid,int type, int isNeedPreload,int isPreLoaded, long actionParseTime, long videopreparedTime,String scene) {
        this.pid = pid;
        this.type = type;
        this.isNeedPreload = isNeedPreload;
        this.isPreLoaded = isPreLoaded;
        this.actionParseTime = actionParseTime;
        this.videopreparedTime = videopreparedTime;
        this.scene = scene;
    }

    public void setVideopreparedTime(long videopreparedTime) {
        this.videopreparedTime = videopreparedTime;
    }

    public int getIsNeedPreload() {
        return isNeedPreload;
    }

    public void setIsNeedPreload(int isNeedPreload) {
        this.isNeedPreload = isNeedPreload;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getActionParseTime() {
        return actionParseTime;
    }

    public void setActionParseTime(long actionParseTime) {
        this.actionParseTime = actionParseTime;
    }

    public long getVideopreparedTime() {
        return videopreparedTime;
    }
}
