/*
 * Share sheet for a given pid. It shows icons for the platforms ShareUtil reports ready and sends
 * a tap on an icon to the matching ShareFacade call, with this dialog as the SharerCallback. It
 * then reports the chosen platform. The close icon dismisses the dialog and notifies the
 * DialogCloseListener. Results arrive through onSuccess, onError and onCancel, which log and show
 * a long toast. updateShareVisibility also fills the shared ShareReqInfo, and onCreate runs it
 * before any click can happen.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.business.share.reporter.ShareReporter;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerCallback;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import java.util.Arrays;

public class PresetShareDialog extends AlertDialog implements DialogInterface, View.OnClickListener, SharerCallback {

    private final static String TAG = "NoticePresetShareDialog";

    private Context mContext;
    /**
     * One facade and one request object serve every share click for the dialog's lifetime.
     */
    private ShareFacade mShareFacade = new ShareFacade();
    private ShareReqInfo mShareReqInfo = new ShareReqInfo();

    private String mPid;

    private LinearLayout mShareLayout;
    private ImageView mWeChatImage;
    private ImageView mCircleImage;
    private ImageView mQQImage;
    private ImageView mQZoneImage;
    private ImageView mWeiboImage;
    private ImageView mIvClose;

    private DialogCloseListener mIDialogCloseListener;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The pid reaches the request only through updateShareVisibility.
     */
    public PresetShareDialog(Context context, String pid, DialogCloseListener listener) {
        super(context, R.style.SecurityDialog);
        mContext = context;
        mPid = pid;
        mIDialogCloseListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_preset_share_layout);

        mShareLayout = findViewById(R.id.share_layout);
        mWeChatImage = findViewById(R.id.wechat_share_image);
        mCircleImage = findViewById(R.id.circle_share_image);
        mQQImage = findViewById(R.id.qq_share_image);
        mQZoneImage = findViewById(R.id.qzone_share_image);
        mWeiboImage = findViewById(R.id.weibo_share_image);

        mIvClose = findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);

        mWeChatImage.setOnClickListener(this);
        mCircleImage.setOnClickListener(this);
        mQQImage.setOnClickListener(this);
        mQZoneImage.setOnClickListener(this);
        mWeiboImage.setOnClickListener(this);

        // Runs after the icons are bound, since it touches them, and before any click reads
        // mShareReqInfo.
        updateShareVisibility();

    	Window window = getWindow();
    	WindowManager.LayoutParams params = window.getAttributes();
    	
    	// Both dimensions wrap content; window animations reuse the CommonDialog style.
    	params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    	params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    	window.setAttributes(params);
    	
    	window.setWindowAnimations(R.style.CommonDialog);
    }

    public void updateShareVisibility() {
    	// Icons are only made visible here, never hidden, so a platform that isn't ready keeps
    	// whatever visibility the layout gives it; WEI_XIN readiness covers both the WEI_XIN and
    	// WEI_XIN_CIRCLE icons.
    	if (ShareUtil.isSharerReady(Sharer.SharePlatform.WEI_XIN)) {
    		mWeChatImage.setVisibility(View.VISIBLE);
    		mCircleImage.setVisibility(View.VISIBLE);
    	}

    	if (ShareUtil.isSharerReady(Sharer.SharePlatform.SINA_WEIBO))
    		mWeiboImage.setVisibility(View.VISIBLE);

    	// QQ_ZONE readiness also gates the QQ_FRIEND icon.
    	if (ShareUtil.isSharerReady(Sharer.SharePlatform.QQ_ZONE)) {
    		mQQImage.setVisibility(View.VISIBLE);
    		mQZoneImage.setVisibility(View.VISIBLE);
    	}
    	// Each call resets the pid and the ORDER_LIVE scene on the shared request.
    	mShareReqInfo.pid = mPid;
    	mShareReqInfo.shareScene = ShareFacade.ShareScene.ORDER_LIVE;
    }

    @Override
    public void onClick(View v) {
        // Stays null for the close icon and for unknown ids, which skips reporting.
        Sharer.SharePlatform platform = null;
        switch(v.getId()) {
        	case R.id.iv_close:
				// Dismisses first, then notifies the close listener even if the dialog wasn't
				// showing.
				if (isShowing())
					dismiss();
				if (mIDialogCloseListener != null)
					mIDialogCloseListener.onDialogClose();
        		break;
            case R.id.wechat_share_image:
                platform = Sharer.SharePlatform.WEI_XIN;
                mShareFacade.shareToWeixin(mContext, mShareReqInfo, this);
                break;
            case R.id.circle_share_image:
                platform = Sharer.SharePlatform.WEI_XIN_CIRCLE;
                mShareFacade.shareToWeixinCircle(mContext, mShareReqInfo, this);
                break;
            case R.id.qzone_share_image:
                platform = Sharer.SharePlatform.QQ_ZONE;
                mShareFacade.shareToQzone(mContext, mShareReqInfo, this);
                break;
            case R.id.weibo_share_image:
                platform = Sharer.SharePlatform.SINA_WEIBO;
                mShareFacade.shareToWeibo(mContext, mShareReqInfo, this);
                break;
            case R.id.qq_share_image:
                platform = Sharer.SharePlatform.QQ_FRIEND;
                mShareFacade.shareToQqFriend(mContext, mShareReqInfo, this);
                break;
        }

        if(null != mShareReqInfo && null != platform) {
            // Reports the tapped platform right after the share call starts, before any
            // SharerCallback result arrives.
            ShareReporter.report(mShareReqInfo.shareScene, mShareReqInfo.vuid, Arrays.asList(platform));
        }
    }

    @Override
    public void onSuccess(Sharer.SharePlatform platform) {
    	// Success, error and cancel each log the platform name and show a long toast through
    	// mContext.
    	Logger.logInfo(platform.name() + " share succeed~!");
        ToastUtils.showLongResource(mContext, R.string.tips_share_success);
    }

    @Override
    public void onError(Sharer.SharePlatform platform, int errorCode, String errMsg) {
    	// The error message is logged with the platform name, while the toast shows only the
    	// generic failure string.
    	Logger.logError(platform.name() + " share failed~!" + "errMsg:" + errMsg);
        ToastUtils.showLongResource(mContext, R.string.tips_share_failed);
    }

    @Override
    public void onCancel(Sharer.SharePlatform platform) {
    	Logger.logError(platform.name() + " share canceled~!");
        ToastUtils.showLongResource(mContext, R.string.tips_share_canceled);
    }
}
