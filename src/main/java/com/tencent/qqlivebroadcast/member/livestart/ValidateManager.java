/*
 * Turns the results of two validation models into ValidateListener callbacks. startValidate stores
 * the listener and asks ValidateTipsModel to validate an id. Both models report to onLoadFinish,
 * which tells them apart by type. Tips results become onValidated or onNotifyCard. Account results
 * are first saved to LoginSpConfig and then become onAuthError, onLevelRequired or onAuthPassed.
 * Any nonzero load error becomes onErrorMessage.
 */
package com.tencent.qqlivebroadcast.member.livestart;

import com.tencent.common.account.LoginSpConfig;
import com.tencent.qqlivebroadcast.component.model.ValidateAccountModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.ValidateTipsModel;
import com.tencent.qqlivebroadcast.log.Logger;

public class ValidateManager implements LoadFinishListener{

    //校验是否可以播，可以播同时检查是否实名认证过了
    private ValidateAccountModel authModel = new ValidateAccountModel();
    //校验是否可以播
    private ValidateTipsModel tipsModel ;
    /**
     * Only the listener from the most recent startValidate call is kept, so an earlier request
     * that finishes later reports to the newer listener.
     */
    private ValidateListener listener;

    /**
     * Both models register this manager in the constructor, so onLoadFinish can be called by
     * either of them.
     */
    public ValidateManager(){
        authModel.addListener(this);
        tipsModel = new ValidateTipsModel();
        tipsModel.addListener(this);
    }

    /**
     * The listener is stored before the request is sent, so the result always finds it, even if
     * the callback comes back immediately.
     */
    public void startValidate(int id, ValidateListener listener){
        this.listener = listener;
        tipsModel.validate(id);
    }

    @Override
    public void onLoadFinish(BaseDataModel baseDataModel, int details, boolean hasCached, boolean hasMore) {
        // A nonzero details value skips the model-type check, so a failure from either model goes
        // to onErrorMessage as text; for example, 5 becomes "5".
        if (details == 0) {
            if (baseDataModel instanceof ValidateAccountModel) {
                Logger.logInfo("ValidateManager", "authenticationStat = " + authModel.getAuthenticationStat() + " userLevel = "
                    + authModel.getUserLevel() + " errCode = " + authModel.getErrorCode());
                // The values are saved before the listener check, so the stored status is updated
                // even when no listener is set.
                LoginSpConfig.getInstance().setUserLiveAuthStatus(authModel.getErrorCode());
                LoginSpConfig.getInstance().setUserLiveAuthLevel(authModel.getUserLevel());
                LoginSpConfig.getInstance().setAuthenticationStat(authModel.getAuthenticationStat());
                if (listener != null) {
                    // The -2003 code is checked first and wins over the level test. Otherwise, a
                    // user with level 1 and authenticationStat 1 gets onLevelRequired, while level
                    // 3 or authenticationStat 0 gets onAuthPassed.
                    if (authModel.getErrorCode() == -2003) {//直播权限异常
                        listener.onAuthError(authModel.getErrMsgNotifyType(), authModel.getErrMsg());
                    } else if (authModel.getUserLevel() != 3 && authModel.getAuthenticationStat() == 1) {//非3级用户而且实名认证了
                        listener.onLevelRequired();
                    } else {//代表 level == 3 or authenticationStat != 1
                        listener.onAuthPassed();
                    }
                } else {
                    Logger.logError("ValidateManager", "iValidateListener is null");
                }
            } else if (baseDataModel instanceof ValidateTipsModel) {
                Logger.logInfo("ValidateManager", "ErrCode" + tipsModel.getErrCode() + "ErrMsgNotifyType"+ tipsModel.getErrMsgNotifyType()
                    + "MsgNotifyCard" + tipsModel.getMsgNotifyCard());
                if (listener != null) {
                    // Only a tips error code of exactly 0 counts as validated. Any other code
                    // passes the notify type and card to onNotifyCard.
                    if (tipsModel.getErrCode() == 0) {
                        listener.onValidated();
                    } else {
                        listener.onNotifyCard(tipsModel.getErrMsgNotifyType(), tipsModel.getMsgNotifyCard());
                    }
                } else {
                    Logger.logError("ValidateManager", "iValidateListener is null");
                }
            }
        } else {
            if (listener != null) {
                listener.onErrorMessage(details + "");
            } else {
                Logger.logError("ValidateManager", "iValidateListener is null");
            }
        }
    }
}
