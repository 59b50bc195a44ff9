/*
 * Bottom-anchored report dialog with four report reasons and a cancel row. Each click becomes an
 * integer code that is handed to an ActorReportCallback, and the callback's boolean answer decides
 * whether the dialog closes. Views are bound and click listeners attached in onCreate, which the
 * Dialog framework runs before the dialog is first shown.
 */
package com.tencent.qqlivebroadcast.business.actor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

public class ActorReportDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "ActorReportDialog";
    private TextView tvPornography, tvIllegal, tvAttack, tvPolitic, tvCancel;
    private ActorReportCallback mCallback;

    public ActorReportDialog(Context context) {
        // When built with this constructor alone, mCallback stays null, so every click leaves
        // needDissmiss false and the dialog never closes itself.
        super(context, R.style.ActorReportBottomDialogStyle);
    }

    public ActorReportDialog(Context context, ActorReportCallback callback) {
        this(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actor_report_dialog);

        tvPornography = (TextView) findViewById(R.id.tv_report_pornography);
        tvIllegal = (TextView) findViewById(R.id.tv_report_illegal);
        tvAttack = (TextView) findViewById(R.id.tv_report_attack);
        tvPolitic = (TextView) findViewById(R.id.tv_report_politic);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);

        tvPornography.setOnClickListener(this);
        tvIllegal.setOnClickListener(this);
        tvAttack.setOnClickListener(this);
        tvPolitic.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // 设置宽度为屏宽, 靠近屏幕底部。
        Window window = this.getWindow();
        // The window attributes are changed after setContentView so the content spans the full
        // screen width, wraps its height to the rows and sits at the bottom edge.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
    }

    @Override
    public void onClick(View view) {
        // Starts as false, so an unknown view id or a missing callback keeps the dialog open. The
        // cancel row sends code 0 and also closes the dialog only when the callback returns true.
        boolean needDissmiss = false;
        switch (view.getId()) {
            case R.id.tv_report_pornography:
                if (mCallback != null) needDissmiss = mCallback.onReport(1);
                break;
            case R.id.tv_report_illegal:
                if (mCallback != null) needDissmiss = mCallback.onReport(2);
                break;
            case R.id.tv_report_attack:
                if (mCallback != null) needDissmiss = mCallback.onReport(3);
                break;
            case R.id.tv_report_politic:
                if (mCallback != null) needDissmiss = mCallback.onReport(4);
                break;
            case R.id.tv_cancel:
                if (mCallback != null) needDissmiss = mCallback.onReport(0);
                break;
        }

        if (needDissmiss) {
            // The isShowing check avoids dismissing a dialog that is no longer on screen.
            if (isShowing()) dismiss();
        }
    }
}
