/*
 * Danmaku content that adds a mutable duration to the base fields; the constructor passes
 * everything else to DanmakuContent unchanged.
 */
package com.tencent.chickendinnerdanmaku.model;

import com.tencent.chickendinnerdanmaku.constant.DanmakuContentType;

public class DirectorDanmakuContent extends DanmakuContent {

    private long duration;

    public DirectorDanmakuContent(DanmakuContentType mCommentType, String mSenderNickName, String mContent,
                                  long currentTime, long vuid, long duration, int priority) {
        super(mCommentType, mSenderNickName, mContent, currentTime, vuid, priority);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long mDuration) {
        this.duration = mDuration;
    }

    @Override
    public String toString() {
        // Appends its own block to the base class's string rather than replacing it, adding
        // duration and currentTime.
        return super.toString() + "DirectorDanmakuContent{" + "mDuration=" + duration + ", currentTime="
                + currentTime + '}';
    }
}
