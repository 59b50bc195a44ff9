/*
 * Collects the options for a WebShareDialog and passes them to its package-private constructor in
 * build. By default the title and cancel text are empty, which hides both views, and the dialog
 * sits at the bottom, has a white background and is dismissed by a touch outside. Each build call
 * makes a new dialog from the values set so far.
 */
package com.tencent.qqlivebroadcast.component.webPage.share;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.view.Gravity;

import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.business.share.bean.ShareReqInfo;

public class ShareDialogBuilder {

    private Context context = null;
    private ShareObj shareObj = null;
    private ShareReqInfo shareReqInfo = null;

    private CharSequence dialogTitle = "";
    private CharSequence cancelText = "";
    /**
     * When left null, a share button click skips the forwarding step after starting the share.
     */
    private ShareItemClickListener clickListener;
    private boolean canceledOnTouchOutside = true;
    private int gravity = Gravity.BOTTOM;

    @ColorRes
    private int backColorRes = android.R.color.white;

    public ShareDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * 在这里设置分享的对象分享内容
     * @param shareObj 分享内容
     * @return
     */
    public ShareDialogBuilder setShareObj(ShareObj shareObj){
        this.shareObj = shareObj;
        // Clearing the other object leaves only the content set last. Without it, the dialog would
        // always prefer ShareObj.
        shareReqInfo = null;
        return this;
    }
    /**
     * 在这里设置分享的对象与分享内容
     * @param shareReqInfo 分享内容
     * @return
     */
    public ShareDialogBuilder setShareReqInfo(ShareReqInfo shareReqInfo){
        this.shareReqInfo = shareReqInfo;
        // Clears shareObj for the same reason, so a ShareReqInfo set after a ShareObj takes
        // effect.
        shareObj = null;
        return this;
    }

    public ShareDialogBuilder setTitle(CharSequence dialogTitle) {
        this.dialogTitle = dialogTitle;
        return this;
    }

    public ShareDialogBuilder setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ShareDialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ShareDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public ShareDialogBuilder setClickListener(ShareItemClickListener l) {
        clickListener = l;
        return this;
    }

    public WebShareDialog build() {
        WebShareDialog dialog = new WebShareDialog(context, shareObj, shareReqInfo, dialogTitle, cancelText, clickListener, gravity, backColorRes);
        // Applied after construction because it is a Dialog setting, not a constructor argument.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
