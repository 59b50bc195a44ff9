/*
 * Turns the HTTP reply to ModifyDescriptionPresenter's request into a call on that presenter's
 * listener. A transport failure, an empty body, text that is not JSON, a missing or non-zero ret,
 * or a config without description all end in onLoadFailed. Only a zero ret with config.description
 * reaches showDescription. The listener is read from the presenter when the reply arrives, so
 * whichever listener is set at that moment is the one called.
 */
package com.tencent.qqlivebroadcast.business.personal.presenter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.qqlivebroadcast.log.Logger;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class DescriptionResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Not owned: the handler reads the presenter's TAG for logging and its listener field for
     * results.
     */
    final ModifyDescriptionPresenter presenter;

    DescriptionResponseHandler(ModifyDescriptionPresenter externalClass) {
        this.presenter = externalClass;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Logger.logError(this.presenter.TAG, "onFailure arg0 = " + statusCode);
        if (this.presenter.listener != null) {
            this.presenter.listener.onLoadFailed();
        }
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        Logger.logDebug(this.presenter.TAG, "onSuccess arg0 = " + i);
        // A null body counts as a failed load even though the HTTP request itself succeeded.
        if (responseBody == null) {
            Logger.logError(this.presenter.TAG, "onSuccess：the arg2 is error");
            if (this.presenter.listener != null) {
                this.presenter.listener.onLoadFailed();
                return;
            }
            return;
        }
        String jsonString = new String(responseBody);
        // Unwrap "QZOutputJson=...;" to get the bare JSON
        if (jsonString.startsWith("QZOutputJson")) {
            // Skips the 12-character prefix checked above and one more character. For the prefix
            // followed by ={"ret":0}; this leaves {"ret":0}; after trimming.
            jsonString = jsonString.substring(13, jsonString.length()).trim();
            // Trims first, then drops the last character, so {"ret":0}; becomes {"ret":0}. Because
            // of the trim, a trailing newline is never the character removed.
            jsonString = jsonString.substring(0, jsonString.length() - 1).trim();
        }
        Logger.logDebug(this.presenter.TAG, "jsonString = " + jsonString);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logError(this.presenter.TAG, "onSuccess：the arg2 is not json format");
            if (this.presenter.listener != null) {
                this.presenter.listener.onLoadFailed();
                return;
            }
            return;
        }
        Logger.logDebug(this.presenter.TAG, jsonObject.toString());
        JSONObject configObject;
        if (jsonObject.has("ret")) {
            // The status-code parameter is reused to hold ret from here on.
            i = jsonObject.optInt("ret");
            Logger.logInfo(this.presenter.TAG, "ret = " + i);
            if (i == 0) {
                try {
                    configObject = jsonObject.getJSONObject("config");
                } catch (JSONException e2) {
                    Logger.logError(this.presenter.TAG, "onSuccess：the data is not json format");
                    if (this.presenter.listener != null) {
                        this.presenter.listener.onLoadFailed();
                        return;
                    }
                    return;
                }
                // ret is 0 here. A config without description falls out of both ifs to the failure
                // call below.
                if (configObject != null && configObject.has("description")) {
                    String description = configObject.optString("description");
                    Logger.logDebug(this.presenter.TAG, "description = " + description);
                    if (this.presenter.listener != null) {
                        this.presenter.listener.showDescription(description);
                        return;
                    }
                    return;
                }
            }
        }
        // Reached when ret is absent or non-zero, or when config has no description.
        if (this.presenter.listener != null) {
            this.presenter.listener.onLoadFailed();
        }
    }
}
