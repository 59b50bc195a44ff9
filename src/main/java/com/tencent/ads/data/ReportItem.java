/*
 * Serializable record of one report URL with its report time, a report type and a flag telling
 * whether it has been pinged; every field stays changeable through its setter.
 */
package com.tencent.ads.data;

import java.io.Serializable;

public class ReportItem implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 5592076173502819895L;

    private String url;

    private int reportTime;

    private int reportType;

    private boolean isPinged;

    /**
     * Every new item starts unpinged; reportType is not set here and stays 0 until setReportType
     * is called.
     */
    public ReportItem(String url, int reportTime) {
        this.url = url;
        this.reportTime = reportTime;
        this.isPinged = false;
    }
    
    public String getUrl() {
        return url;
    }

    public int getReportTime() {
        return reportTime;
    }
    
    public int getReportType() {
        return reportType;
    }
    
    public boolean isPinged() {
        return isPinged;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }

    public void setReportTime(int reportTime) {
        this.reportTime = reportTime;
    }
    
    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
    
    public void setPinged(boolean isPinged) {
        this.isPinged = isPinged;
    }
    
    @Override
	public String toString() {
		return "ReportItem[" + reportTime + "-->" + url + "]";
	}
}
