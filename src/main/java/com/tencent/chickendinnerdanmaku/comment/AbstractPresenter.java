/*
 * Base for comment presenters that keeps registered listeners through weak references and holds a
 * shared text buffer; subclasses supply the CommentPresenter operations, and seekTo simply
 * forwards to seek.
 */
package com.tencent.chickendinnerdanmaku.comment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractPresenter implements CommentPresenter {

    /**
     * Weak references let a listener be garbage-collected while still registered; entries whose
     * referent is cleared are not pruned here.
     */
    protected List<WeakReference<CommentListener>> listeners = new ArrayList<>();

    protected StringBuffer buffer = new StringBuffer();

    public void addListener(CommentListener listener) {
        if (listener != null) {
            for (WeakReference<CommentListener> next : listeners) {
                // Identity comparison, so adding the same instance twice keeps one entry.
                if (next.get() == listener) {
                    return;
                }
            }

            WeakReference<CommentListener> item = new WeakReference<>(listener);
            listeners.add(item);
        }
    }

    public void removeListener(CommentListener listener) {
        if (listener != null) {
            for (WeakReference<CommentListener> next : listeners) {
                if (next.get() != null && next.get() == listener) {
                    // Returning right after the removal keeps the for-each iterator from advancing
                    // over a modified list, which would throw ConcurrentModificationException.
                    listeners.remove(next);
                    return;
                }
            }
        }
    }

    public StringBuffer getBuffer() {
        return buffer;
    }

    public void setText(String text) {
        buffer.setLength(0);
        buffer.append(text);
    }

    public void seekTo(long pos) {
        seek(pos);
    }

}
