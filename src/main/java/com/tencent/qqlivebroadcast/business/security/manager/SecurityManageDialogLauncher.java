/*
 * Opens a management dialog for a target: each call builds a new SecuritySecurityManageDialog from
 * the given context and target and shows it at once, keeping no reference to it.
 */
package com.tencent.qqlivebroadcast.business.security.manager;

import android.content.Context;

import com.tencent.qqlivebroadcast.business.security.data.SecurityTarget;
import com.tencent.qqlivebroadcast.business.security.dialog.SecurityManageDialog;

/**
 * 弹出管理对话框
 */
public class SecurityManageDialogLauncher
{
    /**
     * 显示一个管理对话框
     */
    public void showManageDialog(Context context, SecurityTarget targetInfo)
    {
        SecurityManageDialog manageDialog = new SecurityManageDialog(context, targetInfo);
        manageDialog.show();
    }

}
