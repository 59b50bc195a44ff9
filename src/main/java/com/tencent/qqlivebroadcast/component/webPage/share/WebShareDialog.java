/*
 * Share dialog that shows a button for each share platform ShareUtil reports as ready. onCreate
 * builds the view: each button gets a ShareButtonClickListener that reads the package-private
 * fields below. Empty title and cancel texts hide their views, the grid's column count comes from
 * the screen width, and the window size, gravity and animation are set. The cancel row is the only
 * view with the dialog itself as click listener, and it dismisses the dialog. Share outcomes go to
 * the dialog's ShareResultCallback.
 */
package com.tencent.qqlivebroadcast.component.webPage.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.business.share.api.ShareFacade;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer;
import com.tencent.qqlivebroadcast.business.share.sharer.SharerCallback;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;

public class WebShareDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "WebShareDialog";

    private CharSequence mDialogTitle;
    private CharSequence mCancelText;
    private int mGravity;
    /**
     * Package-private, like the fields below, so ShareButtonClickListener and ShareResultCallback
     * can read them.
     */
    ShareFacade mShareFacade = new ShareFacade();

    Context mContext;
    ShareObj mShareObj;
    ShareReqInfo mShareReqInfo;

    /**
     * Passing this during field setup is fine here because the callback only reads mContext when a
     * share result arrives.
     */
    SharerCallback mShareHandler = new ShareResultCallback(this);
    ShareItemClickListener mClickListener;

    private GridLayout mShareGridLayout;
    private TextView mTextTitle;

    private RelativeLayout mLinearBottom;
    private TextView mTvCancel;

    @ColorRes
    private int mBackColorRes;

    WebShareDialog(Context context, ShareObj shareObj, ShareReqInfo shareReqInfo, CharSequence title, CharSequence cancelText
            , ShareItemClickListener clickListener, int gravity, @ColorRes int backColorRes) {

        super(context, R.style.ShareDialog);
        mContext = context;
        mShareObj = shareObj;
        mShareReqInfo = shareReqInfo;
        mDialogTitle = title;
        mCancelText = cancelText;
        this.mClickListener = clickListener;
        mGravity = gravity;
        this.mBackColorRes = backColorRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_share_dialog);
        LayoutInflater lif = LayoutInflater.from(mContext);

        mShareGridLayout = (GridLayout) findViewById(R.id.layout_share_icon);
        mTextTitle = (TextView) findViewById(R.id.tv_title);
        mLinearBottom = (RelativeLayout) findViewById(R.id.ll_bottom_button);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel_bottom);

        View rootView = findViewById(R.id.web_share_dialog_root);
        rootView.setBackgroundColor(getContext().getResources().getColor(mBackColorRes));

        mLinearBottom.setOnClickListener(this);

        //Show share buttons
        for (Sharer.SharePlatform platform : Sharer.SharePlatform.values()) {
            if (ShareUtil.isSharerReady(platform)) {
                // With a null parent, the inflated button drops its XML layout parameters, and
                // GridLayout gives it default ones when it is added.
                Button shareBtn = (Button) lif.inflate(R.layout.button_big_ico_share, null);
                shareBtn.setTextColor(mContext.getResources().getColor(R.color.web_share_dialog_text_color));

                bindShareButton(shareBtn, platform);
                mShareGridLayout.addView(shareBtn);
            }
        }

        // TextUtils.isEmpty is true for both null and "", so either one hides the title.
        if (TextUtils.isEmpty(mDialogTitle)) {
            mTextTitle.setVisibility(View.GONE);
        } else {
            mTextTitle.setVisibility(View.VISIBLE);
            mTextTitle.setText(mDialogTitle);
        }

        if (TextUtils.isEmpty(mCancelText)) {
            mLinearBottom.setVisibility(View.GONE);
        } else {
            mLinearBottom.setVisibility(View.VISIBLE);
            mTvCancel.setText(mCancelText);
        }

        // As many share items per row as the screen width allows
        int phoneWidth = DisplayUtils.getScreenWidth(BroadcastApplication.mContext);
        int shareiconHeight = CommonUtils.dp2px(mContext, 60.0F);
        // Integer division rounds down. On a 1080 px screen at density 3, 60 dp is 180 px, so the
        // count is 1080 / (180 + 90) = 4 columns. The extra 90 is in pixels.
        final int columns = phoneWidth / (shareiconHeight + 90);
        // An exception while setting the count is logged instead of ending onCreate, so the window
        // setup below still runs.
        try {
            mShareGridLayout.setColumnCount(columns);
        } catch (Exception e) {
            Logger.logError(TAG, e);
        }

        Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        mContext.getResources().getDisplayMetrics();
        // Full-width window whose height fits its content, placed at the builder's gravity (bottom
        // by default).
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = mGravity;
        window.setWindowAnimations(R.style.ShareBottomDialogAnimationStyle);
        // The changed attributes only take effect once they are set back on the window.
        window.setAttributes(layoutParams);
    }

    /**
     * Sets the label, the icon and the click handler for one platform, and does nothing if the
     * button or platform is null.
     */
    private void bindShareButton(Button button, Sharer.SharePlatform platform) {
        if (button == null) {
            return;
        }

        if (platform == null) {
            return;
        }

        int shareBtnStrRes = 0;
        int shareBtnIcoRes = 0;
        switch (platform) {
            case QQ_FRIEND:
                shareBtnStrRes = R.string.btn_share_qq_friends;
                shareBtnIcoRes = R.drawable.share_big_qq_friends;
                break;
            case QQ_ZONE:
                shareBtnStrRes = R.string.btn_share_qzone;
                shareBtnIcoRes = R.drawable.guankan_ic_share_qzone;
                break;
            case SINA_WEIBO:
                shareBtnStrRes = R.string.btn_share_sina_weibo;
                shareBtnIcoRes = R.drawable.guankan_ic_share_sina;
                break;
            case WEI_XIN_CIRCLE:
                shareBtnStrRes = R.string.btn_share_weixin_circle;
                shareBtnIcoRes = R.drawable.guankan_ic_share_pengyouquan;
                break;
            case WEI_XIN:
                shareBtnStrRes = R.string.btn_share_weixin;
                shareBtnIcoRes = R.drawable.guankan_ic_share_weixin;
                break;
            default:
                break;
        }

        button.setText(shareBtnStrRes);
        // The icon is drawn above the label; 0 in the other positions means no drawable there.
        button.setCompoundDrawablesWithIntrinsicBounds(0, shareBtnIcoRes, 0, 0);
        button.setOnClickListener(new ShareButtonClickListener(this, platform));
    }

    @Override
    public void onClick(View v) {
        // Only the cancel row is registered with this listener; share buttons use their own
        // ShareButtonClickListener.
        switch (v.getId()) {
            case R.id.ll_bottom_button:
                // Dismisses only while shown, so a late click after the dialog has gone does
                // nothing.
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }
}
