/*
 * Holds the fields every comment shares (content type, sender nickname, text, time, vuid and
 * priority) and gives them a natural order. compareTo casts and hands off to compareByTime, which
 * subclasses override, so the order a sorted collection uses depends on the runtime class of the
 * item doing the comparing. The base rule reads only currentTime; priority plays no part in it.
 */
package com.tencent.chickendinnerdanmaku.model;

import android.support.annotation.NonNull;

import com.tencent.chickendinnerdanmaku.constant.DanmakuContentType;

/**
 *  基类弹幕
 */
public abstract class DanmakuContent implements Comparable {

    protected DanmakuContentType contentType;

    protected String senderNickName = "";

    protected String content = "";

    /**
     * The sole key of the base ordering; setCurrentTime can change it after creation.
     */
    protected long currentTime;

    protected long vuid;

    protected int priority;

    public DanmakuContent() {

    }

    /**
     * Takes the strings as given, so null arguments replace the empty-string defaults.
     */
    public DanmakuContent(DanmakuContentType mCommentType, String mSenderNickName, String mContent, long currentTime,
                          long vuid, int priority) {
        this.contentType = mCommentType;
        this.senderNickName = mSenderNickName;
        this.content = mContent;
        this.currentTime = currentTime;
        this.vuid = vuid;
        this.priority = priority;
    }

    /**
     * Casts the argument, so comparing with anything but a DanmakuContent throws
     * ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return compareByTime((DanmakuContent) o);
    }

    public long getVuid() {
        return vuid;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public String getContent() {
        return content;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public DanmakuContentType getContentType() {
        return contentType;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Orders newest first. With this at 5 and another at 9 the result is 1, so this sorts after;
     * equal times give 0.
     */
    public int compareByTime(@NonNull DanmakuContent another) {
        int result = 0;
        // Compares with > instead of subtracting, since a long difference cannot be returned as an
        // int without possible loss of sign.
        if (another.currentTime != currentTime) {
            result = (another.currentTime > currentTime) ? 1 : -1;
        }
        return result;
    }

    @Override
    public String toString() {
        // DirectorDanmakuContent appends its own text to this string.
        return "BaseDanmakuContent{" + "mCommentType=" + contentType + ", mSenderNickName='" + senderNickName
                + '\'' + ", mContent='" + content + '\'' + ", currentTime=" + currentTime + ", vuid=" + vuid
                + ", priority=" + priority + '}';
    }

}
