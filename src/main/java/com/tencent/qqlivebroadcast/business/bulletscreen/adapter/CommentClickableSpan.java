package com.tencent.qqlivebroadcast.business.bulletscreen.adapter;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Makes a text range clickable and passes the tap to a click listener.
 */
class CommentClickableSpan extends ClickableSpan {
    final View.OnClickListener listener;

    CommentClickableSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }
}
