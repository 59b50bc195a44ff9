/*
 * Turns messages posted to BaseJsApiWebActivity's handler into calls on that activity: title
 * updates, load progress, title-bar reset and native URL opening. It keeps only a weak reference,
 * so a pending message cannot hold a destroyed activity in memory, and messages arriving after the
 * activity is collected are dropped.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;

public class WebActivityHandler extends Handler {

    private WeakReference<BaseJsApiWebActivity> activityRef;

    public WebActivityHandler(BaseJsApiWebActivity activity) {
        activityRef = new WeakReference<BaseJsApiWebActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger.logDebug("Recive msg:" + msg.toString());
        BaseJsApiWebActivity webActivity = activityRef.get();
        if (null != webActivity) {

            switch (msg.what) {
                // page title
                case 1:
                case 80:
                    if ((msg.obj instanceof String)) {
                        webActivity.setTitleText((String) msg.obj);
                    }
                    break;
                // load progress
                case 50:
                    // Progress travels in arg1, not obj.
                    webActivity.updateProgress(msg.arg1);
                    break;
                // reset the title bar, non-web urls are opened natively
                case 20:
                    // Example: a non-HTTP URL resets the right button, then is opened natively; an
                    // HTTP URL only resets the button.
                    if (msg.obj instanceof String) {
                        webActivity.setTitleBarVisible(false);
                        webActivity.setTitleBarAction(null);
                        String urlString = (String) msg.obj;
                        if (!NetworkUtil.isHttpUrl(urlString)) {
                            webActivity.openUrl(urlString);
                        }
                    }
                    break;
                // open url natively
                case 70:
                    if (msg.obj instanceof String) {
                        webActivity.openUrl((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
