package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

import java.util.List;

/**
 * Stand-in for the Tencent place-search SDK (not served): places that match a keyword.
 */
public class SuggestionResultObject extends BaseObject {
    public List<SuggestionData> data;

    public static class SuggestionData {
        public String title;
        public String address;
    }
}
