/*
 * Runnable that carries a sharer, content and callback into TaskExecutor; when run, it sends the
 * content with the FRIENDS share type, which sendToWeixin maps to the session scene.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;

class WeiXinFriendsTask implements Runnable {
    final WeiXinFriendsSharer sharer;
    final ShareObj shareObj;
    final SharerCallback listener;

    WeiXinFriendsTask(WeiXinFriendsSharer sharer, ShareObj shareObj, SharerCallback listener){
        this.sharer = sharer;
        this.shareObj = shareObj;
        this.listener = listener;
    }
    @Override
    public void run(){
        sharer.sendToWeixin(WeiXinShareUtil.WeixinShareType.FRIENDS, shareObj, listener);
    }
}
