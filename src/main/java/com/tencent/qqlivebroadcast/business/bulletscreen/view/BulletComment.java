package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftInfo;

/**
 * One comment queued on a CommentLayout, built from a fetched DMComment or from a local send.
 * opType is the comment's dwIsOp and decides how and where it shows.
 */
public class BulletComment {
    final CommentLayout layout;
    public String headUrl;
    public String nickName;
    public String content;
    public String giftUrl;
    public int holdTime;
    public int opType;
    public long vuserId;
    public GiftInfo giftInfo;

    public BulletComment(CommentLayout layout) {
        this.layout = layout;
    }

    public BulletComment(CommentLayout layout, String headUrl, String nickName, String content, String giftUrl,
            int holdTime, int opType, long vuserId, GiftInfo giftInfo) {
        this.layout = layout;
        this.headUrl = headUrl;
        this.nickName = nickName;
        this.content = content;
        this.giftUrl = giftUrl;
        this.holdTime = holdTime;
        this.opType = opType;
        this.vuserId = vuserId;
        this.giftInfo = giftInfo;
    }
}
