/*
 * Bottom-anchored share sheet that adds one button for each share platform ShareUtil reports as
 * ready, laid out in a grid sized to the screen width. Each button gets a
 * SharePlatformClickListener, which shares either the ShareItem together with the pid or the
 * ShareReqInfo, and passes outcomes to the caller's SharerCallback. Clicking the cancel text or
 * the root area dismisses the dialog. Its views exist only after onCreate inflates the content,
 * which is why all listeners and buttons are wired there.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerCallback;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

public class ShareDialog extends Dialog {
    private static final String TAG = "WebShareDialog";

    /**
     * Performs the actual shares; SharePlatformClickListener calls it.
     */
    ShareFacade mShareFacade = new ShareFacade();

    /**
     * Caller's callback, handed to every share call made from this dialog.
     */
    SharerCallback mShareListener;

    private SharerCallback mShareHandler = new ShareDialogResultListener(this);
    Context mContext;
    private GridLayout mShareGridLayout;
    private TextView tvCancel;
    ShareReqInfo mShareInfo;
    /**
     * When non-null, it is shared in preference to mShareInfo.
     */
    ShareItem mShareItem;
    /**
     * Set only by the four-argument constructor, from shareInfo.pid.
     */
    String mPid;

    public ShareDialog(Context context,
                       ShareReqInfo shareInfo,
                       SharerCallback shareListener) {
        super(context, R.style.ShareDialog);

        mContext = context;
        mShareInfo = shareInfo;
        mShareListener = shareListener;
    }

    /**
     * Reads shareInfo.pid, so shareInfo must be non-null for this constructor.
     */
    public ShareDialog(Context context,
                       ShareReqInfo shareInfo,
                       ShareItem shareItem,
                       SharerCallback shareListener) {
        super(context, R.style.ShareDialog);

        mContext = context;
        mShareListener = shareListener;
        mShareInfo = shareInfo;
        mPid = shareInfo.pid;
        mShareItem = shareItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.live_bottom_share_dialog);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        tvCancel = findViewById(R.id.tv_cancel_share);
        tvCancel.setOnClickListener(new CancelClickListener(this));

        mShareGridLayout = findViewById(R.id.layout_share_icon);

        RelativeLayout rootView = findViewById(R.id.web_share_dialog_root);
        rootView.setOnClickListener(new RootClickListener(this));

        // Buttons follow SharePlatform declaration order, and platforms that are not ready get no
        // button.
        for (Sharer.SharePlatform platform : Sharer.SharePlatform.values()) {
            if (ShareUtil.isSharerReady(platform)) {
                // Inflated without a parent, so layout params from the button's XML root are
                // dropped and the grid applies its defaults in addView.
                Button button = (Button) inflater.inflate(R.layout.button_big_ico_share, null);
                button.setTextColor(mContext.getResources().getColor(R.color.web_share_dialog_text_color));
                configureShareButton(button, platform);
                mShareGridLayout.addView(button);
            }
        }

        // Fit as many share buttons per row as the screen width allows
        int columnCount = DisplayUtils.getScreenWidth(BroadcastApplication.mContext) / (CommonUtils.dp2px(mContext, 60.0F) + 78);

        // Example: on a 1080 px wide screen at density 3, the count is 1080 / (180 + 78) = 4
        // columns after integer division. Any exception from setting it is only logged, and the
        // grid keeps its previous column setting.
        try {
            mShareGridLayout.setColumnCount(columnCount);
        }catch (Exception e){
            Logger.logError(TAG, e);
        }

        // The window is placed at the bottom of the screen and given the dialog's own enter and
        // exit animation style.
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ShareBottomDialogAnimationStyle);
    }

    /**
     * Sets the label, top icon and click handler for one platform; a null button or platform is
     * skipped. The resource ids start at 0 and are picked by the switch below.
     */
    private void configureShareButton(Button button, Sharer.SharePlatform platform) {
        if (button == null || platform == null) {
            return;
        }

        int textResId = 0;
        int iconResId = 0;
        switch (platform) {
            case WEI_XIN:
                textResId = R.string.btn_share_weixin;
                iconResId = R.drawable.guankan_ic_share_weixin;
                break;
            case WEI_XIN_CIRCLE:
                textResId = R.string.btn_share_weixin_circle;
                iconResId = R.drawable.guankan_ic_share_pengyouquan;
                break;
            case QQ_FRIEND:
                textResId = R.string.btn_share_qq_friends;
                iconResId = R.drawable.share_big_qq_friends;
                break;
            case QQ_ZONE:
                textResId = R.string.btn_share_qzone;
                iconResId = R.drawable.guankan_ic_share_qzone;
                break;
            case SINA_WEIBO:
                textResId = R.string.btn_share_sina_weibo;
                iconResId = R.drawable.guankan_ic_share_sina;
                break;
        }

        button.setText(textResId);
        // The icon goes in the top slot so it sits above the label, and an id of 0 leaves that
        // slot empty.
        button.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        button.setOnClickListener(new SharePlatformClickListener(this, platform));
    }
}
