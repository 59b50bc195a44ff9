/*
 * Lets the user change their nickname and avatar and send the changes to the server. A picked or
 * photographed image goes to ClipPictureActivity, the clipped file clip_avatar.png is uploaded
 * through UploadCoverPresenter, and the returned URL replaces picUrl and marks the avatar as
 * changed. Saving passes only the changed fields to ModifyUserBasicInfoModel, whose onLoadFinish
 * either finishes the page or asks for a further confirmation. A separate presenter fills the hint
 * text under the nickname field. The model listener is added in initViews and onResume and removed
 * in onPause and finish.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.notice.ClipPictureActivity;
import com.tencent.qqlivebroadcast.business.notice.presenter.CoverUploadListener;
import com.tencent.qqlivebroadcast.business.notice.presenter.UploadCoverPresenter;
import com.tencent.qqlivebroadcast.business.notice.view.SelectCoverDialog;
import com.tencent.qqlivebroadcast.business.personal.presenter.DescriptionCallback;
import com.tencent.qqlivebroadcast.business.personal.presenter.ModifyDescriptionPresenter;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.ModifyUserBasicInfoModel;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.ModifyPersonInfoSucessReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.BitmapUtil;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.AnimationDot;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

import java.io.File;

/**
 * 修改个人信息页
 */
public class ModifyPersonInfoActivity extends BaseActivity implements View.OnClickListener, CoverUploadListener,
        DescriptionCallback, LoadFinishListener {
    private static final int MAX_LEN = 12;


    /**
     * Package-private, filled in initViews; its window token is also what hideKeyboard uses.
     */
    EditText etNickName;
    /************中间修改HEAD部分************/
    private RelativeLayout rlModifyAvatar;
    private ImageButton ibReturn;
    private Button btSave;
    private LiveTXImageView txIvAvatar;
    /**
     * Holds the upload note, the dot animation and the retry button; it stays visible in every
     * upload state once an upload has begun.
     */
    private LinearLayout llPhotoAction; //根据状态显示本列，包括“重传”、“更换封面”
    private LinearLayout llSelectAction;//上传状态为上传失败时，ll_select_action位置显示“重传”
    private TextView tvSelectAction;
    private TextView tvSelectCoverFailNote;
    private TextView tvDescription;
    /************中间修改HEAD部分************/
    private AnimationDot adUploadCover;
    private UploadCoverPresenter uploadCoverPresenter;
    /*************server**************/
    private String picUrl;
    private String mAvatarImgFileUri;

    /**
     * Both flags start false and decide whether back asks for confirmation and which fields saving
     * sends; in this class only avatarChanged is set, in onUploadSuccess.
     */
    boolean nickNameChanged = false;
    boolean avatarChanged = false;

    private final int UPLOAD_INIT = -1;
    private final int UPLOADING = 1;
    private final int UPLOADED = 2;
    private final int UPLOADFAIL = 3;
    /**
     * Starts at UPLOAD_INIT and is set to UPLOADING when an upload starts; the view itself is
     * driven by updateUploadState.
     */
    private int uploadStat = UPLOAD_INIT;
    String nickName;

    /*************server**************/
    private ModifyUserBasicInfoModel modifyUserBasicInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_person_info);

        // Views and listeners must exist before the description fetch, because its callbacks write
        // into tvDescription.
        initViews();
        ModifyDescriptionPresenter modifyDescriptionPresenter = new ModifyDescriptionPresenter();
        modifyDescriptionPresenter.setListener(this);
        modifyDescriptionPresenter.fetchDescription();
        picUrl = getIntent().getStringExtra("imgUrl");
        nickName = getIntent().getStringExtra("nickname");
        // Without a URL the avatar view keeps its layout default; a URL that fails to load falls
        // back to person_default_head_alpha.
        if ((picUrl != null)) {
            txIvAvatar.loadImageWithScales(picUrl, ScalingUtils.ScaleType.FIT_CENTER,
                    R.drawable.person_default_head_alpha, ScalingUtils.ScaleType.FIT_CENTER);
        }
        if (nickName != null) {
            etNickName.setText(nickName);
        }
    }

    private void initViews() {
        etNickName = (EditText)findViewById(R.id.modify_nickname);
        rlModifyAvatar = (RelativeLayout)findViewById(R.id.rl_modify);
        ibReturn = (ImageButton)findViewById(R.id.rl_back);
        btSave = (Button)findViewById(R.id.button_save);
        txIvAvatar = (LiveTXImageView)findViewById(R.id.tximage_avatar);
        rlModifyAvatar.setOnClickListener(this); // 上传
        ibReturn.setOnClickListener(this); // 返回
        btSave.setOnClickListener(this); // 保存
        llPhotoAction = (LinearLayout) findViewById(R.id.ll_photo_action);
        tvSelectCoverFailNote = (TextView) findViewById(R.id.tv_select_cover_fail_note);
        llSelectAction = (LinearLayout) findViewById(R.id.ll_select_action);
        tvSelectAction = (TextView) findViewById(R.id.tv_select_action);
        adUploadCover = (AnimationDot) findViewById(R.id.ad_upload_cover);
        tvDescription = (TextView)findViewById(R.id.modify_nickname_description);
        // Only the retry area, rl_modify, back and save are wired to onClick.
        llSelectAction.setOnClickListener(this);


        // The null checks let initViews reuse a presenter or model that already exists instead of
        // replacing it.
        if (uploadCoverPresenter == null) {
            uploadCoverPresenter = new UploadCoverPresenter();
        }
        uploadCoverPresenter.setListener(this);

        if (modifyUserBasicInfoModel == null) {
            modifyUserBasicInfoModel = new ModifyUserBasicInfoModel();
        }
        modifyUserBasicInfoModel.addListener(this);

        // Moving focus to the avatar area keeps the nickname field from taking focus and opening
        // the keyboard on entry.
        rlModifyAvatar.requestFocus();
        etNickName.addTextChangedListener(new NickNameTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                handleBackPressed();
                break;
            case R.id.button_save:
                saveInfo();
                hideKeyboard();
                break;
            case R.id.ll_select_action:
                uploadAvatarFile();
                break;
            // Tapping the avatar area opens the picker dialog; the case then reaches the default's
            // break.
            case R.id.rl_modify:
                showPhotoSelectDialog();
            default:
                break;
        }
    }

    private void handleBackPressed() {
        // With nothing changed the page closes at once with a slide-out animation; otherwise the
        // user is asked whether to save, and ModifyPersonInfoExitDialogListener handles the
        // answer.
        if (nickNameChanged == false && avatarChanged == false) {
            hideKeyboard();
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(ModifyPersonInfoActivity.this, null, "是否保存修改的信息", "保存", true, "暂不修改", false);
            confirmDialog.setCallback( new ModifyPersonInfoExitDialogListener(this));
            confirmDialog.show();
        }
    }
    /**
     * 弹出图片选择框
     */
    private void showPhotoSelectDialog(){
        new SelectCoverDialog(ModifyPersonInfoActivity.this,2).show();
        hideKeyboard();
    }

    /**
     * Save is disabled first so repeated taps send no second request; onLoadFinish enables it
     * again. Unchanged fields are sent as null, so if only the avatar changed the call is
     * modifyUserInfoFlagOne(null, picUrl).
     */
    final void saveInfo() {
        hideKeyboard();
        setSaveEnabled(false);
        String nickName = null;
        if (nickNameChanged) {
            nickName = TimeFormatUtil.trimSpaces(etNickName.getText().toString());
        }
        String avatarUrl = null;
        if (avatarChanged) {
            avatarUrl = picUrl;
        }
        if (modifyUserBasicInfoModel == null) {
            modifyUserBasicInfoModel = new ModifyUserBasicInfoModel();
            modifyUserBasicInfoModel.addListener(this);
        }
        modifyUserBasicInfoModel.modifyUserInfoFlagOne(nickName, avatarUrl);
    }

    /**
     * Builds the same arguments as saveInfo but calls modifyUserInfo; it is package-private and
     * not called from this class.
     */
    final void submitInfo() {
        hideKeyboard();
        setSaveEnabled(false);
        String nickName = null;
        if (nickNameChanged) {
            nickName = TimeFormatUtil.trimSpaces(etNickName.getText().toString());
        }
        String avatarUrl = null;
        if (avatarChanged) {
            avatarUrl = picUrl;
        }
        if (modifyUserBasicInfoModel == null) {
            modifyUserBasicInfoModel = new ModifyUserBasicInfoModel();
            modifyUserBasicInfoModel.addListener(this);
        }
        modifyUserBasicInfoModel.modifyUserInfo(nickName, avatarUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logInfo("ModifyPersonInfoActivity","requestCode" + requestCode +"resultCode" + resultCode );
        // A cancelled picker, camera or clip returns without touching the current avatar.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // Request 0 carries the picked image URI in the result intent; request 1 reads the
            // camera output from cover.png on external storage; request 2 is the clip result.
            case 0:
                openClipPicture(data.getData());
                break;
            case 1:

                File tempFile = new File(Environment.getExternalStorageDirectory(),
                        "cover.png");
                openClipPicture(Uri.fromFile(tempFile));
                break;
            case 2:
                // RESULT_CANCELED has already returned, so here any other non-OK code is treated
                // as a bad image format.
                if (resultCode == RESULT_OK) {
                    uploadAvatarFile();
                } else {
                    NetworkUtils.showToast(R.string.cover_format_fail);
                }
                break;

        }
    }

    /**
     * 打开截图界面
     */
    public void openClipPicture(Uri uri) {
        // Starts the clip screen from the top activity rather than from this one, passing 4 as its
        // third argument.
        ClipPictureActivity.startClipActivity(BroadcastApplication.getTopActivity(), uri, 4);
    }

    public void uploadAvatarFile() {
        Logger.logInfo("ModifyPersonInfoActivity","reUploadFile");
        // The clip step leaves its result in clip_avatar.png on external storage; the retry button
        // re-enters here and uploads the same file again.
        File output = new File(Environment.getExternalStorageDirectory(), "clip_avatar.png");
        // The local thumbnail is shown at once so the user sees the new avatar while it uploads.
        txIvAvatar.setImageBitmap(BitmapUtil.decodeFileThumbnail(output.getPath()));
        if (output.exists()) {
            mAvatarImgFileUri = Uri.fromFile(output).toString();
            uploadCoverPresenter.uploadCover(output);
            uploadStat = UPLOADING;
            updateUploadState(UPLOADING);
        } else {
            Logger.logError("ModifyPersonInfoActivity", "avatar file no exist ");
        }
    }

    /**
     * 错误信息
     */
    @Override
    public void onCoverError(int errorCode) {
        // Reloading picUrl, which still holds the last good URL, replaces the local thumbnail with
        // the avatar the server already has.
        NetworkUtils.showToast(R.string.select_avatar_fail_note);
        updateUploadState(UPLOADFAIL);
        txIvAvatar.loadImageWithScales(picUrl, ScalingUtils.ScaleType.FIT_CENTER,
                R.drawable.person_default_head_alpha, ScalingUtils.ScaleType.FIT_CENTER);
    }


    /**
     * 图片上传成功
     */
    public void onUploadSuccess() {
        NetworkUtils.showToast(R.string.upload_success);
        txIvAvatar.loadImageWithScales(picUrl, ScalingUtils.ScaleType.FIT_CENTER,
                R.drawable.person_default_head_alpha, ScalingUtils.ScaleType.FIT_CENTER);
        updateUploadState(UPLOADED);
        // Setting the flag before updateSaveButton leaves save enabled and makes back ask for
        // confirmation.
        avatarChanged = true;
        updateSaveButton();
    }

    /**
     * Save is enabled when at least one of the two fields has changed.
     */
    final void updateSaveButton() {
        if (avatarChanged || nickNameChanged) {
            setSaveEnabled(true);
        } else {
            setSaveEnabled(false);
        }
    }

    /**
     * Only clickability and text colour change; the button is never setEnabled(false), so the
     * colour is the user's only cue.
     */
    private void setSaveEnabled(boolean b) {
        if (b) {
            btSave.setClickable(true);
            btSave.setTextColor(getResources().getColor(R.color.black));
        } else {
            btSave.setClickable(false);
            btSave.setTextColor(getResources().getColor(R.color.c2));
        }
    }

    /**
     * 获取用户返回的图片地址
     */
    @Override
    public void onCoverUrl(String picUrl) {
        // The field must be set before onUploadSuccess, which reads picUrl both for display and
        // for saving.
        this.picUrl = picUrl;
        onUploadSuccess();
    }

    public void updateUploadState(int state) {
        switch (state) {
            // Hiding rlModifyAvatar stops a new pick while one upload is running, and save stays
            // off until a result arrives.
            case UPLOADING: //正在上传
                tvSelectCoverFailNote.setVisibility(View.VISIBLE);
                tvSelectCoverFailNote.setText(R.string.select_avatar_uploading);
                rlModifyAvatar.setVisibility(View.GONE);
                setSaveEnabled(false);

                llPhotoAction.setVisibility(View.VISIBLE);
                llSelectAction.setVisibility(View.GONE);
                adUploadCover.startAnimation();
                break;
            // The avatar area comes back so another image can be picked; the retry view is hidden.
            case UPLOADED: //上传成功
                llPhotoAction.setVisibility(View.VISIBLE);
                tvSelectCoverFailNote.setVisibility(View.GONE);
                llSelectAction.setVisibility(View.GONE);
                llSelectAction.setBackgroundResource(R.drawable.notice_set_pic_change_bg);
                tvSelectAction.setText(R.string.change_cover);
                rlModifyAvatar.setVisibility(View.VISIBLE);

                setSaveEnabled(true);
                adUploadCover.stopAnimation();
                break;
            // Retry is shown in place of the avatar area, and tapping it calls uploadAvatarFile
            // again.
            case UPLOADFAIL: //上传失败
                llPhotoAction.setVisibility(View.VISIBLE);
                tvSelectCoverFailNote.setVisibility(View.GONE);
                llSelectAction.setVisibility(View.VISIBLE);
                llSelectAction.setBackgroundResource(R.drawable.notice_set_pic_change_bg);
                tvSelectAction.setText(R.string.reupload);
                rlModifyAvatar.setVisibility(View.GONE);

                // Save is enabled on failure too, so a nickname change can still be saved without
                // the avatar.
                setSaveEnabled(true);
                adUploadCover.stopAnimation();
                break;
            default:
                break;
        }
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etNickName.getWindowToken(), 0);
    }

    @Override
    public void onLoadFinish(final BaseDataModel dataModel, int resultCode, boolean fromCache, boolean hasMore) {
        Logger.logInfo("ModifyPersonInfoActivity", "onLoadFinish:" + resultCode);
        setSaveEnabled(true);
        // A nonzero resultCode is shown as a toast with the code inserted into
        // error_info_json_parse; errCode is read only when resultCode is 0.
        if (resultCode == 0) {
            ModifyUserBasicInfoModel model = (ModifyUserBasicInfoModel) dataModel;
            if (model.errCode == 0) {
                // With MODIFY_FLAG_TWO the change counts as complete: the success report is sent,
                // a toast is shown and the page closes.
                if (model.modifyFlag == ModifyUserBasicInfoModel.MODIFY_FLAG_TWO) {
                    new ModifyPersonInfoSucessReportObj().report();
                    NetworkUtils.showToast(R.string.save_success);
                    finish();
                } else {
                    // Any other flag shows a confirm dialog whose answer is handled by
                    // ModifyPersonInfoLogoutDialogListener.
                    ConfirmDialog confirmDialog = new ConfirmDialog(this, null,
                            "修改后的昵称与头像，将会同时在腾讯视频等多平台上展示", "确认", true, "取消", false);
                    confirmDialog.setCallback(new ModifyPersonInfoLogoutDialogListener(this));
                    confirmDialog.show();
                }
            } else {
                // A server error shows the server's own errMsg with a single confirm button.
                ConfirmDialog confirmDialog = new ConfirmDialog(this, null, model.errMsg, "确认", true);
                confirmDialog.setCallback(new ModifyPersonInfoDialogListener(this));
                confirmDialog.show();
            }
        } else {
            NetworkUtils.showToast(getString(R.string.error_info_json_parse, resultCode));
        }
    }

    @Override
    public void onLoadFailed() {
        // If the description cannot be fetched, the built-in nickname_tips text is shown instead.
        if (tvDescription != null) {
            tvDescription.setText(getString(R.string.nickname_tips));
        }
    }

    @Override
    public void showDescription(String description) {
        if (tvDescription != null) {
            tvDescription.setText(description);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers again after onPause removed the listener, so replies reach the page once it is
        // back in the foreground.
        if (modifyUserBasicInfoModel == null) {
            modifyUserBasicInfoModel = new ModifyUserBasicInfoModel();
        }
        modifyUserBasicInfoModel.addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (modifyUserBasicInfoModel != null) {
            modifyUserBasicInfoModel.removeListener(this);
        }
    }

    @Override
    public void finish() {
        // The listener is also removed here because finish can run without a following onPause
        // removal having happened yet.
        super.finish();

        if (modifyUserBasicInfoModel != null) {
            modifyUserBasicInfoModel.removeListener(this);
        }
    }
}
