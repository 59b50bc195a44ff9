/*
 * Runs a Weixin share to the circle (timeline) target as a Runnable, so the share can be posted to
 * whatever thread or executor runs it. It keeps the sharer, context, object and callback for that
 * later run.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import android.content.Context;

import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;

final class WeixinCircleShareTask implements Runnable {
    final WeixinCircleSharer sharer;
    final Context context;
    final ShareObj shareObj;
    final ShareCallback callback;

    WeixinCircleShareTask(WeixinCircleSharer weixinCircleSharer, Context context, ShareObj shareObj, ShareCallback shareCallback) {
        this.sharer = weixinCircleSharer;
        this.context = context;
        this.shareObj = shareObj;
        this.callback = shareCallback;
    }

    @Override
    public final void run() {
        // The stored sharer field is not used here; only the context, object and callback go to
        // the shared API singleton, with the type fixed to CIRCLE.
        WeiXinApiCore.getInstance().share(this.context, WeiXinApiCore.WeixinShareType.CIRCLE, this.shareObj, this.callback);
    }
}
