package com.tencent.lbssearch.object.param;

/**
 * Stand-in for the Tencent place-search SDK (not served): a keyword search within a region.
 */
public class SuggestionParam {
    public String keyword;
    public String region;

    public SuggestionParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionParam region(String region) {
        this.region = region;
        return this;
    }

    /** Both the keyword and the region are required. */
    public boolean checkParams() {
        return keyword != null && keyword.length() > 0 && region != null && region.length() > 0;
    }
}
