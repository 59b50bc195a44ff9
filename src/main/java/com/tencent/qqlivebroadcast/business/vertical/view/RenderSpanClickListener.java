/*
 * Wraps a View.OnClickListener as a ClickableSpan so that a span of text can trigger it. The
 * single onClick(View) method serves both types and delegates to the wrapped listener.
 */
package com.tencent.qqlivebroadcast.business.vertical.view;

import android.text.style.ClickableSpan;
import android.view.View;

class RenderSpanClickListener extends ClickableSpan implements View.OnClickListener {
    final TextCommonRender render;
    private final View.OnClickListener listener;

    public RenderSpanClickListener(TextCommonRender render, View.OnClickListener listener) {
        this.render = render;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }
}
