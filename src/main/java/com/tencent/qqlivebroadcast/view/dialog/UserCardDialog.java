/*
 * Builds the user card in code as a vertical column: a 64 dp round avatar, a line with the name
 * and a gender sign, a line with the fan and popularity counts, and a row of three equal-width
 * buttons. Each button carries an action code (1 follow, 2 space, 4 report) in a
 * UserCardActionListener, which asks the callback and may then dismiss the card. The card has no
 * title and closes on a tap outside.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.CircleImageView;

/**
 * A user's card in the player: avatar, name with gender, fans and popularity, and buttons to
 * follow, open the user's space and report the user.
 */
public class UserCardDialog extends Dialog {
    /**
     * Read by UserCardActionListener on each button tap; when it is null, taps do nothing and the
     * card stays open.
     */
    final UserCardCallback callback;

    public UserCardDialog(Context context, String faceUrl, String name, boolean userBoy, long fansCount,
            long popularity, String followTitle, boolean followEnabled, String spaceTitle, boolean spaceEnabled,
            UserCardCallback callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DisplayUtils.dpToPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        CircleImageView avatar = new CircleImageView(context);
        int size = DisplayUtils.dpToPx(context, 64);
        root.addView(avatar, new LinearLayout.LayoutParams(size, size));
        if (!TextUtils.isEmpty(faceUrl)) {
            ImageLoader.getInstance().displayImage(faceUrl, avatar);
        }

        // A true userBoy appends the male sign and false the female one; there is no third choice.
        addText(root, name + (userBoy ? " ♂" : " ♀"), padding);
        addText(root, "粉丝 " + TimeFormatUtil.formatNumberCompact(fansCount) + "   人气 "
                + TimeFormatUtil.formatNumberCompact(popularity), padding);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Report is always enabled, while follow and space take their enabled state from the flags
        // passed in.
        addButton(buttons, followTitle, followEnabled, 1, padding);
        addButton(buttons, spaceTitle, spaceEnabled, 2, padding);
        addButton(buttons, "举报", true, 4, padding);
        root.addView(buttons);

        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    private void addText(LinearLayout parent, String text, int padding) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, padding / 4, 0, padding / 4);
        parent.addView(view);
    }

    private void addButton(LinearLayout parent, String title, boolean enabled, int action, int padding) {
        TextView button = new TextView(getContext());
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        // A disabled TextView gets no click callbacks, and the half alpha shows it greyed out.
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.5f);
        button.setOnClickListener(new UserCardActionListener(this, action));
        // A width of 0 with weight 1 shares the row equally, so each of the three buttons gets a
        // third of it.
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }
}
