/*
 * Builds one SpannableStringBuilder per call and puts it into the given TextView, with a
 * ClickableSpan over the nickname that routes through RenderClickListener to the handler set by
 * setListener. A null comment or view leaves the view untouched.
 */
package com.tencent.qqlivebroadcast.business.vertical.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CommentItem;

/**
 * Writes a chat comment into a TextView as "nickname: content". The nickname is a clickable span
 * that hands the comment to the listener.
 */
class TextCommonRender {
    final String logTag = "TextCommonRender";
    final Context context;
    CommentActionHandler listener;

    TextCommonRender(Context context) {
        this.context = context;
    }

    void setListener(CommentActionHandler listener) {
        this.listener = listener;
    }

    void render(CommentItem comment, TextView textView) {
        if (comment == null || textView == null) {
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Null when actorInfo or its userinfo is missing.
        String nickName = comment.actorInfo != null && comment.actorInfo.userinfo != null
                ? comment.actorInfo.userinfo.actorName : null;
        // With no nickname the text is the content alone, with no span and no movement method set.
        if (!TextUtils.isEmpty(nickName)) {
            text.append(nickName).append(": ");
            // The span covers only the name, not ": "; for "abc" it spans 0 to 3.
            text.setSpan(new RenderSpanClickListener(this, new RenderClickListener(this, comment)),
                    0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A TextView needs LinkMovementMethod for a ClickableSpan to react to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // A null content leaves just "nickname: ".
        if (comment.content != null) {
            text.append(comment.content);
        }
        textView.setText(text);
    }
}
