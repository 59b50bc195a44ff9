/*
 * Runnable that builds a Weibo message through WeiboSharer.buildMessage and, if one results, opens
 * WBShareActivity with the message packed into a Bundle under "key_sina_weibo_msg". A null message
 * means nothing is launched, and buildMessage has already reported any validation failure.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.share.activity.WBShareActivity;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;

class WeiboShareTask implements Runnable {
    final WeiboSharer sharer;
    final ShareObj shareObj;

    WeiboShareTask(WeiboSharer sharer, ShareObj shareObj){
        this.sharer = sharer;
        this.shareObj = shareObj;
    }
    @Override
    public void run(){
        WeiboMultiMessage message = sharer.buildMessage(shareObj);
        if(message!=null) {
            Intent intent = new Intent();
            intent.putExtra("key_sina_weibo_msg", message.toBundle(new Bundle()));
            intent.setClass(BroadcastApplication.getAppContext(), WBShareActivity.class);
            // The new-task flag is needed because the start comes from the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BroadcastApplication.getAppContext().startActivity(intent);
        }
    }
}
