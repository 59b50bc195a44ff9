/*
 * Sends a tip-off report about an account and reports the outcome. submitReport checks a
 * SecurityTarget, maps its fields and a numeric reason type into a LiveReportReasonInfo and hands
 * it to the model, which later calls onLoadFinish to show a toast and send a management-action
 * report. The operator and target ids pass between those steps through fields, so each callback
 * uses the values of the latest submitReport.
 */
package com.tencent.qqlivebroadcast.business.security.manager;

import android.content.Context;
import android.widget.Toast;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.security.data.SecurityTarget;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.LiveReportReasonModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveReportReasonInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.LiveSecurityManageReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.ToastUtils;

public class SecurityReportManager
    implements LoadFinishListener
{
    private LiveReportReasonModel reportModel = new LiveReportReasonModel();

    private Context context;
    //在onLoadFinish中上报使用
    private String operatorId;
    /**
     * Copied from the target only after the request is handed to the model; onLoadFinish passes it
     * as both the first and the third report argument.
     */
    private String targetAccountId;

    public SecurityReportManager(Context context)
    {
        reportModel.addListener(this);
        this.context = context;
    }

    /**
     * Returns false without sending when the target or its account is null or the account id or
     * type cannot be mapped; true only means the request was handed to the model, not that it
     * succeeded.
     */
    public boolean submitReport(int type, String nickname, SecurityTarget target)
    {
        if (target == null || target.account == null)
        {
            return false;
        }
        LiveReportReasonInfo reportInfo = new LiveReportReasonInfo();
        try{
            // A null or non-numeric account id throws here, so the user sees a toast and nothing
            // is sent.
            reportInfo.setAnchorUin(Long.parseLong(target.account.id));
        } catch (Exception e)
        {
            NetworkUtils.showToast("帐号信息有误", Toast.LENGTH_LONG);
            return false;
        }
        reportInfo.setNickName(nickname);
        reportInfo.setPid(target.roomId + "");
        // Account type 0 is sent as anchor type 2 and type 1 as anchor type 1; any other value is
        // rejected.
        if (target.account.type == 0)
            reportInfo.setAnchorType(2);
        else if (target.account.type == 1)
            reportInfo.setAnchorType(1);
        else
        {
            NetworkUtils.showToast("帐号信息有误", Toast.LENGTH_LONG);
            return false;
        }
        reportInfo.setStreamId(target.reason);
        reportInfo.setTitle(target.extra);

        String reason = "";
        // Types 1 to 4 pick a localized reason string; any other type leaves the reason empty but
        // the report is still sent.
        switch (type)
        {
            case 1:
                reason = BroadcastApplication.getAppContext().getString(R.string.actor_report_pornography);
                break;
            case 2:
                reason = BroadcastApplication.getAppContext().getString(R.string.actor_report_illegal);
                break;
            case 3:
                reason = BroadcastApplication.getAppContext().getString(R.string.actor_report_attack);
                break;
            case 4:
                reason = BroadcastApplication.getAppContext().getString(R.string.actor_report_politic);
                break;
        }

        reportInfo.setTipOffReason(reason);
        reportModel.sendReport(reportInfo);

        operatorId = target.operatorId;
        targetAccountId = target.account.id;

        return true;
    }

    @Override
    public void onLoadFinish(final BaseDataModel model, int errCode, boolean isOK, boolean isReLoad)
    {
        Logger.logInfo("SecurityReportManager", "onLoadFinish:" + errCode);
        // Only errCode picks the toast; with a null context no toast is shown, but the action
        // report below still goes out.
        if (errCode == 0)
        {
            if (context != null)
            {
                ToastUtils.showLongResource(context, R.string.actor_report_success);
            }
        } else
        {
            if (context != null)
            {
                ToastUtils.showLongResource(context, R.string.actor_report_fail);
            }
        }

        // 启动管理员操作上报
        new LiveSecurityManageReportObj(targetAccountId,
                LoginManager.getInstance().getInnerUserId(),
                targetAccountId,
                operatorId,
                0,
                errCode).report();
    }
}
