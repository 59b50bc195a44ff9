/*
 * Builds a title-less card in code: a vertical column padded by 16 dp that holds a 64 dp round
 * avatar, the nickname and an optional action row. A tap outside the card cancels it.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.view.CircleImageView;

/**
 * A card for a comment's writer: avatar and nickname, and, when an action text is given, a
 * button that closes the card and runs the action.
 */
public class ActionDialog extends Dialog {

    public ActionDialog(Context context, String headUrl, String nickName, String actionText,
            View.OnClickListener actionListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DisplayUtils.dpToPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        CircleImageView avatar = new CircleImageView(context);
        int size = DisplayUtils.dpToPx(context, 64);
        root.addView(avatar, new LinearLayout.LayoutParams(size, size));
        // Without a URL the avatar stays empty, and the loader is never asked for anything.
        if (!TextUtils.isEmpty(headUrl)) {
            ImageLoader.getInstance().displayImage(headUrl, avatar);
        }

        TextView name = new TextView(context);
        name.setText(nickName);
        name.setGravity(Gravity.CENTER);
        name.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(name);

        // Only a null actionText leaves the row out; an empty string still adds a blank row that
        // can be tapped. The wrapper dismisses the card before it runs actionListener, and a null
        // listener only closes the card.
        if (actionText != null) {
            TextView action = new TextView(context);
            action.setText(actionText);
            action.setGravity(Gravity.CENTER);
            action.setPadding(padding, padding / 2, padding, padding / 2);
            action.setOnClickListener(new DismissThenClickListener(this, actionListener));
            root.addView(action);
        }
        setContentView(root);
        setCanceledOnTouchOutside(true);
    }
}
