/*
 * Reads the clipped picture from disk and re-encodes it as a base64 JPEG data URL. It then hands
 * an H5PublishTask to BroadcastApplication.post, which delivers the result to the web page.
 */
package com.tencent.qqlivebroadcast.business.authverified;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.jsapi.api.InteractJSApi;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.io.ByteArrayOutputStream;

public class ImageUploadTask implements Runnable {

    private String imagePath;

    InteractJSApi jsApi;
    /**
     * Written by run before the publish task is posted, and read by H5PublishTask.
     */
    String dataUrl;

    public ImageUploadTask(String clippedImagePath, InteractJSApi interactJSApi) {
        this.imagePath = clippedImagePath;
        this.jsApi = interactJSApi;
    }

    @Override
    public void run() {
        final Bitmap b = BitmapFactory.decodeFile(imagePath);
        // An unreadable file ends the task with a toast, and nothing is sent to the page.
        if(b == null) {
            NetworkUtils.showToast("内部错误，请重试");
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] appicon = baos.toByteArray();
        // NO_WRAP keeps the base64 text on a single line so it fits inside a JSON string.
        dataUrl = Base64.encodeToString(appicon, Base64.NO_WRAP);
        dataUrl = "data:image/jpeg;base64," + dataUrl;

        BroadcastApplication.post(new H5PublishTask(this));
    }

}
