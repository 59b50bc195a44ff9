package com.tencent.ads.data;

import java.io.Serializable;

/**
 * A URL pinged when the ad is clicked; reportType and clickType say which clicks it counts.
 */
public class ReportClickItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private int reportType;
    private int clickType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }
}
