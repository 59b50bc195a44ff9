/*
 * Receives the captured bytes, saves them through the activity and picks the next step. On a
 * nonzero status it reports the code and restarts the preview. On success it either returns the
 * picture directly, when the user_author_clip_failed preference is set, or opens the clipping
 * screen.
 */
package com.tencent.qqlivebroadcast.business.authverified;

import android.hardware.Camera;
import android.widget.Toast;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.log.Logger;

class PictureSaveCallback implements Camera.PictureCallback {
    final TakePictureAutoFocusListener taker;
    PictureSaveCallback(TakePictureAutoFocusListener taker) {
        this.taker = taker;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        int status = taker.activity.savePicture(data);
        if (status != 0) {
            Logger.logError("TakeIDCardPhotoActivity", "保存文件失败: " + status);
            Toast.makeText(taker.activity, "保存文件失败" + status, Toast.LENGTH_SHORT).show();
            // Stopping first clears isPreviewing, so startPreview does not skip the restart.
            taker.activity.stopPreview();
            taker.activity.startPreview();
        } else if (PreferenceUtil.getBoolean("user_author_clip_failed", false)) {
            taker.activity.finishWithPicture();
        } else {
            taker.activity.startIdCardClip();
        }
    }
}
