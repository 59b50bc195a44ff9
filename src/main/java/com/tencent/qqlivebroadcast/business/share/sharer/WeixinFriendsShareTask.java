/*
 * Runs a Weixin share to the friends target as a Runnable, so the share can be posted to whatever
 * thread or executor runs it. It keeps the sharer, context, object and callback for that later
 * run.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import android.content.Context;

import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;

final class WeixinFriendsShareTask implements Runnable {
    final WeixinFriendsSharer sharer;
    final Context context;
    final ShareObj shareObj;
    final ShareCallback callback;

    WeixinFriendsShareTask(WeixinFriendsSharer weixinFriendsSharer, Context context, ShareObj shareObj, ShareCallback shareCallback) {
        this.sharer = weixinFriendsSharer;
        this.context = context;
        this.shareObj = shareObj;
        this.callback = shareCallback;
    }

    @Override
    public final void run() {
        // This matches the circle task except that the share type passed to the API singleton is
        // FRIENDS; the stored sharer is not read.
        WeiXinApiCore.getInstance().share(this.context, WeiXinApiCore.WeixinShareType.FRIENDS, this.shareObj, this.callback);
    }
}
