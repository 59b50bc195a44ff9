package com.tencent.lbssearch.httpresponse;

import org.apache.http.Header;

/**
 * Stand-in for the Tencent place-search SDK (not served): receives a search answer or failure.
 */
public interface HttpResponseListener {
    void onSuccess(int statusCode, Header[] headers, BaseObject object);

    void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
