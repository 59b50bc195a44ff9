/*
 * Builds a title-less two-row dialog in code. The first row shows the unmute text when shutUpState
 * is true and the mute text otherwise, and a cancel row sits below it. Both rows dismiss the
 * dialog first, and only the first row then passes the click to actionListener.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;

/**
 * The anchor's mute choice for a comment's writer: one button mutes, or lifts the mute when the
 * writer is muted already (shutUpState), and one cancels.
 */
public class GiftDialog extends Dialog {

    public GiftDialog(Context context, boolean shutUpState, View.OnClickListener actionListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DisplayUtils.dpToPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView action = new TextView(context);
        action.setText(shutUpState ? "解除禁言" : "禁言");
        action.setGravity(Gravity.CENTER);
        action.setPadding(padding, padding, padding, padding);
        action.setOnClickListener(new DismissThenClickListener(this, actionListener));
        root.addView(action);

        TextView cancel = new TextView(context);
        cancel.setText(R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(padding, padding, padding, padding);
        // A null listener makes the cancel row do nothing but dismiss the dialog.
        cancel.setOnClickListener(new DismissThenClickListener(this, null));
        root.addView(cancel);

        setContentView(root);
        setCanceledOnTouchOutside(true);
    }
}
