/*
 * Fluent builder that collects panel settings. show passes them to GiftPanelDialog's
 * package-private full constructor and displays the result. Each setter stores one value and
 * returns the builder for chaining. Unset values keep Java defaults: zero counts and height, and a
 * null listener, pid and actor item.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.content.Context;

import com.tencent.qqlivebroadcast.business.livegift.model.GiftPanelViewTheme;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;

/**
 * 礼物面板Dialog的creator
 */

public class GiftPanelDialogBuilder {
    private Context context;
    private GiftPanelViewTheme theme;

    private int giftColNum;
    private int giftRowNum;

    private int starColNum;
    private int starRowNum;

    private ActorInfo actorInfo;
    private ActorItem actorItem;
    private GiftSendListener listener;

    private int reqType;
    private int reqSubType;

    private int dialogHeight;
    private String pid;

    /**
     * Context and theme are required up front; every other setting is optional.
     */
    public GiftPanelDialogBuilder(Context context, GiftPanelViewTheme theme) {
        this.context = context;
        this.theme = theme;
    }

    public GiftPanelDialogBuilder setListener(GiftSendListener val) {
        this.listener = val;
        return this;
    }

    public GiftPanelDialogBuilder setGiftColNum(int val) {
        this.giftColNum = val;
        return this;
    }

    public GiftPanelDialogBuilder setGiftRowNum(int val) {
        this.giftRowNum = val;
        return this;
    }

    /**
     * Together with starRowNum, sets the grid size of the dialog's actor choice view.
     */
    public GiftPanelDialogBuilder setStarColNum(int val) {
        this.starColNum = val;
        return this;
    }

    public GiftPanelDialogBuilder setStarRowNum(int val) {
        this.starRowNum = val;
        return this;
    }

    public GiftPanelDialogBuilder setReqSubType(int val) {
        this.reqSubType = val;
        return this;
    }

    /**
     * Height in pixels. A value of 0 or less leaves the panel layout height unchanged.
     */
    public GiftPanelDialogBuilder setDialogHeight(int val) {
        this.dialogHeight = val;
        return this;
    }

    public GiftPanelDialogBuilder setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public GiftPanelDialogBuilder setActorItem(ActorItem actor){
        this.actorItem=actor;
        return this;
    }

    /**
     * Each call builds and shows a new dialog. reqType is never assigned in this builder, so it
     * stays 0, and the dialog keys its gift request by pid; setPid matters on this path.
     */
    public void show() {
        GiftPanelDialog dialog = new GiftPanelDialog(context, actorInfo, actorItem, listener, giftColNum, giftRowNum, starColNum, starRowNum, reqType, reqSubType, dialogHeight, pid, theme);
        dialog.show();
    }

}
