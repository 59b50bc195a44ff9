/*
 * Click handler for a blacklist row's cancel area. Instead of acting at once, it opens a
 * ConfirmDialog with a prompt, a confirm label and a cancel label taken from app resources. The
 * choice goes to CancelBlackDialogListener, which reaches back through this object for the adapter
 * and the row's ActorInfo.
 */
package com.tencent.qqlivebroadcast.business.security.adapter;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

class BlackItemClickListener implements View.OnClickListener
{
    final BlackListAdapter adapter;
    final ActorInfo item;

    BlackItemClickListener(BlackListAdapter adapter, ActorInfo info)
    {
        this.adapter = adapter;
        item = info;
    }

    @Override
    public void onClick(View view)
    {
        String bottom = String.format(BroadcastApplication.getAppContext().getString(
                R.string.security_cancel_black_to_user));
        // The dialog is built on the adapter's context, which is the activity, while its strings
        // come from the application context.
        ConfirmDialog cancelBlackDialog = new ConfirmDialog(adapter.context, null, bottom,
                BroadcastApplication.getAppContext().getString(R.string.security_cancel_black), true,
                BroadcastApplication.getAppContext().getString(R.string.exception_dialog_default_button_cancel), false);
        cancelBlackDialog.setCallback(new CancelBlackDialogListener(this));
        cancelBlackDialog.show();
    }
}
