/*
 * Runs the video info screen shown after recording, including its cover upload. Choosing a cover
 * or re-uploading starts a two-step upload through UploadCoverPresenter: first the square clip
 * file, then the rectangular one once the square URL returns. squareStat and rectStat tell which
 * upload a returned URL belongs to. Both URLs wait in the tmp fields and are copied into picUrl
 * and picUrlVertical only when both succeed; an error reverts the cover view to picUrl. Result
 * messages are shown and then faded out by a delayed ObjectAnimator.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.presenter.CoverUploadListener;
import com.tencent.qqlivebroadcast.business.notice.presenter.UploadCoverPresenter;
import com.tencent.qqlivebroadcast.business.notice.reporter.OrderEventReporter;
import com.tencent.qqlivebroadcast.business.notice.view.CoverEventListener;
import com.tencent.qqlivebroadcast.business.notice.view.SelectCoverDialog;
import com.tencent.qqlivebroadcast.business.notice.view.UploadCoverLayout;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadParcelable;

import java.io.File;

public class VideoInfoFragment extends LiveBaseFragment implements CoverUploadListener, CoverEventListener {

    private static final String TAG = "VideoInfoFragment";
    /**
     * Milliseconds to wait before a fade starts and milliseconds the fade lasts, as passed to
     * Handler.postDelayed and ObjectAnimator.setDuration.
     */
    private final static int DEFALUT_DELAY_TIME = 2000;
    private final static int DEFAULT_DURATION = 1500;

    private ImageView ivClose;

    private TextView tvFragTitle;
    private TextView tvDuration;

    private UploadCoverLayout rlUploadCover;
    private UploadCoverPresenter uploadPresenter;
    private TextView tvUploadResult;

    private Button btnUpload;

    private EditText etTitle;
    private EditText etDescription;
    private LinearLayout llCategory;
    private LinearLayout llTopic;
    private TextView tvShowLocals;
    private String mTitle;
    private String mDescription;

    private Intent mIntent;
    private long mDuration;

    /**
     * Stays 3 only when the activity has no intent; parseIntent sets -1 when the AIM_TO extra is
     * missing.
     */
    private int aimTo = 3;
    private String picUrl = ""; // 默认横图片url
    private String picUrlVertical = ""; // 默认竖图片url
    /**
     * Hold newly uploaded URLs until both uploads succeed, so a half-finished upload never
     * replaces the committed pair above.
     */
    private String tmpPicUrl = ""; // 非默认横图片url
    private String tmpPicUrlVertical = ""; // 非默认竖图片url
    private UploadParcelable uploadTask;
    private boolean hasSetCover = false;
    private PidInfo pidInfo;

    /**
     * Upload state of each file; the square file must reach UPLOADED before the rect file is sent.
     */
    private final int UPLOAD_INIT = -1;
    private final int UPLOADING = 1;
    private final int UPLOADED = 2;
    private int squareStat = UPLOAD_INIT;
    private int rectStat = UPLOAD_INIT;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.logInfo(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_record_finished_layout, container, false);
        Intent intent = getActivity().getIntent();
        // Parsing must come first, because initViews passes pidInfo and aimTo to showCover.
        parseIntent(intent);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        ivClose = (ImageView) view.findViewById(R.id.iv_prepare_close);
        ivClose.setOnClickListener(new CloseClickListener(this));

        tvFragTitle = (TextView) view.findViewById(R.id.tv_frag_title);
        tvDuration = (TextView) view.findViewById(R.id.tv_duration);

        rlUploadCover = (UploadCoverLayout) view.findViewById(R.id.ucrl_uploadcover);
        rlUploadCover.setListener(this);
        rlUploadCover.showCover(pidInfo, aimTo);

        uploadPresenter = new UploadCoverPresenter();
        uploadPresenter.setListener(this);

        tvUploadResult = (TextView) view.findViewById(R.id.tv_upload_result);

        etTitle = (EditText) view.findViewById(R.id.et_title);
        etDescription = (EditText) view.findViewById(R.id.et_description);
        llCategory = (LinearLayout) view.findViewById(R.id.ll_notice_category);
        llTopic = (LinearLayout) view.findViewById(R.id.ll_notice_topic);
        btnUpload = (Button) view.findViewById(R.id.btn_upload);

        btnUpload.setOnClickListener(new EmptyClickListener(this));

        tvShowLocals = (TextView) view.findViewById(R.id.tv_show_locals);
        tvShowLocals.setOnClickListener(new ShowLocalsClickListener(this));
    }

    /**
     * pidInfo is read only for aimTo 2 and otherwise stays null, and showCover receives it as it
     * is.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            aimTo = intent.getIntExtra("AIM_TO", -1);
            if (aimTo == 2) {
                pidInfo = (PidInfo) intent.getSerializableExtra("PID_INFO");
            }
        }
    }

    @Override
    public void onEvent(int type, Object param) {
        // Type 1 re-uploads the clipped files, type 0 opens the cover selection dialog, type 2
        // updates the default cover only when param is a PidInfo, and other types are ignored.
        switch (type) {
            case 1:  // 重新上传
                reUploadFile();
                break;
            case 0:
                SelectCoverDialog selectCoverDialog = new SelectCoverDialog(getActivity(), 1);
                selectCoverDialog.setCoverDialogCallback(new CoverDialogResultListener(this));
                // Event 44 is sent before the dialog shows; the dialog's actions come back through
                // CoverDialogResultListener.
                sendEvent(44, 0, 0, "NoticeSetFragment TYPE_SHOW_SELECTCOVER_DIALOG");
                selectCoverDialog.show();
                hasSetCover = true;
                break;
            case 2: // 更新默认封面
                if (param instanceof PidInfo) {
                    PidInfo info = (PidInfo) param;
                    updateDefaultPic(info.coverPic, info.coverPicVertical);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新默认封面Url
     */
    public void updateDefaultPic(String picUrl, String picUrlVertical) {
        // Replaces only the committed URLs; the tmp pair and the upload states are left alone.
        Logger.logInfo(TAG, "updateDefaultPic: picUrl = " + picUrl + " picUrlVertical = " + picUrlVertical);
        this.picUrl = picUrl;
        this.picUrlVertical = picUrlVertical;
        tvUploadResult.setVisibility(View.VISIBLE);
        scheduleFadeOut(tvUploadResult);
    }

    public void reUploadFile() {
        // The rect file goes to the preview without an existence check. Only the square upload
        // starts here, and setting squareStat to UPLOADING also restarts the sequence after an
        // earlier round.
        sendEvent(44, 0, 0, "NoticeSetFragment reUploadFile");
        File rectFile = new File(Environment.getExternalStorageDirectory(), "clip_cover_rect.png");
        rlUploadCover.showLocalCover(rectFile);
        File squareFile = new File(Environment.getExternalStorageDirectory(), "clip_cover_square.png");
        if (squareFile.exists()) {
            rlUploadCover.setCoverStatus(0);
            uploadPresenter.uploadCover(squareFile);
            squareStat = UPLOADING;
        } else {
            // With no square file, nothing is uploaded and both states keep their old values.
            Logger.logError(TAG, "square file no exist ");
        }
    }

    @Override
    public void onCoverError(int errorCode) {
        // The upload states keep their values; reUploadFile sets squareStat afresh on the next
        // try.
        rlUploadCover.setCoverStatus(1);
        rlUploadCover.handleStatus(1);
        rlUploadCover.showCoverUrl(this.picUrl);
    }

    @Override
    public void onCoverUrl(String picUrl) {
        // One callback serves both uploads. Trace: reUploadFile sets squareStat to 1. URL A is
        // stored as the vertical URL and starts the rect upload. URL B then finds squareStat 2 and
        // rectStat 1, so it is stored and A and B are committed. A URL that arrives while
        // squareStat is UPLOAD_INIT is ignored.
        if (squareStat == UPLOADING) {
            this.tmpPicUrlVertical = picUrl;
            squareStat = UPLOADED;
            Logger.logInfo(TAG, "upload square success:" + this.tmpPicUrlVertical);
            uploadRectPic();
        } else if (squareStat == UPLOADED) {
            if (rectStat == UPLOADING) {
                this.tmpPicUrl = picUrl;
                rectStat = UPLOADED;
                Logger.logInfo(TAG, "upload rect success:" + this.tmpPicUrl);
                this.picUrlVertical = this.tmpPicUrlVertical;
                this.picUrl = this.tmpPicUrl;
                onAllUploaded();
            } else if (rectStat == UPLOADED) {
                onAllUploaded();
            }
        }
    }

    private void uploadRectPic() {
        File rectFile = new File(Environment.getExternalStorageDirectory(), "clip_cover_rect.png");
        if (rectFile.exists()) {
            uploadPresenter.uploadCover(rectFile);
            rectStat = UPLOADING;
        } else {
            Logger.logError(TAG, "rect file no exist ");
        }
    }

    public void onAllUploaded() {
        // Reports finish code 0 and shows the committed horizontal URL, then shows the result text
        // and fades it out.
        OrderEventReporter.reportUploadCoverFinish(0);
        rlUploadCover.showCoverUrl(this.picUrl);
        rlUploadCover.handleStatus(2);
        sendEvent(45, 0, 0, "NoticeSetFragment uploadPhotoAllSuccess");
        tvUploadResult.setVisibility(View.VISIBLE);
        scheduleFadeOut(tvUploadResult);
    }

    /**
     * 渐去的指定的view
     */
    private void scheduleFadeOut(View targetView) {
        // hide is false, so after the fade the view ends INVISIBLE rather than GONE.
        fadeOutView(targetView, DEFALUT_DELAY_TIME, DEFAULT_DURATION, false);
    }

    /**
     * 渐去指定的View属性
     *
     * @param targetView 目标View
     * @param delay      延迟时间
     * @param duration   持续时间
     * @param hide       渐去后隐藏
     */
    private void fadeOutView(View targetView, long delay, long duration, boolean hide) {
        // A null view, a negative delay or a non-positive duration schedules nothing.
        if (targetView == null || delay < 0 || duration <= 0) {
            return;
        }
        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(targetView, "alpha", 1.0f, 0f);
        fadeOutAnim.setDuration(duration);
        fadeOutAnim.addListener(new FadeAnimatorListener(this, targetView, hide));
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the animator starts there after the delay.
        new Handler().postDelayed(new DelayedStartRunnable(this, fadeOutAnim), delay);
    }
}
