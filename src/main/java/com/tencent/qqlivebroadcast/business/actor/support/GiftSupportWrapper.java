/*
 * Opens a gift panel for an actor and turns the panel's send callbacks into a success dialog and
 * GiftSupportListener notifications. show stores the context, actor and page type, which the
 * success path reuses for ActorSupportSuccessDialog, so show must run before any callback.
 * sendGiftWithCount is handled as success and sendGift as failure, and both notify the listener
 * only when one is set.
 */
package com.tencent.qqlivebroadcast.business.actor.support;

import android.content.Context;

import com.tencent.qqlivebroadcast.business.actor.view.ActorSupportSuccessDialog;
import com.tencent.qqlivebroadcast.business.livegift.view.GiftPanelDialog;
import com.tencent.qqlivebroadcast.business.livegift.view.GiftSendListener;
import com.tencent.qqlivebroadcast.business.share.bean.SharePageType;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 送礼物支持
 */
public class GiftSupportWrapper implements GiftSendListener {

    private Context activity;
    // 主体信息
    private ActorInfo actorInfo;
    private SharePageType sharePageType;

    private GiftSupportListener supportListener;

    /**
     * 显示送礼面板
     *
     * @param activity
     * @param actorInfo
     * @param pageType
     */
    public void show(Context activity, ActorInfo actorInfo, SharePageType pageType) {
        this.activity = activity;
        this.actorInfo = actorInfo;
        this.sharePageType = pageType;

        // The panel gets this wrapper as its GiftSendListener, so its results come back through
        // the two overrides below.
        new GiftPanelDialog(activity, actorInfo, this).show();

    }

    /**
     * @param supportListener
     */
    public void setSupportListener(GiftSupportListener supportListener) {
        this.supportListener = supportListener;
    }

    @Override
    public void sendGiftWithCount(ActorItem actorItem, GiftItemLive giftInfo, String targetId, int sendNumber) {
        // 展示送礼物成功的页面
        new ActorSupportSuccessDialog(activity, actorInfo, giftInfo, sharePageType).show();
        if (supportListener != null) {
            supportListener.onSupportSuccess(giftInfo);
        }
    }

    @Override
    public void sendGift(ActorItem actorItem, GiftItemLive giftInfo, int errCode, String errMsg) {
        Logger.logError("PersonalLiveGiftWrapper", "onSendGiftFailed,errCode:" + errCode + ", errMsg" + errMsg);
        // Failure only logs and notifies; no dialog is shown on this path.
        if (supportListener != null) {
            supportListener.onSupportFailed(giftInfo, errCode, errMsg);
        }
    }

}
