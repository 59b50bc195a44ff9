/*
 * Lets the user pan, pinch-zoom and double-tap an image under a fixed crop window, then copies
 * that window out of the image view. onCreate loads a thumbnail of the image from the launching
 * intent or saved state and rotates it upright from EXIF. It picks a 1:1 or 9:16 window ratio from
 * the clip type and sets the title bar text to match. Touches edit matrix, which is shown live,
 * while constrainMatrix keeps a clamped copy in mBackMatrix that the image snaps back to on
 * release. The title-bar button starts ClipBitmapTask on a worker thread. getClippedBitmap copies
 * the window from srcPic's drawing cache and saveClippedBitmap writes a bitmap as PNG.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.notice.view.ClipView;
import com.tencent.qqlivebroadcast.business.notice.view.LoadingDialogHelper;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.BitmapUtil;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipPictureActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener
{

    private static final String TAG = "ClipPictureActivity";

    ImageView srcPic;

    ClipView clipview;

    private TextView tvClipRemark;

    /**
     * Crop window size in pixels, read by fitImageToClip and constrainMatrix, so it must be set
     * before either runs, together with imageWidth, imageHeight, midX and midY.
     */
    int clipWidth;

    int clipHeight;

    private LinearLayout llClipRemark;

    private LinearLayout llClipBottom;

    // these matrices will be used to move and zoom image
    private Matrix matrix = new Matrix();

    /**
     * Snapshot of matrix at gesture start (first or second finger down); each move rebuilds matrix
     * from it, so offsets and scales are measured from the start and don't pile up per event.
     */
    private Matrix savedMatrix = new Matrix();

    /**
     * Last in-bounds version of matrix, written only by constrainMatrix; on finger up both the
     * view and matrix are reset to it, so zooming below defaultMinScale reverts to the last valid
     * state.
     */
    private Matrix mBackMatrix = new Matrix();

    /**
     * Ratio handed to ClipView; loadIntentData sets it to 9/16 for clip type 2 and 1 otherwise,
     * before initClipView reads it.
     */
    private double clipRatio = 1/1d;

    // we can be in one of these 3 states
    private static final int NONE = 0;

    private static final int DRAG = 1;

    private static final int ZOOM = 2;

    /**
     * DRAG after the first finger goes down, ZOOM once a second finger lands more than 10px away,
     * NONE after any finger lifts or a double tap.
     */
    private int mode = NONE;

    // remember some things for zooming
    private PointF start = new PointF();

    private PointF mid = new PointF();

    /**
     * Finger spacing when ZOOM began; the zoom factor is the current spacing divided by this.
     */
    private float oldDist = 1f;

    /**
     * Bundle key under which the image uri survives re-creation.
     */
    private static final String URI_PATH = "URI_PATH";

    Uri uriPath;

    Bitmap bitmap = null;

    /**
     * 1 selects square titles and file name, 4 avatar ones, any other value the rect ones; only 2
     * switches the ratio to 9/16.
     */
    int clipType = 1;

    /**
     * Cover scale from the last fitImageToClip; static, so shared by all instances. While it is -1
     * no scale is below it, so constrainMatrix always clamps.
     */
    public static float defaultMinScale = -1;

    private int mCurrentOrientation;

    int imageWidth;

    int imageHeight;
    
    int midX;
    
    int midY;
    
    /**
     * Image size under the current matrix scale, refreshed by updateScaledSize at each
     * constrainMatrix call.
     */
    private float scaledImageWidth;
    
    private float scaledImageHight;

    private RelativeLayout rlTitleBar;

    private View mTitleReturn;

    private TextView mTitleName;

    private Button mTitleEdit;

    private Button mTitleAdd;

    private Button mTitleCancel;

    // 处理clip 结果 handler
    public Handler handler = new ClipHandler(this);
    
    /**
     * 用来判断双击截图界面响应时间间隔
     */
    private long preClipImageViewClickTime = -1;
    
    // 按下时的位置，用于判断是否为微小移动
    private PointF mStartDownPoint = new PointF();

    /**
     * 启动图片裁剪
     * @param activity 发起裁剪的Activity
     * @param uri 图片的uri
     * @param currentImgClipType 裁剪类型
     */
    public static void startClipActivity(Activity activity, Uri uri, int currentImgClipType)
    {
        // Request code 2; the caller gets -100 back when the uri is missing or the image cannot be
        // decoded, and RESULT_OK after onActivityResult handles a non-cancelled request 2.
        Intent intent = new Intent();
        intent.setClass(activity, ClipPictureActivity.class);
        intent.putExtra("current_img_path", uri);
        intent.putExtra("current_img_clip_type", currentImgClipType);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_clip_activity);
        // Must run before initTitleBar and initViews: the title text branches on clipType and
        // initClipView reads clipRatio, both set here.
        loadIntentData(savedInstanceState);

        // 1 (the default) locks portrait, 2 locks landscape, any other value leaves the requested
        // orientation unchanged.
        int designOrier = PreferenceUtil.getInt("SelectCoverDialog.clip_activity_orientation", 1);

        if (designOrier == 1)
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if (designOrier == 2)
        {
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mCurrentOrientation = getResources().getConfiguration().orientation;
        
        initTitleBar();
        initViews();

    }

    private void initViews()
    {
        llClipRemark = (LinearLayout)findViewById(R.id.ll_clip_remark);
        llClipBottom = (LinearLayout)findViewById(R.id.ll_clip_bottom);

        // In landscape the remark and bottom bars are removed from layout.
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            llClipRemark.setVisibility(View.GONE);
            llClipBottom.setVisibility(View.GONE);
        }
        else
        {
            llClipRemark.setVisibility(View.VISIBLE);
            llClipBottom.setVisibility(View.VISIBLE);
        }

        srcPic = (ImageView)findViewById(R.id.src_pic);
        srcPic.setOnTouchListener(this);
        initClipView();
    }

    private void initTitleBar()
    {
        rlTitleBar = (RelativeLayout)findViewById(R.id.titlebar);
        mTitleReturn = findViewById(R.id.titlebar_return);
        mTitleName = (TextView)findViewById(R.id.titlebar_name);
        mTitleEdit = (Button)findViewById(R.id.titlebar_edit);
        mTitleAdd = (Button)findViewById(R.id.titlebar_add);
        mTitleCancel = (Button)findViewById(R.id.titlebar_cancel);

        mTitleName.setText(R.string.notice_list_titile);
        tvClipRemark = (TextView)findViewById(R.id.tv_clip_remark);

        mTitleReturn.setOnClickListener(this);
        mTitleCancel.setOnClickListener(this);

        mTitleEdit.setVisibility(View.GONE);
        mTitleAdd.setVisibility(View.GONE);
        mTitleCancel.setVisibility(View.VISIBLE);

        // Only the labels change per clip type; the button always leads to clipAndUpload through
        // onClick.
        if (clipType == 1)
        {
            mTitleName.setText(R.string.title_cut_square);
            mTitleCancel.setText(R.string.button_upload);// 方形剪取的按钮为“上传”
        }
        else if (clipType == 4)
        {
            mTitleName.setText(R.string.upload_avatar);
            mTitleCancel.setText(R.string.exception_dialog_default_button_confrim);
        }
        else
        {
            mTitleName.setText(R.string.title_cut_rect);
            mTitleCancel.setText(R.string.button_upload_next);
        }

        mTitleCancel.setTextColor(getResources().getColor(R.color.notice_cover_upload));
    }

    private void initClipView()
    {
        clipview = (ClipView)findViewById(R.id.clipview);
        clipview.setRatio(clipRatio);
        clipview.setCallback(new ClipViewListener(this));
    }

    /*
     * 保存uri数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putParcelable(URI_PATH, uriPath);
        super.onSaveInstanceState(outState);
    }

    /**
     * inJustDecodeBounds reads only the header, so no pixels are allocated. The image passes only
     * if width ≥ 640 and height ≥ 360: 1280×720 passes, 600×800 fails on width. An unresolvable
     * uri or undecodable file (outWidth -1) counts as too small.
     */
    private boolean isImageTooSmall(Uri uri)
    {
        boolean isTooSmall = true;
        
        // 判断图片尺寸，必须至少为640*360
        File imgFile = BitmapUtil.getFileFromUri(this, uri, true);
        if (imgFile != null)
        {
            String path = imgFile.getAbsolutePath();
            BitmapFactory.Options options=new BitmapFactory.Options();
            options.inJustDecodeBounds=true;
            BitmapFactory.decodeFile(path,options);
            if (options.outWidth >= 640 && options.outHeight >= 360)
            {
                isTooSmall = false; 
            }
        }
        else
        {
            isTooSmall = true;
        }
        return isTooSmall;
    }
    
    private void loadIntentData(Bundle savedInstanceState)
    {
        String path = null;
        if (getIntent() != null)
        {
            uriPath = getIntent().getParcelableExtra("current_img_path");
            clipType = this.getIntent().getIntExtra("current_img_clip_type", 1);
            
            // 判断图片尺寸，必须至少为640*360
            if (isImageTooSmall(uriPath))
            {
                String title = this.getResources().getString(R.string.warn_pic_too_samll);
                ConfirmDialog dialog = new ConfirmDialog(this, null, title, BroadcastApplication.getAppContext()
                        .getResources().getString(R.string.exception_dialog_default_button_confrim));
                dialog.setCallback(new ClipDialogCallback(this));
                dialog.show();
            }
        }

        // On re-creation the saved uri replaces the intent's; clip type is not saved and is
        // re-read from the intent.
        if (savedInstanceState != null)
        {
            uriPath = savedInstanceState.getParcelable(URI_PATH);
            clipType = this.getIntent().getIntExtra("current_img_clip_type", 1);
        }
        // finish() does not return from this method, so the code below still runs; -100 tells the
        // caller no image could be loaded.
        if (uriPath == null)
        {
            setResult(-100, new Intent());
            finish();
        }

        // Any failure while resolving, decoding or rotating is only logged; if decoding did not
        // complete, bitmap stays null and the next check ends the screen with -100.
        try
        {
            path = BitmapUtil.getFileFromUri(this, uriPath, true).getAbsolutePath();
            bitmap = BitmapUtil.decodeFileThumbnail(path);
            int digree = BitmapUtil.readExifRotation(path);
            bitmap = BitmapUtil.rotateBitmap(bitmap, digree);
        }
        catch (Exception e)
        {
            Logger.logError(TAG, e.toString());
        }

        if (bitmap == null)
        {
            setResult(-100, new Intent());
            finish();
        }
        if (clipType == 2)
        {
            clipRatio = 9 / 16d;
        }
        else
        {
            clipRatio = 1 / 1d;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        ImageView view = (ImageView)v;

        // 双击时，直接恢复到默认状态
        if (isDoubleClick(event))
        {
            // Resetting all three matrices makes the fit the baseline for the next drag and the
            // snap-back target.
            fitImageToClip();
            savedMatrix.set(matrix);
            mBackMatrix.set(matrix);
            mode = NONE;
        }
        else
        {
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    mBackMatrix.set(matrix);
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    mode = DRAG;
                    mStartDownPoint.x = event.getX();
                    mStartDownPoint.y = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    // Two fingers under 10px apart are ignored, which keeps oldDist away from near
                    // zero, where the scale division would jump wildly.
                    if (oldDist > 10f)
                    {
                        savedMatrix.set(matrix);
                        midPoint(mid, event);
                        mode = ZOOM;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the gesture; a finger still down does not drag until
                    // a new ACTION_DOWN.
                    mode = NONE;
                    view.setImageMatrix(mBackMatrix);
                    matrix.set(mBackMatrix);
                    // 判断微小移动
                    double dl = Math.pow((mStartDownPoint.x - event.getX()), 2) + Math.pow((mStartDownPoint.y - event.getY()), 2);
                    // Movement beyond the touch slop (both sides squared, avoiding a sqrt) cancels
                    // the pending first tap, so a drag followed by a quick tap is not a double
                    // tap.
                    if (dl > Math.pow((ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop()),2))
                    {
                        preClipImageViewClickTime = -1;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == DRAG)
                    {
                        // Offset is the total movement since ACTION_DOWN, applied to the start
                        // snapshot.
                        matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - start.x, event.getY() - start.y); // create
                                                                                              // the
                                                                                              // transformation
                                                                                              // in
                                                                                              // the
                                                                                              // matrix
                                                                                              // of
                                                                                              // points
                    }
                    else if (mode == ZOOM)
                    { // pinch zooming
                        float newDist = spacing(event);
                        if (newDist > 10f)
                        {
                            matrix.set(savedMatrix);
                            // e.g. fingers 100px apart at start and 150px now give scale 1.5,
                            // about the starting midpoint.
                            float scale = newDist / oldDist;
                            matrix.postScale(scale, scale, mid.x, mid.y); // setting
                                                                          // the
                                                                          // scaling
                                                                          // of
                                                                          // the
                                                                          // matrix...if
                                                                          // scale
                                                                          // >
                                                                          // 1,
                                                                          // zoom
                                                                          // in
                                                                          // if
                                                                          // scale
                                                                          // <
                                                                          // 1,
                                                                          // zoom
                                                                          // out
                        }
                    }
                    break;

            }

            // Runs on every event but only updates mBackMatrix; the screen shows the unclamped
            // matrix until release.
            constrainMatrix(matrix);
            view.setImageMatrix(matrix); // display the transformation on screen
        }
        return true;
    }

    /**
     * Cover fit: the larger axis ratio makes the image fill the window on both axes, centred on
     * (midX, midY). Window 600×600 and image 1200×800 give ratios 0.5 and 0.75, so scale 0.75,
     * size 900×600, offset (midX−450, midY−300). The scale also becomes defaultMinScale.
     */
    final void fitImageToClip()
    {
        float x = clipWidth * 1f / imageWidth;
        float y = clipHeight * 1f / imageHeight;

        float scale = x >= y ? x : y;
        defaultMinScale = scale;
        Logger.logInfo(TAG, "defaultMinScale = " + defaultMinScale);
        
        matrix.reset();
        float moveWidth = imageWidth * scale / 2;
        float moveHeigth = imageHeight * scale / 2;

        // ImageView applies setImageMatrix only with the MATRIX scale type.
        srcPic.setScaleType(ScaleType.MATRIX);

        matrix.postScale(scale, scale);
        matrix.postTranslate(midX - moveWidth, midY - moveHeigth);

        srcPic.setImageMatrix(matrix);
    }

    /**
     * Clamps translation so the scaled image still covers the window whose top-left is clipview's
     * inner corner and whose size is clipWidth×clipHeight, and writes the result to mBackMatrix
     * only, not to the argument. Below defaultMinScale it returns early and mBackMatrix keeps its
     * previous value.
     */
    private void constrainMatrix(Matrix matrix)
    {
        updateScaledSize(matrix);
        float[] mtxVals = new float[9];
        matrix.getValues(mtxVals);
        // Indices 0 and 4 are x/y scale and 2 and 5 x/y translation; rotation and skew are ignored
        // because this class applies only scale and translate.
        float scaledX = mtxVals[0];
        float scaledY = mtxVals[4];
        float translateX = mtxVals[2];
        float translateY = mtxVals[5];

        if (scaledX < defaultMinScale || scaledY < defaultMinScale)
        {
            return;
        }

        if (translateX > clipview.getInnerLeft())
        {
            mtxVals[2] = clipview.getInnerLeft();
        }

        // e.g. inner left 40, clipWidth 600, scaled width 900, translateX −300: the right edge 600
        // < 640, so translateX becomes 640−900 = −260. Checked after the left clamp, so this value
        // wins if both apply.
        if (scaledImageWidth + translateX < clipWidth + clipview.getInnerLeft())
        {
            mtxVals[2] = clipWidth + clipview.getInnerLeft() - scaledImageWidth;
        }

        if (translateY > clipview.getInnerTop())
        {
            mtxVals[5] = clipview.getInnerTop();
        }

        if (scaledImageHight + translateY < clipHeight + clipview.getInnerTop())
        {
            mtxVals[5] = clipHeight + clipview.getInnerTop() - scaledImageHight;
        }

        mBackMatrix.setValues(mtxVals);
    }

    private void updateScaledSize(Matrix matrix)
    {
        float[] mtxVals = new float[9];
        matrix.getValues(mtxVals);
        float scaledX = mtxVals[0];
        float scaledY = mtxVals[4];

        scaledImageWidth = imageWidth * scaledX;
        scaledImageHight = imageHeight * scaledY;
    }

    // Determine the space between the first two fingers
    private float spacing(MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    // Calculate the mid point of the first two fingers
    private void midPoint(PointF point, MotionEvent event)
    {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.titlebar_return:
                onBackPressed();
                break;
            case R.id.titlebar_cancel:
                clipAndUpload();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results are ignored entirely, super included; a non-cancelled request 2 stores
        // a success flag and closes this screen with RESULT_OK.
        if (resultCode != RESULT_CANCELED)
        {
            switch (requestCode)
            {
                case 2:
                    PreferenceUtil.putBoolean("com.tencent.qqlivebroadcast.business.notice.ClipPictureActivity.clippicturesuccess", true);
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void clipAndUpload()
    {
        // Clipping runs off the UI thread while the loading dialog is shown.
        new Thread(new ClipBitmapTask(this)).start();
        LoadingDialogHelper.showDialog(this);
    }

    /**
     * Uses a fixed name per clip type in the external storage root and replaces any earlier file.
     * Returns its file uri, or null when creating, writing or compressing fails. The quality 100
     * has no effect because PNG is lossless.
     */
    public Uri saveClippedBitmap(Bitmap bitmap)
    {
        String name =
                clipType == 1 ? "clip_cover_square.png"
                        : clipType == 4 ? "clip_avatar.png"
                                : "clip_cover_rect.png";
        File file = new File(Environment.getExternalStorageDirectory(), name);

        if (file.exists())
        {
            file.delete();
        }

        try
        {
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);
            boolean written = bitmap.compress(CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            if (!written)
            {
                return null;
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        Uri uri = Uri.fromFile(file);

        return uri;
    }

    final Bitmap getClippedBitmap()
    {
        // Copies the inner window rectangle from srcPic's drawing cache, so the result is what is
        // on screen under the current matrix; createBitmap throws if the rectangle falls outside
        // the cache.
        View view = srcPic;

        int left = clipview.getInnerLeft();
        int top = clipview.getInnerTop();

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bm = Bitmap.createBitmap(view.getDrawingCache(), left, top, clipview.getInnerWidth(),
                clipview.getInnerHeight());
        // The cache is discarded once the copy has been made.
        view.destroyDrawingCache();

        return bm;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        prepareOnResume();
    }

    private boolean isDoubleClick(MotionEvent event)
    {
        boolean isDouble = false;
        // Compares the raw action, so only the first finger's down counts.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            long currentTimeMillis = System.currentTimeMillis();
            // 两次按下间隔在50ms到350ms之间视为双击
            if(currentTimeMillis - preClipImageViewClickTime < 350)
            {
                if (currentTimeMillis - preClipImageViewClickTime > 50)
                {
                    // Clearing the time means a third quick tap starts a new pair instead of
                    // firing again.
                    preClipImageViewClickTime = -1;
                    isDouble = true;
                    Logger.logInfo(TAG, "isDoubleClickTigger");
                    return isDouble;
                }
            }
            Logger.logInfo(TAG, "preClipImageViewClickTime = "+preClipImageViewClickTime);
            Logger.logInfo(TAG, "currentTimeMillis = "+currentTimeMillis);
            preClipImageViewClickTime = currentTimeMillis;
        }
        return isDouble;
    }
}
