/*
 * Issues admin, blacklist and mute requests for a user in a room and reacts to their results. Each
 * set method checks its input, starts the request on one of three models and records the target,
 * operator and reporter ids in shared fields. All three models report back to onLoadFinish, which
 * tells the request kinds apart by the model's class, shows a toast or dialog, notifies the
 * listener on success and sends one management-action report. Because the id fields are shared, a
 * callback reports the ids of the latest set call, whichever model it came from.
 */
package com.tencent.qqlivebroadcast.business.security.manager;

import android.content.Context;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.SecuritySetAdminModel;
import com.tencent.qqlivebroadcast.component.modelv2.SecuritySetBlackModel;
import com.tencent.qqlivebroadcast.component.modelv2.SecurityShutupModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserInfo;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.LiveSecurityManageReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

public class SecuritySetManager
    implements LoadFinishListener
{

    private String targetUserId;    //操作对象id
    private String roomId;           //房间号
    private String operatorId;      //请求发起id
    /**
     * Set to the operator id by setAdmin and setBlack but to the mute duration as text by
     * setShutUp; sent as the first report argument.
     */
    private String reporterId;

    /**
     * Each of the three models is built once in the constructor with this manager as its listener,
     * so results from all of them arrive in onLoadFinish.
     */
    private SecuritySetBlackModel blackListModel;
    private SecuritySetAdminModel adminModel;
    private SecurityShutupModel shutUpModel;

    private Context context;

    public void setListener(SecurityActionCallback listener)
    {
        this.listener = listener;
    }

    /**
     * Optional; called only after a successful request, and skipped when null.
     */
    private SecurityActionCallback listener;

    /**
     * The String roomId given here is the one sent in every action report, separate from the
     * numeric roomId passed to setShutUp.
     */
    public SecuritySetManager(Context context, final String roomId)
    {
        this.context = context;
        blackListModel = new SecuritySetBlackModel();
        blackListModel.addListener(this);

        adminModel = new SecuritySetAdminModel();
        adminModel.addListener(this);

        shutUpModel = new SecurityShutupModel();
        shutUpModel.addListener(this);

        this.roomId = roomId;
    }

    /**
     * Returns false without a request when userInfo or its account is null; true means only that
     * the request was started. The model keeps the type, which onLoadFinish reads back to choose
     * messages and the report action type.
     */
    public boolean setAdmin(int type, UserInfo userInfo, String nickname, String comment)
    {
        if (userInfo == null || userInfo.account == null)
        {
            return false;
        }

        adminModel.setAdmin(type, userInfo, nickname, comment);

        // Recorded after the request starts, overwriting the ids of any earlier call.
        targetUserId = userInfo.account.id;
        operatorId = LoginManager.getInstance().getInnerUserId();
        reporterId = operatorId;
        return true;
    }

    public boolean setBlack(int type, UserInfo userInfo)
    {

        if(userInfo == null  || userInfo.account == null)
        {
            return false;
        }

        blackListModel.setBlack(type, userInfo);
        targetUserId = userInfo.account.id;
        operatorId = LoginManager.getInstance().getInnerUserId();
        reporterId = operatorId;
        return true;
    }

    public boolean setShutUp(int type, UserInfo userInfo, long roomId, long shutupTime)
    {

        // A zero room id or zero duration is rejected as well as a missing user, e.g. setShutUp(1,
        // user, 0, 600) returns false.
        if(userInfo == null  || userInfo.account == null || roomId ==0 || shutupTime ==0 )
        {
            return false;
        }

        shutUpModel.requestSetShutup(type, userInfo, roomId, shutupTime);
        targetUserId = userInfo.account.id;
        operatorId = LoginManager.getInstance().getInnerUserId();
        // Here the reporter id holds the mute duration, e.g. a shutupTime of 600 becomes "600".
        reporterId = String.valueOf(shutupTime);
        return true;
    }

    /**
     * errCode 0 counts as success and any other value as failure; with a null context no message
     * appears, but the listener call and the report still happen.
     */
    @Override
    public void onLoadFinish(final BaseDataModel model, int errCode, boolean isOK, boolean isReLoad)
    {
        Logger.logInfo("SecuritySetManager", "onLoadFinish:" + errCode);

        // Stays -1 for a model other than the three, which suppresses the report at the end.
        int actionType = -1;    // 管理操作类型

        if (model instanceof SecuritySetAdminModel)
        {
            // Admin results default to action 2 and become 1 when the model's type is 1, on
            // success and failure alike.
            actionType = 2;     // 管理员操作
            if (errCode != 0)
            {
                if (adminModel.getType() == 1)
                {
                    if (context != null)
                    {
                        // An errCode of -998 while the type is 1 shows a ConfirmDialog that closes
                        // on back press instead of a toast; other failure codes show a toast with
                        // the code filled in.
                        if(errCode == -998)//管理员已超过限制数
                        {
                            ConfirmDialog dialog =
                                    new ConfirmDialog(context,
                                            null,
                                            String.format(BroadcastApplication.getAppContext().getString(R.string.security_set_admin_too_much)),
                                            "好的"
                                    );
                            dialog.setDismissWhenBackPressed(true);
                            dialog.show();
                        }
                        else
                        {
                        ToastUtils.showShort(context, String.format(BroadcastApplication.getAppContext().getString(R.string.security_set_admin_fail), "" + errCode));
                        }
                    }
                    actionType = 1;
                } else
                {
                    if (context != null)
                    {
                        ToastUtils.showShort(context, String.format(BroadcastApplication.getAppContext().getString(R.string.security_cancel_admin_fail), "" + errCode));
                    }
                }
            } else
            {
                //通知上层
                if (listener != null)
                {
                    // The listener is told before the toast, and only on success.
                    listener.onActionDone();
                }

                if (adminModel.getType() == 1)
                {
                    if (context != null)
                    {
                        ToastUtils.showShort(context, String.format(BroadcastApplication.getAppContext().getString(R.string.security_set_admin_success)));
                    }
                    actionType=1;
                } else
                {
                    if (context != null)
                    {
                        ToastUtils.showShort(context, String.format(BroadcastApplication.getAppContext().getString(R.string.security_cancel_admin_success)));
                    }
                }
            }
        }

        if (model instanceof SecuritySetBlackModel)
        {
            if (errCode != 0)
            {
                // Blacklist results map type 1 to action 5 and any other type to action 6, whether
                // the request failed or not.
                if (blackListModel.getType() == 1)
                {
                    if (context != null)
                    {
                        ToastUtils.showShort(context, String.format(BroadcastApplication.getAppContext().getString(R.string.security_set_black_fail), "" + errCode));
                    }
                    actionType = 5;
                } else
                {
                    if (context != null)
                    {
                        ToastUtils.showShort(context, String.format(BroadcastApplication.getAppContext().getString(R.string.security_cancel_black_fail), "" + errCode));
                    }
                    actionType = 6;
                }
            } else
            {

                //通知上层
                if (listener != null)
                {
                    listener.onActionDone();
                }

                if (blackListModel.getType() == 1)
                {
                    if (context != null)
                    {
                        ToastUtils.showShort(context, String.format(BroadcastApplication.getAppContext().getString(R.string.security_set_black_success)));
                    }
                    actionType = 5;
                } else
                {
                    if (context != null)
                    {
                        ToastUtils.showShort(context, String.format(BroadcastApplication.getAppContext().getString(R.string.security_cancel_black_success)));
                    }
                    actionType = 6;
                }
            }
        }

        if (model instanceof SecurityShutupModel)
        {
            if (errCode != 0)
            {
                // Mute results map shutup type 1 to action 3 and any other type to action 4, on
                // failure or success.
                if (shutUpModel.getShutupType() == 1)
                {
                    if (context != null)
                    {
                        ToastUtils.showShort(context, String.format(BroadcastApplication.getAppContext().getString(R.string.security_set_shutup_fail), "" + errCode));
                    }
                    actionType = 3;
                } else
                {
                    if (context != null)
                    {
                        ToastUtils.showShort(context, String.format(BroadcastApplication.getAppContext().getString(R.string.security_cancel_shutup_fail), "" + errCode));
                    }
                    actionType = 4;
                }
            } else
            {

                //通知上层
                if (listener != null)
                {
                    listener.onActionDone();
                }

                if (shutUpModel.getShutupType() == 1)
                {
                    if (context != null)
                    {
                        ToastUtils.showShort(context, String.format(BroadcastApplication.getAppContext().getString(R.string.security_set_shutup_success)));
                    }
                    actionType = 3;
                } else
                {
                    if (context != null)
                    {
                        ToastUtils.showShort(context, String.format(BroadcastApplication.getAppContext().getString(R.string.security_cancel_shutup_success)));
                    }
                    actionType = 4;
                }
            }
        }

        // 管理操作上报
        if (actionType >= 0)
        {
            // One report per callback, carrying the ids stored by the latest set call, the room id
            // from the constructor, the action type and the raw errCode; e.g. a failed mute with
            // shutup type 1 and errCode 5 reports action 3 with code 5.
            new LiveSecurityManageReportObj(reporterId,
                    operatorId,
                    targetUserId,
                    roomId,
                    actionType,
                    errCode).report();
        }

    }
}
