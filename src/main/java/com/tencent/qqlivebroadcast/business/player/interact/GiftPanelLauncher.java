/*
 * Opens a new white-themed gift panel dialog on each call. Gifts are laid out in a 4-column by
 * 3-row grid and stars in a 2-column by 4-row grid, with request sub type 1. The caller's height,
 * pid, listener and optional actor item are handed to the builder as given, and show() is the last
 * builder call, so every setting is in place before display.
 */
package com.tencent.qqlivebroadcast.business.player.interact;

import android.content.Context;
import android.support.annotation.Nullable;

import com.tencent.qqlivebroadcast.business.livegift.model.GiftPanelViewTheme;
import com.tencent.qqlivebroadcast.business.livegift.view.GiftPanelDialogBuilder;
import com.tencent.qqlivebroadcast.business.livegift.view.GiftSendListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;

/**
 * 显示送礼面板
 */
public class GiftPanelLauncher {

    public static void showGiftPanel(Context context,
                                     @Nullable ActorItem actorItem,
                                     String pid,
                                     int dialogHeight,
                                     GiftSendListener listener) {

        // Build & Show
        new GiftPanelDialogBuilder(context, GiftPanelViewTheme.WHITE)
                .setDialogHeight(dialogHeight)
                .setGiftColNum(4)
                .setGiftRowNum(3)
                .setStarColNum(2)
                .setStarRowNum(4)
                .setListener(listener)
                .setPid(pid)
                .setActorItem(actorItem)
                .setReqSubType(1)
                .show();
    }
}
