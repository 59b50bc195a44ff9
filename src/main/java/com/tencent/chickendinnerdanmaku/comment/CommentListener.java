/*
 * Callbacks a presenter sends to its listeners: loading state changes, comment lists loaded,
 * appended, added or removed, and seek position changes.
 */
package com.tencent.chickendinnerdanmaku.comment;

import com.tencent.chickendinnerdanmaku.model.DanmakuContent;

import java.util.List;

public interface CommentListener {
    void onLoadingChanged(boolean loading);

    void onCommentsLoaded(List<DanmakuContent> comments);

    void onCommentsAppended(List<DanmakuContent> comments);

    void onCommentsAdded(List<DanmakuContent> comments);

    void onCommentsRemoved(List<DanmakuContent> comments);

    void onSeek(long pos);
}
