/*
 * Puts the encoded image of an upload task into a JSON object and publishes it to the web page as
 * a personalAuthImageReply event.
 */
package com.tencent.qqlivebroadcast.business.authverified;

import com.tencent.qqlivebroadcast.component.jsapi.api.H5Message;
import com.tencent.qqlivebroadcast.log.Logger;

class H5PublishTask implements Runnable {
    final ImageUploadTask task;
    H5PublishTask(ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Plain concatenation is enough here because a base64 data URL contains no quotes or
        // backslashes.
        String txt = "{\"image\":\"" + task.dataUrl + "\"}";
        Logger.logInfo("UserAuthVerifiedActivit", "param length = " + txt.length());
        H5Message m = new H5Message("event", "personalAuthImageReply", txt);
        task.jsApi.publishMessageToH5(m);
    }
}
