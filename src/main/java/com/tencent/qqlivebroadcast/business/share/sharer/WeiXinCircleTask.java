/*
 * Runnable that carries a sharer, content and callback into TaskExecutor; when run, it sends the
 * content with the CIRCLE share type, which sendToWeixin maps to the timeline scene.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;

class WeiXinCircleTask implements Runnable {
    final WeiXinCircleSharer sharer;
    final ShareObj shareObj;
    final SharerCallback listener;

    WeiXinCircleTask(WeiXinCircleSharer sharer, ShareObj shareObj, SharerCallback listener){
        this.sharer = sharer;
        this.shareObj = shareObj;
        this.listener = listener;
    }
    @Override
    public void run(){
        sharer.sendToWeixin(WeiXinShareUtil.WeixinShareType.CIRCLE, shareObj, listener);
    }
}
