package com.tencent.qqlivebroadcast.business.recorder.views;

/**
 * One comment waiting on a CommentLayout. avatar holds the comment text and type the server's
 * dwIsOp, which picks the display area.
 */
class CommentItem {
    final CommentLayout layout;
    String headUrl;
    String nickName;
    String avatar;
    String giftUrl;
    int type;
    int holdTime;

    CommentItem(CommentLayout layout) {
        this.layout = layout;
    }

    CommentItem(CommentLayout layout, String headUrl, String nickName, String avatar, String giftUrl, int type,
            int holdTime) {
        this.layout = layout;
        this.headUrl = headUrl;
        this.nickName = nickName;
        this.avatar = avatar;
        this.giftUrl = giftUrl;
        this.type = type;
        this.holdTime = holdTime;
    }
}
