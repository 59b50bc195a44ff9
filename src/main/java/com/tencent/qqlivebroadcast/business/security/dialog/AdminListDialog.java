/*
 * Shows a bottom-anchored list of admins for a danmukey and pid, loaded by an AdminListAdapter.
 * onCreate builds the adapter, registers this dialog as its count listener, attaches the adapter
 * to the pull-to-refresh list and starts loading. The adapter later calls onCountChanged. That
 * method resets the list header and footer, then shows the list, an empty view or an error tip,
 * depending on the error code and the row count.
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
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.security.adapter.AdminCountListener;
import com.tencent.qqlivebroadcast.business.security.adapter.AdminListAdapter;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ReservedIdRange;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.pulltorefreshview.PullToRefreshSimpleListView;

public class AdminListDialog extends Dialog implements AdminCountListener {
    private static final String TAG = "SecurityAdminListDialog";
    private AdminListAdapter adapter;
    private TextView adminSize;
    private Context mContext;
    private PullToRefreshSimpleListView listView;
    /**
     * Both keys are passed to the adapter as given; the constructor replaces these empty defaults.
     */
    private String danmukey = "";
    private String pid = "";
    private View rlEmpty;
    private CommonTipsView tipsView;

    public AdminListDialog(Context context, String danmukey, String pid) {
        super(context, R.style.ActorReportBottomDialogStyle);
        this.mContext = context;
        this.danmukey = danmukey;
        this.pid = pid;
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.security_admin_list_dialog);
        this.listView = (PullToRefreshSimpleListView) findViewById(R.id.pflv_admin_list);
        this.tipsView = (CommonTipsView) findViewById(R.id.tip_view);
        this.adminSize = (TextView) findViewById(R.id.admin_size);
        this.rlEmpty = findViewById(R.id.rl_empty_view);
        // Hidden until a successful load reports zero rows.
        this.rlEmpty.setVisibility(View.GONE);
        // TAG is handed to the adapter along with the two keys.
        this.adapter = new AdminListAdapter(this.mContext, this.danmukey, this.pid, TAG);
        this.adapter.setListener(this);
        this.listView.setListAdapter(this.adapter);
        // Loading starts here, and its results arrive later through onCountChanged.
        this.adapter.loadAdmins();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Same bottom layout as the other dialogs: WRAP_CONTENT height, MATCH_PARENT width,
        // Gravity.BOTTOM.
        attributes.height = -2;
        attributes.width = -1;
        attributes.gravity = 80;
        window.setAttributes(attributes);
    }

    @Override // com.tencent.qqlivebroadcast.business.security.adapter.AdminCountListener
    public void onCountChanged(int errCode, int size) {
        Logger.logInfo(TAG, "errCode" + errCode + "size" + size);
        // Header and footer are reset on every result, success or error, so the pull-to-refresh
        // indicators stop either way.
        this.listView.resetHeaderTo(false, errCode);
        this.listView.updateFooterWithDelay(false, errCode);
        // errCode 0 is the success path: it refreshes the rows, shows the list, hides the empty
        // view and tips, and writes the row count into adminSize, e.g. "3" for three admins.
        if (errCode == 0) {
            this.adapter.notifyDataSetChanged();
            this.listView.setVisibility(View.VISIBLE);
            this.rlEmpty.setVisibility(View.GONE);
            this.tipsView.setVisibility(View.GONE);
            this.adminSize.setText("" + this.adapter.getCount());
            // With zero rows the empty view replaces the list, while adminSize still reads "0".
            if (this.adapter.getCount() == 0) {
                this.rlEmpty.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        Logger.logError(TAG, "BlackListActivity->onLoadFinish:errCode" + errCode);
        // The error text is written only when the tips view is currently shown; otherwise the
        // error is only logged.
        if (this.tipsView.isShown()) {
            this.listView.setVisibility(View.GONE);
            // Codes inside ReservedIdRange get the network message and others get the parse
            // message, each with the code formatted in.
            if (ReservedIdRange.isInReservedRange(errCode)) {
                this.tipsView.showErrorHideIcon(BroadcastApplication.getAppContext().getString(R.string.error_info_network_no, "" + errCode));
                return;
            }
            this.tipsView.showErrorHideIcon(BroadcastApplication.getAppContext().getString(R.string.error_info_json_parse, "" + errCode));
        }
    }
}
