package com.tencent.ads.data;

import java.io.Serializable;

/**
 * What an ad's landing page shares: a logo, a title, a subtitle and the page's URL.
 */
public class AdShareInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String logo;
    private String title;
    private String subtitle;
    private String url;

    public AdShareInfo(String logo, String title, String subtitle, String url) {
        this.logo = logo;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }
}
