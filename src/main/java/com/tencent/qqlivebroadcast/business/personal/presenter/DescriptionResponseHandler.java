package com.tencent.qqlivebroadcast.business.personal.presenter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.qqlivebroadcast.log.Logger;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the description response and always ends with exactly one listener call, or none if no
 * listener is set.
 */
class DescriptionResponseHandler extends AsyncHttpResponseHandler {
    final ModifyDescriptionPresenter presenter;

    DescriptionResponseHandler(ModifyDescriptionPresenter externalClass) {
        this.presenter = externalClass;
    }

    @Override
    public void onFailure(int i, Header[] dArr, byte[] bArr, Throwable th) {
        Logger.logError(this.presenter.TAG, "onFailure arg0 = " + i);
        if (this.presenter.listener != null) {
            this.presenter.listener.onLoadFailed();
        }
    }

    @Override
    public void onSuccess(int i, Header[] dArr, byte[] bArr) {
        Logger.logDebug(this.presenter.TAG, "onSuccess arg0 = " + i);
        // An empty body is treated as a failure rather than as an empty description.
        if (bArr == null) {
            Logger.logError(this.presenter.TAG, "onSuccess：the arg2 is error");
            if (this.presenter.listener != null) {
                this.presenter.listener.onLoadFailed();
                return;
            }
            return;
        }
        // Decoded with the platform default charset.
        String str = new String(bArr);
        // Unwrap "QZOutputJson=...;" to get the bare JSON
        if (str.startsWith("QZOutputJson")) {
            // "QZOutputJson=" is 13 characters long, so this drops the prefix together with the
            // '='. The next line drops the trailing ';'. For example, QZOutputJson={"ret":0};
            // becomes {"ret":0}.
            str = str.substring(13, str.length()).trim();
            str = str.substring(0, str.length() - 1).trim();
        }
        Logger.logDebug(this.presenter.TAG, "jsonString = " + str);
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logError(this.presenter.TAG, "onSuccess：the arg2 is not json format");
            if (this.presenter.listener != null) {
                this.presenter.listener.onLoadFailed();
                return;
            }
            return;
        }
        Logger.logDebug(this.presenter.TAG, jSONObject.toString());
        JSONObject jSONObject2;
        // Success requires ret == 0 and a "config" object containing "description". A missing ret,
        // a non-zero ret, or a config without description all fall through to onLoadFailed below.
        if (jSONObject.has("ret")) {
            i = jSONObject.optInt("ret");
            Logger.logInfo(this.presenter.TAG, "ret = " + i);
            if (i == 0) {
                try {
                    jSONObject2 = jSONObject.getJSONObject("config");
                } catch (JSONException e2) {
                    Logger.logError(this.presenter.TAG, "onSuccess：the data is not json format");
                    if (this.presenter.listener != null) {
                        this.presenter.listener.onLoadFailed();
                        return;
                    }
                    return;
                }
                if (jSONObject2 != null && jSONObject2.has("description")) {
                    // has() was already checked, so this yields the server value, which may be an
                    // empty string.
                    String optString = jSONObject2.optString("description");
                    Logger.logDebug(this.presenter.TAG, "description = " + optString);
                    if (this.presenter.listener != null) {
                        this.presenter.listener.showDescription(optString);
                        return;
                    }
                    return;
                }
            }
        }
        if (this.presenter.listener != null) {
            this.presenter.listener.onLoadFailed();
        }
    }
}
