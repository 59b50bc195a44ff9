/*
 * Adds no state or behaviour: a concrete comment that passes every argument to the base
 * constructor and sorts newest first by time alone.
 */
package com.tencent.chickendinnerdanmaku.model;

import com.tencent.chickendinnerdanmaku.constant.DanmakuContentType;

public class NormalDanmakuContent extends DanmakuContent {
    public NormalDanmakuContent(DanmakuContentType mCommentType, String mSenderNickName, String mContent,
                                long currentTime, long vuid, int priority) {
        super(mCommentType, mSenderNickName, mContent, currentTime, vuid, priority);
    }
}
