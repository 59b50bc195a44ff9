package com.tencent.chickendinnerdanmaku.d;

import com.tencent.chickendinnerdanmaku.constant.DanmakuContentType;

public class NormalDanmakuContent extends DanmakuContent {
    public NormalDanmakuContent(DanmakuContentType mCommentType, String mSenderNickName, String mContent,
                                long currentTime, long vuid, int priority) {
        super(mCommentType, mSenderNickName, mContent, currentTime, vuid, priority);
    }
}
