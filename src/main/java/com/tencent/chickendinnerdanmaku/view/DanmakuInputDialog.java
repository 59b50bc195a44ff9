/*
 * Full-screen comment input dialog. The constructor inflates the layout and wires helper listeners
 * that share this object's package-private fields. Touches on the root dismiss the dialog, while
 * touches on the field and a delayed runnable raise the keyboard. A text watcher caps the length,
 * and the send button validates the text and forwards it to the InputListener. Both cancel and
 * dismiss report onCancel.
 */
package com.tencent.chickendinnerdanmaku.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.chickendinnerdanmaku.DanmakuIds;
import com.tencent.chickendinnerdanmaku.DanmakuLayouts;
import com.tencent.chickendinnerdanmaku.DanmakuStyles;

public class DanmakuInputDialog {
    InputListener listener;
    Dialog dialog;
    EditText input;
    Activity activity;
    private Handler handler;
    private Button sendButton;
    private boolean softInputShown;

    public DanmakuInputDialog(Activity activity) {
        initDialog(activity);
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    private void initDialog(Activity activity) {
        this.activity = activity;
        // The Handler binds to the constructing thread's Looper, so the constructor must run on a
        // thread that has one, normally the UI thread.
        handler = new Handler();
        dialog = new Dialog(activity, DanmakuStyles.dialogStyle);
        final View dialogView = View.inflate(activity, DanmakuLayouts.inputDialog, null);
        dialogView.setOnTouchListener(new DialogTouchListener(this));
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogCancelListener(this));
        dialog.setOnDismissListener(new DialogDismissListener(this));
        input = (EditText) dialog.findViewById(DanmakuIds.input);
        input.setOnTouchListener(new InputTouchListener(this));
        input.addTextChangedListener(new InputTextWatcher(this));
        sendButton = (Button) dialog.findViewById(DanmakuIds.sendButton);
        sendButton.setOnClickListener(new SendClickListener(this));
        // Setting both dimensions to MATCH_PARENT makes dialogView cover the screen, so
        // DialogTouchListener sees taps around the input.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // The keyboard is asked to stay visible, and the window pans instead of resizing when it
        // opens.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void show() {
        dialog.show();
        input.requestFocus();
        // The keyboard is raised 300 ms after show, on the handler, by ShowInputRunnable, which
        // also calls onShown.
        handler.postDelayed(new ShowInputRunnable(this), 300);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // The keyboard is hidden first, while input still has the dialog's window token.
            hideKeyboard();
            dialog.dismiss();
        }
    }

    final void showKeyboard() {
        softInputShown = true;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
    }

    final void hideKeyboard() {
        softInputShown = false;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
