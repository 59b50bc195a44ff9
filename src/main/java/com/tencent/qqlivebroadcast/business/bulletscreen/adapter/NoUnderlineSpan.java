/*
 * A span that keeps underline styling off the text it covers; the comment adapter puts it on the
 * clickable nickname range, whose clickable span would otherwise draw an underline.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.adapter;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    final TempRecylerCommentAdapter adapter;

    public NoUnderlineSpan(TempRecylerCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Always turns underlining off, whatever the paint held before.
        textPaint.setUnderlineText(false);
    }
}
