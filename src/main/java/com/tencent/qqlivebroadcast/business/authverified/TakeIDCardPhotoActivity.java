/*
 * Shows a camera preview for photographing an ID card and returns the saved picture to its caller.
 * The preview starts only once the surface has a size. onResume and PreviewSurfaceCallback both
 * call startPreview, which opens and configures the camera, and onPause releases it. Tapping the
 * preview runs autofocus. The shutter button focuses and then captures through
 * TakePictureAutoFocusListener and PictureSaveCallback, and savePicture writes a rotated JPEG. The
 * picture then goes either straight back to the caller or through IDCardClipActivity, whose
 * clipped path is forwarded as the result.
 */
package com.tencent.qqlivebroadcast.business.authverified;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.tencent.livedevicedetector.devicedetector.detector.DeviceDetector;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class TakeIDCardPhotoActivity extends BaseActivity implements View.OnClickListener
{
    private final static String TAG = "TakeIDCardPhotoActivity";

    /**
     * Package-private so PreviewSurfaceCallback can replace it with the holder it receives.
     * openCamera uses it as the preview display.
     */
    SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private ImageView btnTakePhoto;
    /**
     * Null until openCamera succeeds, and null again after releaseCamera.
     * TakePictureAutoFocusListener reads it to take the picture.
     */
    Camera mCamera;
    /**
     * Used during openCamera. The choose methods read supported values from it and fill in their
     * choices before it is applied to the camera.
     */
    private Camera.Parameters mParameters;
    private PreviewSurfaceCallback mMySurfaceHolderCallback;

    // camera values
    private final int minPreviewWidth = 720;
    /**
     * choosePreviewSize skips preview sizes with fewer than 720 x 720 = 518,400 pixels.
     */
    private final int minPreviewHeight = 720;

    // surface
    int mSurfaceHeight;
    /**
     * Recorded by PreviewSurfaceCallback. A zero product means there is no usable surface, which
     * keeps startPreview from running.
     */
    int mSurfaceWidth;
    // picture formats in order of preference
    private int[] supportPicformatArray = new int[]{PixelFormat.JPEG, ImageFormat.RGB_565, ImageFormat.YUY2, ImageFormat.YV12,
            ImageFormat.NV16, ImageFormat.NV21};

    /**
     * Set only after savePicture has fully written the file. It is passed to the clipping screen
     * or returned to the caller.
     */
    private String takeFilePath;

    /**
     * Keeps the preview from being started or stopped twice. Because the preview halts after
     * takePicture while this flag stays true, savePicture calls stopPreview to reset it before
     * restarting.
     */
    private volatile boolean isPreviewing = false;
    /**
     * Set by takePicture and cleared by TakePictureAutoFocusListener. While set, it blocks a
     * second capture and tap-to-focus.
     */
    volatile boolean isTaking = false;
    /**
     * Set when the preview is tapped and cleared by FocusResetListener, so taps during a focus
     * pass are ignored.
     */
    volatile boolean isFocusing = false;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logInfo(TAG, "TestActivity");
        setContentView(R.layout.activity_takephoto_layout);
        mSurfaceView = (SurfaceView) findViewById(R.id.sv_camera_preview);
        btnTakePhoto = (ImageView) findViewById(R.id.btn_take_photo);
        // The holder is fetched here so the callback can be registered, even though the surface
        // may not exist yet.
        mSurfaceHolder = mSurfaceView.getHolder();

        btnTakePhoto.setOnClickListener(this);
        mMySurfaceHolderCallback = new PreviewSurfaceCallback(this);
        mSurfaceView.setOnClickListener(this);
        if (null != mSurfaceHolder)
        {
            mSurfaceHolder.addCallback(mMySurfaceHolderCallback);
        }
    }

    @Override
    protected void onResume()
    {
        Logger.logInfo(TAG, "onResume");
        super.onResume();
        try {
            // On the first resume the surface has no size yet, so this does nothing and
            // PreviewSurfaceCallback starts the preview later. After a pause where the surface
            // survived, the camera is reopened here.
            startPreview();
        } catch (Throwable throwable) {
            Logger.logError(TAG, throwable);
        }
    }

    @Override
    protected void onPause() {
        Logger.logInfo(TAG, "onPause");
        super.onPause();
        // The camera is freed on every pause, and onResume reopens it through startPreview.
        releaseCamera();
    }

    @Override
    protected void onDestroy()
    {
        Logger.logInfo(TAG, "onDestroy");
        super.onDestroy();
        if (null != mSurfaceHolder)
        {
            mSurfaceHolder.removeCallback(mMySurfaceHolderCallback);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_take_photo:
            takePicture();
            break;

        case R.id.sv_camera_preview:
            // No autofocus while another focus pass or a capture is underway, or when no camera is
            // open.
            if ((isFocusing || isTaking) || mCamera == null)
                break;
            isFocusing = true;
            mCamera.autoFocus(new FocusResetListener(this));
            break;
        default:
            break;
        }
    }

    /**
     * Synchronized on the activity, like startPreview and releaseCamera, so the flag and the
     * camera state change together.
     */
    final synchronized void stopPreview()
    {
        if (null != mCamera && isPreviewing)
        {
            mCamera.stopPreview();
            isPreviewing = false;
        }
    }

    final synchronized void startPreview()
    {
        // Needs a sized surface. With one, openCamera either reuses the open camera or opens and
        // configures a new one.
        if (!isPreviewing && mSurfaceHeight * mSurfaceWidth > 0)
        {
            openCamera();

            if (null != mCamera)
            {
                mCamera.startPreview();
                isPreviewing = true;
            }
            else
            {
                // A null camera here means opening failed, or setPreviewDisplay failed and
                // released it. The dialog lets the user go to settings or leave.
                showOpenCameraError();
            }
        }
    }

    private synchronized void releaseCamera()
    {
        if (null != mCamera) {
            try {
                // Calling the synchronized stopPreview from here works because Java monitors are
                // reentrant.
                stopPreview();
                mCamera.release();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Cleared even if release throws, so the next startPreview opens a fresh camera.
                mCamera = null;
            }
        }
    }

    private void openCamera()
    {
        // Only camera 0 is used. With no cameras, nothing is opened here.
        if (Camera.getNumberOfCameras() > 0 && !isPreviewing)
        {
            // 1.open camera;
            if (mCamera == null) {
                try {
                    // Camera.open throws a RuntimeException when the camera is in use or
                    // unavailable. The null then leads startPreview to the error dialog.
                    mCamera = Camera.open(0);
                } catch (RuntimeException ex) {
                    mCamera = null;
                    Logger.logError(ex);
                    return;
                }

                try {
                    // 2.set properties for camera;
                    mParameters = mCamera.getParameters();
                    // The choose methods only edit mParameters, so they must run after
                    // getParameters and before setParameters. choosePreviewSize also needs the
                    // surface size to be recorded already.
                    choosePreviewSize();
                    choosePictureFormat();
                    choosePictureSize();

                    mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    mCamera.setParameters(mParameters);

                    // set preview direction
                    mCamera.setDisplayOrientation(90);

                } catch (Throwable t) {
                    Logger.logError(TAG, t);
                    Logger.logError(TAG, "initCamera, setParameters failed!");
                    return;
                }

                // 3.set display;
                try {
                    mCamera.setPreviewDisplay(mSurfaceHolder);
                } catch (IOException e) {
                    Logger.logError(TAG, e);
                    // Releasing sets mCamera to null, so startPreview shows the error dialog
                    // instead of starting the preview.
                    releaseCamera();
                }
            }
        }
    }

    private void takePicture()
    {
        // Ignored while a capture is underway or when no camera is open.
        if (!isTaking && mCamera != null) {
            isTaking = true;

            // enableShutterSound exists only from API level 17 onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mCamera.enableShutterSound(true);
            }

            try {
                // The capture happens in TakePictureAutoFocusListener after focus ends. If this
                // call throws, no callback will come, so the flag is reset at once.
                mCamera.autoFocus(new TakePictureAutoFocusListener(this));
            } catch (Throwable throwable) {
                isTaking = false;
                Logger.logError(TAG, throwable);
            }
        }
    }

    final void startIdCardClip() {
        // onActivityResult matches request code 103 to forward the clipped path.
        Intent clipIntent = new Intent(TakeIDCardPhotoActivity.this, IDCardClipActivity.class);
        Logger.logInfo(TAG, "startIDCardClip, takeFilePath=" + takeFilePath);
        clipIntent.putExtra("clip_picture_path", takeFilePath);
        startActivityForResult(clipIntent, 103);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    final void finishWithPicture() {
        Intent okIntent = new Intent();
        // Uses the same extra key as the clipping screen, so callers read one key whichever path
        // was taken.
        okIntent.putExtra("cliped_picture_path", takeFilePath);
        setResult(RESULT_OK, okIntent);
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        if (requestCode == 103) {
            // A cancelled clip (0) keeps this screen open for another shot. Only RESULT_OK
            // finishes the activity.
            if (resultCode != 0) {
                if (resultCode == RESULT_OK) {
                    Intent okIntent = new Intent();
                    String clippedImagePath = data.getStringExtra("cliped_picture_path");
                    // With an empty path no result is set, so the caller gets the default
                    // cancelled result.
                    if (!TextUtils.isEmpty(clippedImagePath)) {
                        okIntent.putExtra("cliped_picture_path", clippedImagePath);
                        setResult(RESULT_OK, okIntent);
                    }
                    finish();
                }
            }
        }
    }

    // saves the rotated photo; returns 0 on success or a negative error code
    int savePicture(byte[] data) {
        int savedResult = 0;

        // The same file name in the cache directory is used for every shot, so each shot replaces
        // the previous one.
        String path = getCacheDir().getAbsolutePath();

        String file_path = "idcard_picture.jpg";
        File file = new File(path, file_path);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        OutputStream os;
        try {
            os = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.logInfo(TAG, "save picture to file failed: open file error");
            return -2;
        }
        Bitmap img = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        // The 90 degree rotation matches the display orientation set in openCamera, so the saved
        // image is turned the same way as the preview.
        matrix.setRotate(90, img.getWidth() / 2, img.getHeight() / 2);

        // Creating the bitmap with the matrix swaps width and height. For example, a 1280 x 960
        // capture becomes 960 x 1280.
        Bitmap rotateImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix,
                true);
        rotateImg.compress(Bitmap.CompressFormat.JPEG, 100, os);
        try {
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return -3;
        }
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            return -4;
        }

        // The path is recorded only after the file is fully written. Every earlier failure returns
        // before this line.
        takeFilePath = file.getAbsolutePath();
        Logger.logInfo(TAG, "save finished, path="+takeFilePath);
        // The camera halts its preview after takePicture, but isPreviewing is still true.
        // stopPreview clears the flag so that startPreview restarts the preview.
        stopPreview();
        startPreview();
        return savedResult;
    }

    private void choosePreviewSize()
    {
        // The surface ratio is width over height, while each camera size is compared as height
        // over width, matching the 90 degree rotated preview. Example: a 1080 x 1920 surface gives
        // 0.5625, and a 1280 x 720 size gives 720/1280 = 0.5625, an exact match.
        float scale = mSurfaceWidth/(float)mSurfaceHeight;
        Logger.logInfo(TAG, "scale = "+scale);
        float currentScale;
        int bestWidth = 0;
        int bestHeight = 0;
        // Starting at 100 makes the first size above the pixel threshold win the first comparison.
        float bestScale = 100;

        List<Camera.Size> sizeList = mParameters.getSupportedPreviewSizes();
        if(sizeList!= null && sizeList.size()!=0)
        {
            int index = 0;
            // Among sizes with at least 518,400 pixels, keeps the one whose ratio is closest to
            // the surface's. On a tie, the earlier size is kept.
            while(sizeList.size()>0 && index <sizeList.size())
            {
                //find the size which greater than and nearest to the threshold
                if(sizeList.get(index).width*sizeList.get(index).height < minPreviewWidth*minPreviewHeight)
                {
                    index++;
                    continue;
                }
                else
                {
                    currentScale = (float)sizeList.get(index).height/sizeList.get(index).width;
                    if(Math.abs(scale - currentScale) < Math.abs(scale-bestScale))
                    {
                        bestWidth = sizeList.get(index).width;
                        bestHeight = sizeList.get(index).height;
                        bestScale = currentScale;
                    }
                    index++;
                }
            }
            Logger.logInfo(TAG,
                    "setPreviewSize : width = "+bestWidth+" height = "+bestHeight+" currentScale = "+bestScale);
            // If no size reaches the threshold, the camera's default preview size is kept.
            if(bestWidth*bestHeight != 0)
                mParameters.setPreviewSize(bestWidth, bestHeight);
        }
    }

    private void choosePictureFormat()
    {
        List<Integer> picFormatList = mParameters.getSupportedPictureFormats();
        int i = 0;
        while(picFormatList.size()>0 && i<picFormatList.size())
        {
            Logger.logInfo(TAG, "support format = "+picFormatList.get(i));
            i++;
        }

        // JPEG is the fallback when the camera supports none of the preferred formats. Otherwise
        // the first supported entry of supportPicformatArray wins.
        int picFormat = ImageFormat.JPEG;
        for (i = 0; i < supportPicformatArray.length; i++)
        {
            if (picFormatList.contains(supportPicformatArray[i]))
            {
                picFormat = supportPicformatArray[i];
                break;
            }
        }
        Logger.logInfo(TAG, "picFormat = "+picFormat);
        mParameters.setPictureFormat(picFormat);
    }

    private void choosePictureSize()
    {
        List<Camera.Size> picSizeList = mParameters.getSupportedPictureSizes();
        int i = 0;
        Camera.Size curSize = null;
        if(picSizeList != null && picSizeList.size()!=0)
        {
            // A 5000 x 5000 starting point (25,000,000 pixels), built through the camera's inner
            // Size class, so that sizes near the target replace it.
            curSize = mCamera.new Size(5000, 5000);
            while(picSizeList.size()>0 && i<picSizeList.size())
            {
                Logger.logInfo(TAG, "supportSize : width = " + picSizeList.get(i).width
                                + " height = " + picSizeList.get(i).height);
                // Keeps the smallest size with at least 1280 x 768 = 983,040 pixels. For example,
                // with 1920 x 1080 (2,073,600) and 1280 x 960 (1,228,800) listed, 1280 x 960 is
                // chosen.
                if(pixelCount(picSizeList.get(i)) >= (1280*768) &&
                        Math.abs(pixelCount(picSizeList.get(i))-(1280*768)) < Math.abs(pixelCount(curSize)-(1280*768)))
                {
                    // Copies the values into curSize rather than pointing at a list entry, so the
                    // list's entries are not modified.
                    curSize.width = picSizeList.get(i).width;
                    curSize.height = picSizeList.get(i).height;
                }
                i++;
            }
            Logger.logInfo(TAG, "picSize = "+curSize.width+" x "+curSize.height);
            // keep the camera's default size when no suitable size was found
            if(pixelCount(curSize)!=(5000*5000))
                mParameters.setPictureSize(curSize.width, curSize.height);
        }
    }

    private long pixelCount(Camera.Size size)
    {
        // Widened to long before multiplying, so the product cannot overflow an int.
        return (long)size.width * size.height;
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller receives a cancelled result.
        finish();
    }

    private void showOpenCameraError() {
        String errorMessage = getString(R.string.error_when_open_camera);
        DeviceDetector.getInstance().release();
        final ConfirmDialog dialog = new ConfirmDialog(TakeIDCardPhotoActivity.this, "",
                errorMessage, getString(R.string.device_model_detect_dialog_goto_settings),
                getString(R.string.device_model_detect_dialog_failed_exit));

        // CameraErrorDialogListener finishes this activity on each of its known buttons.
        dialog.setCallback(new CameraErrorDialogListener(this));
        dialog.show();
    }

}
