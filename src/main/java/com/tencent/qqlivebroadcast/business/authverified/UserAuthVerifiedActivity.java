/*
 * Hosts the identity verification web page and feeds a clipped ID photo back to it. launch opens
 * the page and reports the entry source. A successful result for request 102 starts an
 * ImageUploadTask on the shared executor, which encodes the image and publishes it to the page.
 */
package com.tencent.qqlivebroadcast.business.authverified;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.component.webPage.activity.BaseJsApiWebActivity;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

public class UserAuthVerifiedActivity extends BaseJsApiWebActivity {

    private static final String TAG = "UserAuthVerifiedActivit";
    private static final String APPLY_PICTURE_TO_H5 = "personalAuthImageReply";

    public static void launch(Context context, int from) {
        Intent intent = new Intent(context, UserAuthVerifiedActivity.class);
        intent.putExtra("extra_key_web_url", "http://m.broadcast.example/app/live/authentication/index.html");
        // A context that is not an Activity has no task to start into, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        RecorderReportWrapper.reportUserNameAuthor(from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logInfo(TAG, "onResume");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result is left to the base class call above.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            String imagePath = data.getStringExtra("cliped_picture_path");
            Logger.logInfo(TAG, "Start Encoder: " + imagePath);
            // An empty or missing path shows a toast instead of starting the upload.
            if (!TextUtils.isEmpty(imagePath)) {
                TaskExecutor.getInstance().execute(new ImageUploadTask(imagePath, jsApiInterface));
            } else {
                NetworkUtils.showToast("图片异常，请重试");
            }
        }
    }
}
