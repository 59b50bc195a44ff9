/*
 * Record of one page load, stamped with its creation time and starting with an empty key and not
 * yet loaded.
 */
package com.tencent.qqlivebroadcast.component.model.pagination;

public class PageLoadState {
    public long timestamp;
    public String pageKey;
    public boolean loaded;

    public PageLoadState() {
        this.timestamp = System.currentTimeMillis();
        this.pageKey = "";
        this.loaded = false;
    }
}
