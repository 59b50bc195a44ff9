/*
 * Dialog offering share buttons for one subscribed live item: WeChat friend, WeChat moments, QQ,
 * QZone and Weibo. onCreate finds the views, wires every button to onClick and then calls
 * updateLiveInfo. That call reveals the buttons whose platform is ready and fills the share
 * request with the item's pid and the subscribe scene. A click hands the request to ShareFacade
 * with the dialog itself as callback, and the success, error and cancel callbacks each log and
 * show a long toast.
 */
package com.tencent.qqlivebroadcast.business.personal.view;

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
import android.widget.RelativeLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerCallback;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SubscribeInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;

public class LiveSubscribeShareDialog extends AlertDialog implements DialogInterface, View.OnClickListener, SharerCallback
{

    private Context mContext;
    private SubscribeInfo mLiveInfo;

    private static final String TAG = "LiveSubscirbeShareDialog";

    private LinearLayout mShareLayout;
    private ImageView mWeChatImage;
    private ImageView mCircleImage;
    private ImageView mQQImage;
    private ImageView mQZoneImage;
    private ImageView mWeiboImage;
    private RelativeLayout mCloseLayout;
    /**
     * One facade and one request object live for the whole dialog; every share click reuses
     * shareInfo as last filled by updateLiveInfo.
     */
    private ShareFacade mShareFacade = new ShareFacade();

    ShareReqInfo shareInfo = new ShareReqInfo();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public LiveSubscribeShareDialog(Context context, SubscribeInfo liveInfo)
    {
        // The dialog style is applied at construction; window size and animation are set later in
        // onCreate.
        super(context, R.style.SecurityDialog);
        mLiveInfo = liveInfo;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_subscirbe_share);
        mShareLayout = (LinearLayout) findViewById(R.id.share_layout);
        mWeChatImage = (ImageView) findViewById(R.id.wechat_share_image);
        mCircleImage = (ImageView) findViewById(R.id.circle_share_image);
        mQQImage = (ImageView) findViewById(R.id.qq_share_image);
        mQZoneImage = (ImageView) findViewById(R.id.qzone_share_image);
        mWeiboImage = (ImageView) findViewById(R.id.weibo_share_image);
        mCloseLayout = (RelativeLayout) findViewById(R.id.dialog_close);
        mCloseLayout.setOnClickListener(this);
        mWeChatImage.setOnClickListener(this);
        mCircleImage.setOnClickListener(this);
        mQQImage.setOnClickListener(this);
        mQZoneImage.setOnClickListener(this);
        mWeiboImage.setOnClickListener(this);

        // updateLiveInfo touches the image views, so it must run after the findViewById calls
        // above; calling it before onCreate while a platform is ready would dereference a null
        // view.
        updateLiveInfo(mLiveInfo);
        Window window = getWindow();
        WindowManager.LayoutParams attributeParams = window.getAttributes();
        // Wrap-content in both directions makes the window only as large as the content inflated
        // from live_subscirbe_share.
        attributeParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributeParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributeParams);
        window.setWindowAnimations(R.style.CommonDialog);
    }

    public void updateLiveInfo(SubscribeInfo liveInfo)
    {
        // A null info returns early and keeps the previous mLiveInfo and shareInfo unchanged.
        if (liveInfo == null)
        {
            return;
        }
        mLiveInfo = liveInfo;

        int nShareCount = 0;
        // This method only makes buttons visible and never hides one, so a button shown once stays
        // shown on later calls.
        if (ShareUtil.isSharerReady(Sharer.SharePlatform.WEI_XIN))
        {
            mWeChatImage.setVisibility(View.VISIBLE);
            mCircleImage.setVisibility(View.VISIBLE);
            nShareCount++;
            nShareCount++;
        }

        if (ShareUtil.isSharerReady(Sharer.SharePlatform.SINA_WEIBO))
        {
            mWeiboImage.setVisibility(View.VISIBLE);
            nShareCount++;
        }

        // The QQ friend button is gated on QZone readiness too, so both QQ targets are revealed
        // together or not at all.
        if (ShareUtil.isSharerReady(Sharer.SharePlatform.QQ_ZONE))
        {
            mQQImage.setVisibility(View.VISIBLE);
            mQZoneImage.setVisibility(View.VISIBLE);
            nShareCount++;
            nShareCount++;
        }
        DisplayUtils.dpToPx(mContext, 20);
        DisplayUtils.dpToPx(mContext, 39);
        DisplayUtils.dpToPx(mContext, 123 - nShareCount * 31);

        // Only pid and scene are written here; any other fields of shareInfo keep their defaults.
        shareInfo.pid = mLiveInfo.pid;
        shareInfo.shareScene = ShareFacade.ShareScene.LIVE_SUBSCIRBE;
    }

    @Override
    public void onClick(View v)
    {
        // Buttons are told apart by view id; each share call passes this as the callback, so the
        // result arrives in onSuccess, onError or onCancel.
        switch (v.getId())
        {
        case R.id.wechat_share_image:
            mShareFacade.shareToWeixin(mContext, shareInfo, this);
            break;
        case R.id.circle_share_image:
            mShareFacade.shareToWeixinCircle(mContext, shareInfo, this);
            break;
        case R.id.qzone_share_image:
            mShareFacade.shareToQzone(mContext, shareInfo, this);
            break;
        case R.id.weibo_share_image:
            mShareFacade.shareToWeibo(mContext, shareInfo, this);
            break;
        case R.id.qq_share_image:
            mShareFacade.shareToQqFriend(mContext, shareInfo, this);
            break;
        case R.id.dialog_close:
            // Closing is the only click that dismisses the dialog; a share leaves it open.
            this.dismiss();
            break;
        }
    }

    @Override
    public void onSuccess(final Sharer.SharePlatform platform)
    {
        Logger.logInfo(platform.name() + " share succeed~!");
        ToastUtils.showLongResource(mContext, R.string.tips_share_success);
    }

    @Override
    public void onError(final Sharer.SharePlatform platform, final int what, final String errMsg)
    {
        Logger.logError(platform.name() + " share failed~!errMsg:" + errMsg);
        ToastUtils.showLongResource(mContext, R.string.tips_share_failed);
    }

    @Override
    public void onCancel(final Sharer.SharePlatform platform)
    {
        Logger.logError(platform.name() + " share canceled~!");
        ToastUtils.showLongResource(mContext, R.string.tips_share_canceled);
    }

}
