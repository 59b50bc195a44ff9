/*
 * Shows the cover picture area of a form: a local file thumbnail, a remote cover URL, or a default
 * cover fetched through GetUserPresetConfigModel when the given PidInfo lacks either cover URL.
 * Taps on the upload or change areas, and reselectCover, send event 0 to the CoverEventListener,
 * and a successful default-cover load sends event 2 with a PidInfo holding the default URLs.
 * setCoverStatus switches the visible controls between uploading, default-cover and user-cover
 * states, with mChanged true only for a user cover. The default cover URLs are static and shared
 * by every instance. setListener must be called before any tap, since onClick and reselectCover
 * use the listener without a null check.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.reporter.OrderEventReporter;
import com.tencent.qqlivebroadcast.business.recorder.views.BaseRelativeLayout;
import com.tencent.qqlivebroadcast.component.model.GetUserPresetConfigModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.BitmapUtil;
import com.tencent.qqlivebroadcast.view.AnimationDot;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.io.File;

public class UploadCoverLayout extends BaseRelativeLayout implements View.OnClickListener, LoadFinishListener {
   private static final String TAG = "UploadCoverLayout";

   /**
    * Filled by onLoadFinish and kept for the life of the process; showCoverUrl skips any URL equal
    * to it.
    */
   private static String sDefCoverPic = "";
   private static String sDefCoverPicVertical = "";

   private CoverEventListener mListener;

   private LiveTXImageView mPhotoImage;

   private LinearLayout mPhotoRemarkLayout;
   private LinearLayout mPhotoActionLayout;

   private TextView mFailNoteText;

   private LinearLayout mSelectActionLayout;
   private TextView mSelectActionText;

   private AnimationDot mUploadDot;

   private ImageView mPhotoMask;

   private TextView mCoverNoteText;
   private ImageView mCoverNotePrompt;
   private Context mContext;
   private RelativeLayout mPhotoRoot;

   /**
    * False after setCoverStatus(1) for the default cover and true after setCoverStatus(2) for a
    * user cover; the uploading status 0 leaves it unchanged.
    */
   private boolean mChanged = false;
   /**
    * init registers this layout as its listener, so its results arrive in onLoadFinish.
    */
   private GetUserPresetConfigModel mCoverModel;
   /**
    * Passed as the second argument of every loadImage call in this class.
    */
   public static int noCoverType = -100;

   public UploadCoverLayout(Context context) {
      super(context);
      init(context);
   }

   public UploadCoverLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context);
   }

   public UploadCoverLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      init(context);
   }

   /**
    * 1 disables clicks on both action areas without hiding anything; 0 hides the mask, shows the
    * photo root and re-enables clicks; 2 makes the root invisible while keeping its space; other
    * values do nothing.
    */
   public void setUploadState(int state){
      if(state == 1){
         mPhotoRemarkLayout.setClickable(false);
         mPhotoActionLayout.setClickable(false);
      }else if(state == 0){
         mPhotoMask.setVisibility(View.GONE);
         mPhotoRoot.setVisibility(View.VISIBLE);
         mPhotoRemarkLayout.setClickable(true);
         mPhotoActionLayout.setClickable(true);
      }else if(state == 2){
         mPhotoRoot.setVisibility(View.INVISIBLE);
      }
   }

   /**
    * 初始化view
    */
   private void init(Context context) {
      this.mContext = context;
      LayoutInflater inflater = LayoutInflater.from(context);
      // The layout is inflated into this view before findViews runs, since every lookup depends on
      // it.
      inflater.inflate(R.layout.notice_set_upload_photo_view, this);
      findViews();
      // Both areas use this class's onClick, which tells them apart by id.
      mPhotoRemarkLayout.setOnClickListener(this);
      mPhotoActionLayout.setOnClickListener(this);

      if (mCoverModel == null) {
         mCoverModel = new GetUserPresetConfigModel();
      }
      mCoverModel.addListener(this);

   }

   /**
    * 查找view
    */
   private void findViews() {
      mPhotoRoot = (RelativeLayout) findViewById(R.id.rl_photo);
      mPhotoImage = (LiveTXImageView) findViewById(R.id.iv_photo);
      mPhotoRemarkLayout = (LinearLayout) findViewById(R.id.ll_photo_remark);
      mPhotoActionLayout = (LinearLayout) findViewById(R.id.ll_photo_action);
      mFailNoteText = (TextView) findViewById(R.id.tv_select_cover_fail_note);
      mSelectActionLayout = (LinearLayout) findViewById(R.id.ll_select_action);
      mSelectActionText = (TextView) findViewById(R.id.tv_select_action);
      mUploadDot = (AnimationDot) findViewById(R.id.ad_upload_cover);
      mPhotoMask = (ImageView) findViewById(R.id.iv_photo_mask);
      mCoverNoteText = (TextView) findViewById(R.id.tv_select_cover_note);
      mCoverNotePrompt = (ImageView) findViewById(R.id.iv_select_cover_note_prompt);
   }

   /**
    * 设置监听器
    */
   public void setListener(CoverEventListener listener) {
      if (listener == null) {
         // A null listener throws immediately.
         throw new RuntimeException("cannot set a null listener to RecordLayout");
      }
      this.mListener = listener;
   }

   public void setDarkTheme(boolean isDarkTheme) {
      // The dark theme uses black text at alpha 127 of 255, about half opacity; the light theme
      // uses opaque white.
      if (isDarkTheme) {
         this.setBackgroundResource(R.drawable.notice_pic_out_bg_dark);
         mCoverNoteText.setTextColor(Color.argb(127, 0, 0, 0));
         mCoverNotePrompt.setImageResource(R.drawable.yuyue_live_ic_dark);
      } else {
         this.setBackgroundResource(R.drawable.notice_pic_out_bg);
         mCoverNoteText.setTextColor(Color.argb(255, 255, 255, 255));
         mCoverNotePrompt.setImageResource(R.drawable.icon_big_picker);
      }
   }

   public void showLocalCover(File file) {
      // file must not be null. If the decode returns null, the view is left unchanged.
      Bitmap map = BitmapUtil.decodeFileThumbnail(file.getPath());
      if (map != null) {
         mPhotoImage.setImageBitmap(map);
         mPhotoImage.setVisibility(View.VISIBLE);
         mPhotoRemarkLayout.setVisibility(View.GONE);
      }
   }

   public void showCover(PidInfo pidInfo, int type) {
      if (pidInfo != null) {
         String contentPicVertical = pidInfo.coverPicVertical;
         String coverPicUrl = pidInfo.coverPic;
         // Both URLs must be non-empty to show a cover; for example, a PidInfo with coverPic set
         // but coverPicVertical empty falls back to the default. Only coverPic is displayed.
         if (TextUtils.isEmpty(contentPicVertical) == true || TextUtils.isEmpty(coverPicUrl) == true) {
            loadDefaultCover(type);
         } else {
            showCoverUrl(coverPicUrl);
         }
      } else {
         loadDefaultCover(type);
      }

   }

   private void loadDefaultCover(int type) {
      // Type 2 or no network skips the request, leaving the current display as it is.
      if (type != 2 && (NetworkUtil.isNetworkAvailable(mContext))) {
         mCoverModel.requestUserPresetConfig();
      }
   }

   @Override
   public void onLoadFinish(BaseDataModel baseDataModel, int errorCode, boolean isSuccess, boolean isDataCacheHit) {
      // Only successful results from this layout's own model are handled; anything else is only
      // logged.
      if (errorCode == 0 && baseDataModel == mCoverModel) {
         // The static defaults are overwritten before the emptiness check, so an empty reply
         // replaces earlier values even though nothing is shown.
         sDefCoverPic = mCoverModel.getDefCoverPic();
         sDefCoverPicVertical = mCoverModel.getDefCoverPicVertical();
         PidInfo pidInfo = new PidInfo();
         if (TextUtils.isEmpty(sDefCoverPic) == true || TextUtils.isEmpty(sDefCoverPicVertical) == true) {
            Logger.logInfo(TAG, "get sDefCoverPic and sDefCoverPicVertical error");
            return;
         }
         pidInfo.coverPic = sDefCoverPic;
         pidInfo.coverPicVertical = sDefCoverPicVertical;
         if (mListener != null) {
            // Event 2 hands the default cover URLs to the listener.
            mListener.onEvent(2, pidInfo);
         }
         // The remark area becomes INVISIBLE here, keeping its space, and setCoverStatus(1) then
         // sets it to GONE.
         mPhotoRemarkLayout.setVisibility(View.INVISIBLE);
         mPhotoImage.setVisibility(View.VISIBLE);
         mPhotoImage.loadImage(sDefCoverPic, noCoverType);
         setCoverStatus(1);
         handleStatus(3);
      } else {
         Logger.logDebug(TAG, "onLoadFinish" + errorCode);
      }

   }

   /** 显示获取到的封面图 */
   public void showCoverUrl(String coverUrl) {
      // A URL equal to the default cover is ignored, so the layout keeps its current state and
      // mChanged is not set.
      if (sDefCoverPic.equals(coverUrl) == false) {
         mPhotoRemarkLayout.setVisibility(View.INVISIBLE);
         mPhotoImage.setVisibility(View.VISIBLE);

         mPhotoImage.loadImage(coverUrl, noCoverType);
         // Status 2 marks the cover as user-chosen.
         setCoverStatus(2);
      }
   }

   @Override
   public void onClick(View view) {
      // Both areas send the same event 0 with an empty string; they differ only in which click is
      // reported.
      switch (view.getId()) {
         case R.id.ll_photo_action:
            // 修改封面
            mListener.onEvent(0, "");
            OrderEventReporter.reportAlterCoverClick();
            break;
         case R.id.ll_photo_remark:
            // 上传封面
            mListener.onEvent(0, "");
            OrderEventReporter.reportUploadCoverClick();
            Logger.logDebug(TAG, "NoticeReporterWrapper.reportClickUploadCover() eventID:event_on_click_upload_cover");
            break;
      }
   }

   /**
    * 重新选择封面
    */
   public void reselectCover() {
      // Same event as a tap on either area, without the click report.
      mListener.onEvent(0, "");
   }

   /**
    * 设置封面上传的状态
    */
   public void setCoverStatus(int status) {
      // 0 shows the reuploading note and starts the dot animation with the select button hidden; 1
      // and 2 show the change-cover button and stop the animation, differing only in mChanged;
      // other values are ignored.
      switch (status) {
         case 0:
            // 上传中状态
            mFailNoteText.setVisibility(View.VISIBLE);
            mFailNoteText.setText(R.string.reuploading_cover);
            mPhotoActionLayout.setVisibility(View.VISIBLE);
            mSelectActionLayout.setVisibility(View.GONE);
            mPhotoRemarkLayout.setVisibility(View.GONE);

            mUploadDot.startAnimation();
            handleStatus(0);
            break;
         case 1:
            mPhotoActionLayout.setVisibility(View.VISIBLE);
            mFailNoteText.setVisibility(View.GONE);
            mSelectActionLayout.setVisibility(View.VISIBLE);
            mSelectActionLayout.setBackgroundResource(R.drawable.notice_set_pic_change_bg);
            mSelectActionText.setText(R.string.change_cover);
            mPhotoRemarkLayout.setVisibility(View.GONE);

            mUploadDot.stopAnimation();
            mChanged = false;
            break;
         case 2:
            // 修改封面状态
            mPhotoActionLayout.setVisibility(View.VISIBLE);
            mFailNoteText.setVisibility(View.GONE);
            mSelectActionLayout.setVisibility(View.VISIBLE);
            mSelectActionLayout.setBackgroundResource(R.drawable.notice_set_pic_change_bg);
            mSelectActionText.setText(R.string.change_cover);
            mPhotoRemarkLayout.setVisibility(View.GONE);

            mUploadDot.stopAnimation();
            mChanged = true;
            break;

         default:
            break;

      }
   }

   /**
    * 处理上传状态
    */
   public void handleStatus(int status) {
      switch (status) {
         default:
            break;
      }

   }
}
