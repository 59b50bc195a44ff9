/*
 * Builds a bottom-anchored menu of moderation actions for one user: shutup, black, admin and the
 * admin list. The constructor stores the user's current statuses and ids. onCreate labels each row
 * as set or cancel from those statuses, hides every optional row when uiType is 2, and creates the
 * SecuritySetManager. Shutup and black taps record the chosen action in type and open a
 * ConfirmDialog, whose listener later reads type, userInfo, pid, actorVuid and manager from this
 * object. Admin taps call the manager at once, and the admin list tap opens an AdminListDialog;
 * every action dismisses this menu.
 */
package com.tencent.qqlivebroadcast.business.security.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.security.manager.SecuritySetManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserInfo;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

public class SecuritySetDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "SecuritySetDialog";
    /**
     * These package-visible fields are read by ShutupConfirmListener and BlackConfirmListener
     * after this dialog has been dismissed.
     */
    Context mContext;
    SecuritySetManager manager;
    private TextView tvAdmin;
    private TextView tvAdminList;
    private TextView tvBlack;
    private TextView tvCancel;
    private TextView tvShutup;
    private View rlShutup = null;
    private View rlBlack = null;
    private View rlAdmin = null;
    private View rlAdminList = null;
    /**
     * For each status, 1 means the action is already in force, so the row offers to cancel it; any
     * other value offers to set it.
     */
    private int shutupStatus = 0;
    private int adminStatus = 0;
    private int blackStatus = 0;
    long actorVuid = 0;
    long pid = 0;
    private long userVuid = 0;
    private String userName = "";
    private String danmukey = "";
    /**
     * A value of 2 shows only the shutup row and cancel; any other value also shows the black,
     * admin and admin list rows.
     */
    private int uiType = 2;
    /**
     * 1 for set and 2 for cancel; written by showShutupDialog or showBlackDialog just before the
     * confirm dialog appears, and read by its listener.
     */
    int type = 0;

    /**
     * Carries the display name and account to every manager call.
     */
    UserInfo userInfo = new UserInfo();
    private String scene;

    public SecuritySetDialog(Context context) {
        super(context, R.style.ActorReportBottomDialogStyle);
    }

    /**
     * All state comes from here; the one-argument constructor leaves mContext null, which onCreate
     * needs for the labels.
     */
    public SecuritySetDialog(Context context, int uiType, int shutupStatus, int adminStatus, int blackStatus, long actorVuid, long pid, Account account, String userName, String danmukey, String scene) {
        this(context);
        this.mContext = context;
        this.uiType = uiType;
        this.shutupStatus = shutupStatus;
        this.adminStatus = adminStatus;
        this.blackStatus = blackStatus;
        this.actorVuid = actorVuid;
        this.pid = pid;
        this.userName = userName;
        this.danmukey = danmukey;
        this.userInfo.actorName = this.userName;
        this.scene = scene;
        this.userInfo.account = account;
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.security_set_dialog);
        this.rlShutup = findViewById(R.id.rl_shutup);
        this.rlBlack = findViewById(R.id.rl_black);
        this.rlAdmin = findViewById(R.id.rl_admin);
        this.rlAdminList = findViewById(R.id.rl_admin_list);
        this.tvShutup = (TextView) findViewById(R.id.tv_shutup);
        this.tvBlack = (TextView) findViewById(R.id.tv_black);
        this.tvAdmin = (TextView) findViewById(R.id.tv_admin);
        this.tvAdminList = (TextView) findViewById(R.id.tv_admin_list);
        this.tvCancel = (TextView) findViewById(R.id.tv_cancel);
        if (this.blackStatus == 1) {
            this.tvBlack.setText(this.mContext.getString(R.string.security_cancel_black));
        } else {
            this.tvBlack.setText(this.mContext.getString(R.string.security_set_black));
        }
        if (this.adminStatus == 1) {
            this.tvAdmin.setText(this.mContext.getString(R.string.security_cancel_admin));
        } else {
            this.tvAdmin.setText(this.mContext.getString(R.string.security_set_admin));
        }
        if (this.shutupStatus == 1) {
            this.tvShutup.setText(this.mContext.getString(R.string.security_cancel_shutup));
        } else {
            this.tvShutup.setText(this.mContext.getString(R.string.security_set_shutup));
        }
        if (this.uiType == 2) {
            this.rlBlack.setVisibility(View.GONE);
            this.rlAdmin.setVisibility(View.GONE);
            this.rlAdminList.setVisibility(View.GONE);
        } else {
            this.rlBlack.setVisibility(View.VISIBLE);
            this.rlAdmin.setVisibility(View.VISIBLE);
            this.rlAdminList.setVisibility(View.VISIBLE);
        }
        this.rlShutup.setOnClickListener(this);
        this.rlBlack.setOnClickListener(this);
        this.rlAdmin.setOnClickListener(this);
        this.rlAdminList.setOnClickListener(this);
        this.tvCancel.setOnClickListener(this);
        // The manager exists only after onCreate, and the confirm listeners guard against it being
        // null.
        this.manager = new SecuritySetManager(this.mContext, this.scene);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // WRAP_CONTENT height, MATCH_PARENT width, Gravity.BOTTOM, as in the other dialogs.
        attributes.height = -2;
        attributes.width = -1;
        attributes.gravity = 80;
        window.setAttributes(attributes);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_shutup:
                showShutupDialog();
                return;
            case R.id.rl_black:
                showBlackDialog();
                return;
            case R.id.rl_admin:
                toggleAdmin();
                return;
            case R.id.rl_admin_list:
                showAdminList();
                return;
            // Only cancel dismisses without an action; the action paths dismiss inside their
            // helpers.
            case R.id.tv_cancel:
                if (!isShowing()) {
                    return;
                }
                dismiss();
                return;
            default:
                return;
        }
    }

    private void showShutupDialog() {
        String message;
        String shownName;
        // Names longer than four characters are cut to the first three plus "...", e.g. "abcdef"
        // becomes "abc..."; a four-character name is shown whole.
        if (this.userName.length() > 4) {
            shownName = this.userName.substring(0, 3) + "...";
        } else {
            shownName = this.userName;
        }
        // Status 1 means shutup is in force, so confirming sends type 2 to cancel it; otherwise
        // type 1 sets it.
        if (this.shutupStatus == 1) {
            message = String.format(this.mContext.getString(R.string.security_cancel_shutup_to_user), shownName);
            this.type = 2;
        } else {
            message = String.format(this.mContext.getString(R.string.security_set_shutup_to_user), shownName);
            this.type = 1;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this.mContext, null, message, this.mContext.getString(R.string.exception_dialog_default_button_confrim), true, this.mContext.getString(R.string.exception_dialog_default_button_cancel), false);
        confirmDialog.setCallback(new ShutupConfirmListener(this));
        confirmDialog.show();
        // This menu closes as soon as the confirm dialog is shown; the listener keeps a reference
        // and reads its fields later.
        dismiss();
    }

    private void showBlackDialog() {
        String prompt;
        SpannableString spannableString;
        String shownName;
        if (this.userName.length() > 4) {
            shownName = this.userName.substring(0, 3) + "...";
        } else {
            shownName = this.userName;
        }
        // The cancel prompt is formatted with no arguments, so it carries no user name.
        if (this.blackStatus == 1) {
            String cancelPrompt = String.format(this.mContext.getString(R.string.security_cancel_black_to_user));
            this.type = 2;
            spannableString = new SpannableString(cancelPrompt);
            prompt = cancelPrompt;
        } else {
            String setPrompt = String.format(this.mContext.getString(R.string.security_set_black_to_user), shownName);
            this.type = 1;
            // The tip is appended after the prompt. The spans start at prompt.length(), so only
            // the tip is dimmed and set to 13dp.
            spannableString = new SpannableString(setPrompt + this.mContext.getString(R.string.balck_set_tips));
            prompt = setPrompt;
        }
        // In the cancel path the string equals prompt, so both spans cover an empty range and
        // nothing is restyled.
        spannableString.setSpan(new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.transparent50)), prompt.length(), spannableString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), prompt.length(), spannableString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        ConfirmDialog confirmDialog = new ConfirmDialog(this.mContext, null, spannableString, this.mContext.getString(R.string.exception_dialog_default_button_confrim), true, this.mContext.getString(R.string.exception_dialog_default_button_cancel), false);
        confirmDialog.setCallback(new BlackConfirmListener(this));
        confirmDialog.show();
        dismiss();
    }

    private void toggleAdmin() {
        // Uses the same 1 set / 2 cancel convention as type, but calls the manager directly, with
        // no confirm step or network check; pid is sent as a decimal string, e.g. 42 becomes "42".
        if (this.adminStatus == 1) {
            this.manager.setAdmin(2, this.userInfo, this.danmukey, "" + this.pid);
        } else {
            this.manager.setAdmin(1, this.userInfo, this.danmukey, "" + this.pid);
        }
        dismiss();
    }

    private void showAdminList() {
        // The menu is dismissed before the admin list opens, so only one bottom dialog is visible.
        dismiss();
        new AdminListDialog(this.mContext, this.danmukey, "" + this.pid).show();
    }
}
