/*
 * Mutable record holding a session id, a session sequence number and a total count, defaulting to
 * an empty string and zeros.
 */
package com.tencent.chickendinnerdanmaku.model;

public final class DanmakuGiftPushComboInfo {

    public String sessionId = "";
    public int sessionSeq = 0;
    public int totalNum = 0;

    @Override
    public String toString() {
        return "DanmakuGiftPushComboInfo{"
                + "sessionId='" + sessionId + '\''
                + ", sessionSeq=" + sessionSeq
                + ", totalNum=" + totalNum
                + '}';
    }
}
