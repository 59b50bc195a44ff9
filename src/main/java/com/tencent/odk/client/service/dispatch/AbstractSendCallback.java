/*
 * Interprets the HTTP reply to an event upload and hands it to one of two subclass hooks.
 * onSuccess runs when the status is 200, the body is non-empty JSON and its "ret" field is 0.
 * onFinished runs in every other case, after the failure has been passed to ErrorReporter under a
 * code chosen from the status or the parse outcome. An exception thrown while parsing, or from
 * inside onSuccess, is also caught and leads to onFinished, so a subclass can see both hooks for
 * one reply. The tag and error level given to the constructor are attached to every report.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.client.error.ErrorReporter;
import com.tencent.odk.client.utils.HttpCallback;
import com.tencent.odk.client.utils.Logger;

import org.json.JSONObject;

/**
 * 事件发送回调任务基类
 */
public abstract class AbstractSendCallback implements HttpCallback {

    protected Context context;
    private String tag;
    /**
     * Passed as the last argument of every ErrorReporter call. The constructor always replaces the
     * initial value.
     */
    private int errorLevel = 1;

    public AbstractSendCallback(Context context, String tag, int errorLevel) {
        this.context = context;
        this.tag = tag;
        this.errorLevel = errorLevel;
    }

    @Override
    public void onResponse(int returnCode, String response, Throwable error) {
        Logger.debug(tag + " return code: " + returnCode + " result :" + response);
        // Only a 200 with a non-empty body is parsed. Any other status or body goes straight to
        // reportErrorResponse and then onFinished.
        if ((returnCode == 200) && !TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // A missing "ret" key counts as a failure, the same as a non-zero value.
                if (json.has("ret") && json.getInt("ret") == 0) {
                    // The reply still counts as a success when an "e" code is present. The code is
                    // only reported, then onSuccess runs as usual.
                    if (json.has("e")) {// 如果服务器返回错误信息，收集服务器返回的错误信息
                        ErrorReporter.getInstance(context).report(null, 4007, tag + " error data msg e :" + json.optInt("e"),errorLevel);
                    }
                    onSuccess(json);
                } else {
                    // 结果解析ret结果不为0
                    ErrorReporter.getInstance(this.context).report(null, 4003, "prase result ret != 0 , result = " + response,errorLevel);
                    onFinished();
                }
            } catch (Throwable e) {
                // Reached for malformed JSON and also for anything thrown by onSuccess. In the
                // second case onFinished runs after a partly completed onSuccess.
                Logger.error("on event send callback", e);
                ErrorReporter.getInstance(context).report(e, 4006, "prase result error : " + e.toString() + " , result = " + response,errorLevel);
                onFinished();
            }
        } else {
            reportErrorResponse(returnCode, response, error);
            onFinished();
        }
    }


    /**
     * 上报成功后处理服务器返回结果
     */
    public abstract void onSuccess(JSONObject response);

    /**
     * 上报失败后的处理
     */
    public abstract void onFinished();

    /**
     * 记录上报出错
     */
    private void reportErrorResponse(int returnCode, String response, Throwable error) {
        // The status values -1 and 4008 through 4012 are reported under the same number, with the
        // raw body as the message. Only -1 in this group also carries the Throwable.
        if (returnCode == -1) {
            ErrorReporter.getInstance(context).report(error, 4005, response,errorLevel);
        } else if (returnCode == 4008) {
            ErrorReporter.getInstance(context).report(null, 4008, response,errorLevel);
        } else if (returnCode == 4012) {
            ErrorReporter.getInstance(context).report(null, 4012, response,errorLevel);
        } else if (returnCode == 4011) {
            ErrorReporter.getInstance(context).report(null, 4011, response,errorLevel);
        } else if (returnCode == 4010) {
            ErrorReporter.getInstance(context).report(null, 4010, response,errorLevel);
        } else if (returnCode == 4009) {
            ErrorReporter.getInstance(context).report(null, 4009, response,errorLevel);
        } else if (returnCode != 200) { // 服务器反馈请求错误信息
            ErrorReporter.getInstance(context).report(error, 4004, "error reponse code is " + returnCode,errorLevel);
        } else if (TextUtils.isEmpty(response)) { // 校验返回体是否为空
            ErrorReporter.getInstance(context).report(error, 4006, "server return data is empty",errorLevel);
        }
    }

}
