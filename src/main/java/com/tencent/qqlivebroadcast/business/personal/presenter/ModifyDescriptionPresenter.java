/*
 * Fetches the profile description by posting an empty form to a configurable endpoint.
 * DescriptionResponseHandler delivers the outcome to the listener set with setListener, so the
 * listener should be set before fetchDescription is called.
 */
package com.tencent.qqlivebroadcast.business.personal.presenter;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.tencent.common.util.PreferenceUtil;

public class ModifyDescriptionPresenter {
    protected final String TAG = "ModifyDescriptionPresenter";
    /** The setting descriptionUrl names the CGI, the given one its default. */
    private final String descriptionUrl = PreferenceUtil.getString("descriptionUrl", "http://api.video.example/commdatav2?cmd=66&scene=person_info_edit");
    /**
     * Package-visible so that DescriptionResponseHandler can call it. When it is null, results are
     * dropped.
     */
    DescriptionCallback listener;
    AsyncHttpClient httpClient;

    public void setListener(DescriptionCallback listener) {
        this.listener = listener;
    }

    public void fetchDescription() {
        // A new client with a 20-second timeout is created on every call and replaces the previous
        // one.
        httpClient = new AsyncHttpClient();
        httpClient.setTimeout(20000);
        RequestParams requestParams = new RequestParams();
        httpClient.post(descriptionUrl, requestParams, new DescriptionResponseHandler(this));
    }
}
