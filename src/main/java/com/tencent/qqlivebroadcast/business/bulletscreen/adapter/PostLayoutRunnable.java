package com.tencent.qqlivebroadcast.business.bulletscreen.adapter;

import android.widget.TextView;

/**
 * Runs after a bind: lays the row's text out again with the spans, colour and width it just got.
 */
class PostLayoutRunnable implements Runnable {
    final TempRecylerCommentAdapter adapter;
    final TextView textView;

    PostLayoutRunnable(TempRecylerCommentAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.requestLayout();
    }
}
