/*
 * Crop step for an ID-card photo. It loads the image whose path arrives in the clip_picture_path
 * extra, lets the user choose a region in a ClipPictureView, writes that region as a JPEG in the
 * app cache, and returns its path in the cliped_picture_path extra of the incoming intent. The
 * retake button and the back key both end the activity with RESULT_CANCELED. A failure to load,
 * crop or save sets the user_author_clip_failed preference so other code can detect it.
 */
package com.tencent.qqlivebroadcast.business.authverified;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.authverified.views.ClipPictureView;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.BitmapUtil;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IDCardClipActivity extends BaseActivity implements View.OnClickListener {
    private static final String      TAG = "IDCardClipActivity";
    private ClipPictureView          mClipPictureView;
    private TextView                 tvTakeAgain, tvUseTake;   //重新拍摄，使用照片
    private Intent                   mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_clip_layout);

        mClipPictureView = (ClipPictureView) findViewById(R.id.clippictureView);
        tvTakeAgain = (TextView) findViewById(R.id.tv_take_again);
        tvUseTake = (TextView) findViewById(R.id.tv_use_take);

        tvTakeAgain.setOnClickListener(this);
        tvUseTake.setOnClickListener(this);
        initViews();
    }

    /**
     * mIntent is assigned here during onCreate, so it is set before any click or back press uses
     * it.
     */
    private void initViews() {
        mIntent = getIntent();
        String path = mIntent.getStringExtra("clip_picture_path");
        // The image is decoded through BitmapUtil.decodeFileSampled with 1280 and 768. A null
        // result takes the error branch.
        Bitmap source = BitmapUtil.decodeFileSampled(path, 1280, 768);
        if (source != null) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int sceenHeight = getResources().getDisplayMetrics().heightPixels;

            // The crop area is the screen width by three quarters of that width, so a 1080px-wide
            // screen gives a 1080 by 810 area.
            mClipPictureView.setClipBitmap(source, screenWidth, (int) (screenWidth * 0.75));
        } else {
            Logger.logError(TAG, "initViews, Bitmap is null!");
            markClipFailed();
            NetworkUtils.showToast("内部错误，请重新拍摄!");
            // Because the activity finishes without calling setResult, the caller receives the
            // default RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_take_again:
                Logger.logInfo(TAG, "tv_take_again");
                cancelClip();
                break;
            case R.id.tv_use_take:
                Logger.logInfo(TAG, "tv_use_take");
                String path = saveClipBitmap(mClipPictureView.getClippedBitmap());
                // saveClipBitmap returns an empty string on failure, and that empty path is still
                // put into the extra with RESULT_OK. The caller therefore has to check the path or
                // the user_author_clip_failed flag.
                mIntent.putExtra("cliped_picture_path", path);
                setResult(Activity.RESULT_OK, mIntent);
                finish();
                break;
        }
    }

    private String saveClipBitmap(Bitmap resultBitmap) {
        Logger.logInfo(TAG, "saveClipBitmap");
        // Save the cliped picture
        String finalPhotoPath = "";
        if (resultBitmap == null) {
            NetworkUtils.showToast("图片裁剪异常，请稍候重试");
            markClipFailed();
            return finalPhotoPath;
        }

        String fileSavePrePath = getCacheDir().getAbsolutePath();

        // The file name is fixed, so each save replaces the previous crop. The old file is deleted
        // first.
        File file = new File(fileSavePrePath,
                "idcard_picture.jpg");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            NetworkUtils.showToast("图片裁剪异常，请稍候重试");
            markClipFailed();
            return finalPhotoPath;
        }
        Logger.logInfo(TAG, "saveClipBitmap : " + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    private void markClipFailed() {
        PreferenceUtil.putBoolean("user_author_clip_failed", true);
    }

    @Override
    public void onBackPressed() {
        cancelClip();
    }

    private void cancelClip() {
        Logger.logInfo(TAG, "onBack");
        // The incoming intent is returned as it is, without a cliped_picture_path extra.
        setResult(Activity.RESULT_CANCELED, mIntent);
        finish();
    }

}
