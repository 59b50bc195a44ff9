/*
 * Shows a bottom-anchored dialog of report choices for one username and target, and hands the
 * choice to a SecurityReportManager. The two-argument constructor stores the username and target.
 * onCreate inflates the layout, wires the four report views and the cancel view to this listener,
 * and creates the manager. onClick maps the tapped view to a report code and closes the dialog
 * only when the manager accepts the report.
 */
package com.tencent.qqlivebroadcast.business.security.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.security.data.SecurityTarget;
import com.tencent.qqlivebroadcast.business.security.manager.SecurityReportManager;

public class ActorReportDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "ActorReportDialog";
    private Context mContext;
    /**
     * Passed unchanged to every submitReport call, together with the username.
     */
    private SecurityTarget mSecurityFacedeBean;
    private String mUsername;
    /**
     * Created only in onCreate, so it stays null until the dialog is first shown; onClick checks
     * for that.
     */
    private SecurityReportManager manager;
    private TextView tvAttack;
    private TextView tvCancel;
    private TextView tvIllegal;
    private TextView tvPolitic;
    private TextView tvPortrait;

    public ActorReportDialog(Context context) {
        super(context, R.style.ActorReportBottomDialogStyle);
    }

    /**
     * Context, username and target are set only here; the one-argument constructor leaves them
     * null.
     */
    public ActorReportDialog(Context context, String username, SecurityTarget securityTarget) {
        this(context);
        this.mContext = context;
        this.mUsername = username;
        this.mSecurityFacedeBean = securityTarget;
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.actor_report_dialog);
        this.tvPortrait = (TextView) findViewById(R.id.tv_report_pornography);
        this.tvIllegal = (TextView) findViewById(R.id.tv_report_illegal);
        this.tvAttack = (TextView) findViewById(R.id.tv_report_attack);
        this.tvPolitic = (TextView) findViewById(R.id.tv_report_politic);
        this.tvCancel = (TextView) findViewById(R.id.tv_cancel);
        this.tvPortrait.setOnClickListener(this);
        this.tvIllegal.setOnClickListener(this);
        this.tvAttack.setOnClickListener(this);
        this.tvPolitic.setOnClickListener(this);
        this.tvCancel.setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -2 is WRAP_CONTENT, -1 is MATCH_PARENT and 80 is Gravity.BOTTOM, so the window spans the
        // screen width, is as tall as its content and sits at the bottom.
        attributes.height = -2;
        attributes.width = -1;
        attributes.gravity = 80;
        window.setAttributes(attributes);
        this.manager = new SecurityReportManager(this.mContext);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Stays false unless submitReport returns true, so a refused or skipped report leaves the
        // dialog open for another try.
        boolean submitted = false;
        switch (view.getId()) {
            // Each report view sends its own code, 1 to 4 in case order, with the same username
            // and target.
            case R.id.tv_report_pornography:
                if (this.manager != null) {
                    submitted = this.manager.submitReport(1, this.mUsername, this.mSecurityFacedeBean);
                }
                break;
            case R.id.tv_report_illegal:
                if (this.manager != null) {
                    submitted = this.manager.submitReport(2, this.mUsername, this.mSecurityFacedeBean);
                }
                break;
            case R.id.tv_report_attack:
                if (this.manager != null) {
                    submitted = this.manager.submitReport(3, this.mUsername, this.mSecurityFacedeBean);
                }
                break;
            case R.id.tv_report_politic:
                if (this.manager != null) {
                    submitted = this.manager.submitReport(4, this.mUsername, this.mSecurityFacedeBean);
                }
                break;
            // Cancel dismisses directly, and submitted remains false, so the check below returns
            // without a second dismiss.
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
        // The dialog is dismissed only when a report was accepted and the dialog is still on
        // screen.
        if (!submitted || !isShowing()) {
            return;
        }
        dismiss();
    }
}
