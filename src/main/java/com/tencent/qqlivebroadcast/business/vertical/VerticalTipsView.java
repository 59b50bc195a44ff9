/*
 * Tips view for vertical live playback that overrides PlayerTipsView for some messages and passes
 * the rest on. Message 11 shows a live-finished loading text. Message 12 shows an error text that
 * retries on click. Messages 301 and 303 make the text unclickable before the default handling.
 */
package com.tencent.qqlivebroadcast.business.vertical;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.player.view.PlayerTipsView;

/**
 * 竖屏直播的提示View
 */
public class VerticalTipsView extends PlayerTipsView {
    private Context context;

    public VerticalTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VerticalTipsView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 11) {
            showLoading();
            TextView textView = (TextView) this.findViewById(R.id.player_tips_loading_text);
            if (textView != null) {
                textView.setText(context.getString(R.string.live_finished));
                // Turns off clicks on the text, which message 12 may have enabled.
                textView.setClickable(false);
            }
        } else if (msg.what == 12) {
            showLoading();
            TextView textView = (TextView) this.findViewById(R.id.player_tips_loading_text);
            if (textView != null) {
                textView.setText(context.getString(R.string.vertical_host_tips_error));
                // setOnClickListener also makes the text clickable, and each message 12 installs a
                // fresh listener.
                textView.setOnClickListener(new TipsRetryClickListener(this));
            }
        } else if (msg.what == 303
                || msg.what == 301) {
            TextView textView = (TextView) this.findViewById(R.id.player_tips_loading_text);
            if (textView != null) {
                // Clears the clickability left by message 12 before PlayerTipsView handles the
                // message.
                textView.setClickable(false);
            }
            super.onMessage(msg);
        } else {
            super.onMessage(msg);
        }
    }

}
