/*
 * Handles the button code from the cancel-blacklist confirm dialog. For code 0 with no network, it
 * shows a toast and closes the dialog. Otherwise, for code 0, it calls setBlack with 2 for the
 * row's user and closes the dialog, and the operator's callback then makes BlackListAdapter
 * reload. Code 1 only closes the dialog.
 */
package com.tencent.qqlivebroadcast.business.security.adapter;

import android.app.Dialog;

import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class CancelBlackDialogListener implements ButtonDialogCallback

{
    final BlackItemClickListener itemClick;

    CancelBlackDialogListener(BlackItemClickListener click)
    {
        itemClick = click;
    }

    @Override
    public boolean onButtonClick(Dialog dialog, int code)
    {
        switch (code)
        {
            case 0:
                if (!NetworkUtil.isNetworkAvailable(itemClick.adapter.context))
                {
                    ToastUtils.showLongResource(itemClick.adapter.context, R.string.network_unavailable);
                    dialog.dismiss();
                    break;
                }

                try
                {
                    // A non-numeric account id is only logged; setBlack below still runs either
                    // way.
                    Long.parseLong(itemClick.item.userinfo.account.id);
                }
                catch (NumberFormatException ex)
                {
                    Logger.logInfo("BlackListAdapter", "帐号信息异常" + " account.id" + itemClick.item.userinfo.account.id);
                }
                if (itemClick.adapter.securityOperator != null)
                    itemClick.adapter.securityOperator.setBlack(2, itemClick.item.userinfo);
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
        }
        // True is returned for every code, and codes other than 0 and 1 leave the dialog open.
        return true;
    }

}
