/*
 * Runs one poll on the TaskExecutor by asking the owning loader's comment model to fetch for its
 * room and type. The repost comes from the loader's onLoadFinish, not from here.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.loader;

/**
 * 弹幕请求获取消息
 */
class CommentFetchTask implements Runnable {

    final JceDanmakuLoader Owner;

    CommentFetchTask(JceDanmakuLoader owner) {
        Owner = owner;
    }

    @Override
    public void run() {
        // stop sets pollLoader to null, so a run already queued before stop does nothing.
        if (Owner.pollLoader == null) {
            return;
        }
        switch (Owner.reqType) {
        case TYPE_ANCHOR_LIVE: // live 和anchor 走一起逻辑
        case TYPE_LIVE:
            // Live and anchor requests always pass 0 as the position.
            Owner.pollLoader.loadComments(Owner.reqType, Owner.roomId, 0);
            break;
        case TYPE_VOD:
            // VOD passes the seek position divided by 1000 with integer division, so 125400
            // becomes 125.
            Owner.pollLoader.loadComments(Owner.reqType, Owner.roomId, Owner.vodPosition.get() / 1000);
            break;
        default:
            break;
        }
    }
}
