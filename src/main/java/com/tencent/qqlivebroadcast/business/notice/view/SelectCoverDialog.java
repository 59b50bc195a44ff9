/*
 * Offers a choice between taking a photo and picking one from the gallery, launches the matching
 * activity for a result from the owning Activity, and reports the choice to a CoverDialogCallback
 * as action 1 for the camera or 2 for the album. Every dismissal, including the one after either
 * choice and a tap on the outer container, reports action 3, so a callback sees 1 or 2 followed by
 * 3. Before either launch the current screen orientation is saved to preferences.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.log.Logger;

import java.io.File;

public class SelectCoverDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

   private TextView tvCamera;
   private View llCamera;
   private View llAlbum;
   private View vChangeBirthChild;
   private View vChangeBirth;

   private static final String TAG = "SelectCoverDialog";

   private int selectType;

   private CoverDialogCallback mCoverDialogCallback;
   /**
    * Kept as an Activity because startActivityForResult is called on it, so the picker's result
    * returns to that activity.
    */
   private Activity context;

   public void setCoverDialogCallback(CoverDialogCallback coverDialogCallback) {
      mCoverDialogCallback = coverDialogCallback;
   }

   public SelectCoverDialog(Activity context, int selectType) {
      super(context, R.style.ShareDialog);
      this.context = context;
      this.selectType = selectType;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.notice_dialog_select_cover);
      vChangeBirth = findViewById(R.id.ly_myinfo_changebirth);
      vChangeBirthChild = findViewById(R.id.ly_myinfo_changebirth_child);
      llCamera = findViewById(R.id.ll_camera);
      llAlbum = findViewById(R.id.ll_album);
      tvCamera = (TextView) findViewById(R.id.tv_camera);

      // A selectType of 2 gives the camera button the avatar wording; any other value uses the
      // cover wording.
      if (selectType == 2) {
         tvCamera.setText(R.string.take_phote_avatar);
      } else {
         tvCamera.setText(R.string.take_phote_cover);
      }

      vChangeBirth.setOnClickListener(this);
      vChangeBirthChild.setOnClickListener(this);
      llCamera.setOnClickListener(this);
      llAlbum.setOnClickListener(this);

      // The dialog listens to its own dismissal to report action 3.
      this.setOnDismissListener(this);
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      if (mCoverDialogCallback != null) {
         mCoverDialogCallback.onCoverDialogAction(3);
      }
   }

   @Override
   public void onClick(View arg0) {
      switch (arg0.getId()) {
         case R.id.ll_camera:
            // 选择拍照
            if (mCoverDialogCallback != null) {
               mCoverDialogCallback.onCoverDialogAction(1);
            }
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the image to cover.png in the root of external storage;
            // request code 1 marks a camera result.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "cover.png")));
            // 保存当前屏幕方向
            int orientation = context.getResources().getConfiguration().orientation;
            Logger.logInfo(TAG, "orientation = " + orientation);
            // Stores the orientation in effect at launch under a fixed preference key; the album
            // branch writes the same key.
            PreferenceUtil.putInt("SelectCoverDialog.clip_activity_orientation", orientation);
            context.startActivityForResult(intentFromCapture, 1);
            dismiss();
            break;
         case R.id.ll_album:
            // 选择从相册中获取
            if (mCoverDialogCallback != null) {
               mCoverDialogCallback.onCoverDialogAction(2);
            }
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // 保存当前屏幕方向
            orientation = context.getResources().getConfiguration().orientation;
            Logger.logInfo(TAG, "orientation = " + orientation);
            PreferenceUtil.putInt("SelectCoverDialog.clip_activity_orientation", orientation);
            // Request code 0 marks an album result, as opposed to 1 for the camera.
            context.startActivityForResult(intent, 0);
            dismiss();
            break;
         // Taps on the inner panel return early, so they neither dismiss the dialog nor reach the
         // check below the switch.
         case R.id.ly_myinfo_changebirth_child:
            return;
         // The remaining registered view is the outer container, so tapping it closes the dialog.
         default:
            dismiss();
            break;
      }
      if (arg0 != vChangeBirthChild) {
         dismiss();
      }
   }
}
