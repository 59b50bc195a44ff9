/*
 * Lifecycle, seek and comment-request operations that a comment source exposes to its callers.
 */
package com.tencent.chickendinnerdanmaku.comment;

import com.tencent.chickendinnerdanmaku.constant.CommentReqType;

public interface CommentPresenter {

    void start();

    void stop();

    void pause();

    void seek(long pos);

    void requestComments(String text, CommentReqType type);
}
