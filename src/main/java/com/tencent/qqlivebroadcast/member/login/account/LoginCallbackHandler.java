/*
 * Reacts to login SDK callbacks for QQ and WX: login, logout, account change, token expiry and a
 * missing WX app. It does so by updating crash-report and ad user ids, resetting the live-start
 * cache, or showing dialogs and the login startup screen. After a QQ login-info update or a WX
 * login success, it sends an authentication request and a config query through lazily created
 * models. The results of those models and of the user-info model all return to onLoadFinish. There
 * they are matched by reference, reported to LoginManager and written into AppConfig.
 */
package com.tencent.qqlivebroadcast.member.login.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.common.account.WTLoginHelper;
import com.tencent.common.account.callback.AccountInfoCallback;
import com.tencent.common.account.callback.ActivityFallbackCallback;
import com.tencent.common.account.callback.LoginCallback;
import com.tencent.common.account.callback.WXAccountCallback;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.common.account.device.AppIdHolder;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.base.PersonalConfigManager;
import com.tencent.qqlivebroadcast.business.recorder.utils.ActionCallback;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveSpeedTest;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.model.ValidateAccountModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.QueryConfigModel;
import com.tencent.qqlivebroadcast.component.modelv2.UserBasicInfoModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.livestart.LiveStartManager;
import com.tencent.qqlivebroadcast.member.login.ui.LoginDialogHelper;
import com.tencent.qqlivebroadcast.member.login.ui.LoginStartupActivity;
import com.tencent.qqlivebroadcast.util.FileUriUtil;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;
import com.tencent.tads.utils.AppUserInfo;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * will be called by LoginManager and related logic.<br>
 * 
 */
public class LoginCallbackHandler implements LoginCallback, AccountInfoCallback, WXAccountCallback, ActivityFallbackCallback,
        LoadFinishListener {

    /**
     * Package-visible so the dialog listeners and TokenOverdueTask log under the same tag.
     */
    String tag = "LoginServiceCallback";
    /**
     * Created by the first QQ or WX authentication request and reused by both flows; onLoadFinish
     * recognises its results by reference equality with this field.
     */
    private ValidateAccountModel accountModel;
    /**
     * Created lazily like accountModel; its results are matched by reference in onLoadFinish.
     */
    private QueryConfigModel configModel;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread reports the
     * expiry.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One task instance is reused; each post queues it again, because Handler.post does not merge
     * repeated posts.
     */
    private Runnable tokenOverdueTask = new TokenOverdueTask(this);
    /**
     * Created eagerly and registered in the constructor, so every cached-info reload lands in
     * onLoadFinish's userInfoModel branch.
     */
    private UserBasicInfoModel userInfoModel = new UserBasicInfoModel();

    public LoginCallbackHandler() {
        userInfoModel.addListener(this);
    }

    @Override
    public void onAccountInfoUpdated() {
        // The reloaded info arrives in onLoadFinish, which copies the avatar URL and nickname into
        // LoginManager's inner account.
        userInfoModel.loadCachedInfo();
    }

    @Override
    public void onQQLogout() {
        // Undoes onQQLoginSccess, which stores the new openid in AppUserInfo.
        AppUserInfo.getInstance().updateQQ(null);

        // 清除直播开始管理器缓存
        LiveStartManager.getInstance().reset();
    }

    @Override
    public void onWXLogout() {
        // 清除直播开始管理器缓存
        LiveStartManager.getInstance().reset();
    }

    @Override
    public void onQQLoginSccess(InnerAccount input) {
        String openid = LoginManager.getInstance().getQqId();
        AppUserInfo.getInstance().updateQQ(openid);
        // Crash reports are tagged "QQ:" plus the openid for QQ; WX logins use "vuid:" plus the
        // inner user id.
        CrashReport.setUserId(BroadcastApplication.getAppContext(), "QQ:" + openid);
    }

    @Override
    public void onQQLoginError(int ret_code, String msg, boolean smartFlag, ErrMsg errMsg) {
        showLoginError(ret_code, msg, errMsg, smartFlag);
    }

    /**
     * Dismisses the loading indicator first. Title and body come from errMsg, and both fall back
     * to one fixed string when errMsg is null. With a top activity, the user confirms in a dialog
     * whose button 2 clears the account. Without one, the body is toasted and the account is
     * cleared at once. In both cases msg is the account string that gets cleared.
     */
    private void showLoginError(int ret_code, String msg, ErrMsg errMsg, boolean smartFlag) {
        LoginDialogHelper.dismissLoading();
        String title = errMsg == null ? "登录错误" : errMsg.getTitle();
        String content = errMsg == null ? "登录错误" : (errMsg.getMessage() + " " + errMsg.getOtherinfo());
        if (BroadcastApplication.getTopActivity() != null) {
            ConfirmDialog dialog = new ConfirmDialog(BroadcastApplication.getTopActivity(), title, content, "确定");
            dialog.setCallback(new ClearAccountDialogListener(this, msg));
            dialog.show();
        } else {
            NetworkUtils.showToast(content);
            clearUserAndGotoMainActivity(msg);
        }
    }

    /**
     * 清除帐号登录数据并跳转到登录启动页
     */
    void clearUserAndGotoMainActivity(String uin) {
        Logger.logInfo(tag, "clearUserAndGotoMainActivity");
        Activity topActivity = BroadcastApplication.getTopActivity();
        // Login data is cleared before any navigation, and whether or not navigation follows.
        WTLoginHelper.getWtLoginHelper(BroadcastApplication.getAppContext()).ClearUserLoginData(uin,
                AppIdHolder.appId);
        // No navigation when LoginStartupActivity is already on top. Otherwise it starts from the
        // top activity, or from the application context when no activity is in front.
        if (topActivity == null || !(topActivity instanceof LoginStartupActivity)) {
            if (topActivity != null) {
                LoginStartupActivity.start(topActivity, true);
            } else {
                LoginStartupActivity.start(BroadcastApplication.getAppContext(), true);
            }
        }
    }

    @Override
    public void onQQAccountChanged() {
        userInfoModel.loadCachedInfo();
    }

    @Override
    public void onWXLoginOut() {
        userInfoModel.loadCachedInfo();
    }

    @Override
    public void onWXTokenOverdue() {
        // Only queues TokenOverdueTask on the main thread; the toast and navigation happen later,
        // when it runs.
        notifyTokenOverdue(true);
    }

    @Override
    public void onWXNotInstall() {
        // Without a foreground activity nothing happens. Otherwise it runs the same
        // toast-and-restart sequence as TokenOverdueTask, but with a different message resource.
        Activity activity = BroadcastApplication.getTopActivity();
        if (activity == null) {
            return;
        }
        ToastUtils.showLongResource(activity, R.string.qq_login_state_expire);
        Intent intent = new Intent(activity, LoginStartupActivity.class);
        intent.putExtra(LoginStartupActivity.extraIsFinishStack, true);
        activity.overridePendingTransition(R.anim.login_fade_in, R.anim.flicker_fade_out);
        activity.startActivity(intent);
    }

    void notifyTokenOverdue(boolean isExpire) {
        // The task reads the top activity only when it runs, not when it is posted.
        mainHandler.post(tokenOverdueTask);
    }

    @Override
    public void onFallback(Activity activity) {
        Logger.logInfoSafe(tag, "showWXInstall(activity=%s)", activity);
        // Builds a two-button prompt; InstallWXDialogListener acts only on button 0, which opens
        // the download page.
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, activity.getResources().getString(R.string.prompt),
                activity.getResources().getString(R.string.weixin_not_install_tip), activity.getResources().getString(
                        R.string.install_weixin), activity.getResources().getString(R.string.next_select));
        confirmDialog.setCallback(new InstallWXDialogListener(this, activity));
        confirmDialog.show();
    }

    void openWXDownloadPage(Activity activity) {
        Logger.logInfo(tag, "goWXDownloadPage");
        // Tries the market: URI first. If startActivity throws, for example because no app handles
        // that scheme, it falls back to an in-app WebView action whose url parameter is the
        // encoded link.
        try {
            Uri uri = Uri.parse("market://details?id=com.tencent.mm");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            String params = "?url="
                    + FileUriUtil.encodeOrEmpty("http://group.example/cgi-bin/jump?_wv=1027&k=placeholder");
            Action action = new Action();
            action.url = "txlive://views/WebView" + params;
            ActionManager.doAction(action, activity);
        }
    }

    /**
     * 发起QQ验票请求并拉取配置
     */
    @Override
    public void onQQLoginInfoUpdated(InnerAccount account) {
        // The Account type sent here is read back in onLoadFinish: type 1 calls LoginManager's QQ
        // callback, any other type calls the WX one.
        if (null == accountModel) {
            accountModel = new ValidateAccountModel();
            accountModel.addListener(this);
        }
        // QQ authenticates with the session key, while the WX flow sends the openid with type 2.
        Account queryAccount = new Account(1, account.getSessionKey());
        accountModel.sendAuthenticationRequest(queryAccount);
        if (null == configModel) {
            configModel = new QueryConfigModel();
            configModel.addListener(this);
        }
        configModel.queryConfig();
    }

    /**
     * 微信登录成功之后发起验票请求
     */
    @Override
    public void onWXLoginSuccess(WXUserAccount input) {
        CrashReport.setUserId(BroadcastApplication.getAppContext(), "vuid:" + LoginManager.getInstance().getInnerUserId());
        Logger.logInfo(tag, "sendLoginAuthenticationRequest");
        // With a null account or an empty openid nothing is requested, so no authentication result
        // reaches LoginManager from this path; the crash-report id above is still set.
        if (null != input && null != input.getOpenId() && 0 != input.getOpenId().length()) {
            Logger.logInfo(tag, "票据已经取回来了，sdk登录完成 Uin:" + input.getOpenId());
            if (null == accountModel) {
                accountModel = new ValidateAccountModel();
                accountModel.addListener(this);
            }
            Account queryAccount = new Account(2, input.getOpenId());
            accountModel.sendAuthenticationRequest(queryAccount);
            if (null == configModel) {
                configModel = new QueryConfigModel();
                configModel.addListener(this);
            }
            configModel.queryConfig();
        }
    }

    /**
     * Dispatches by comparing dataModel with the three fields; a model held in none of them is
     * ignored. An errCode of 0 means success in every branch.
     */
    @Override
    public void onLoadFinish(BaseDataModel dataModel, int errCode, boolean isCache, boolean noMore) {
        Logger.logInfo(tag, "sendLoginAuthenticationRequest : errCode = " + errCode);
        if (dataModel == accountModel) {
            // On failure LoginManager gets the raw errCode with a fixed message. For example, a WX
            // request (type 2) failing with -1 ends in onWxLoadAuthorInfoFinish(-1, ...).
            if (errCode != 0) {
                Logger.logError(tag, "sendAccountAuthenticationRequest onLoadFinish" + errCode);
                if (accountModel.getAccount().type == 1) {
                    LoginManager.getInstance().onQqLoadAuthorInfoFinish(errCode, "鉴权cgi拉取失败", 3);
                } else {
                    LoginManager.getInstance().onWxLoadAuthorInfoFinish(errCode, "鉴权cgi拉取失败", 3);
                }
            } else {
                Logger.logInfo(tag, "sendLoginAuthenticationRequest onLoadFinish , ValidateAccountModel errCode："
                        + errCode + " liveAuthStatus = " + accountModel.getErrorCode());
                // AppConfig and the stored auth status and level are written before LoginManager
                // is notified with 0 below.
                AppConfig.updateAllConfigFromValidateAccount(accountModel);
                LoginSpConfig.getInstance().setUserLiveAuthStatus(accountModel.getErrorCode());
                LoginSpConfig.getInstance().setUserLiveAuthLevel(accountModel.getUserLevel());
                if (accountModel.hasVipLevel()) {
                    Logger.logInfo(tag, "onLoadFinish(),mValidateAccountModel " + accountModel.getConfig());
                }
                Logger.logDebug(tag, "onLoadFinish mValidateAccountModel.getResponseAccount().type = " + accountModel.getAccount().type);
                if (accountModel.getAccount().type == 1) {
                    LoginManager.getInstance().onQqLoadAuthorInfoFinish(0, "", 3);
                } else {
                    LoginManager.getInstance().onWxLoadAuthorInfoFinish(0, "", 3);
                }
            }
        } else if (dataModel == configModel) {
            // There are two failure levels: the transport errCode, then the model's own
            // resultCode. Config is applied only when both are 0.
            if (errCode != 0) {
                Logger.logError(tag, "QueryConfigModel return qmf error:" + errCode);
            } else if (0 != configModel.resultCode) {
                Logger.logError(tag, "QueryConfigModel return itself error:" + configModel.resultCode);
            } else {
                Logger.logInfo(tag, "QueryConfigModel return config:" + (null != configModel.originConfig ? configModel.originConfig : ""));
                AppConfig.updateAllConfigFromQueryConfigModel(configModel.originConfig);
                // The personal extJson is parsed and merged after originConfig has been applied.
                if (null != configModel.personalConfig) {
                    AppConfig.parseConfig(configModel.personalConfig.extJson);
                    AppConfig.updateAllConfigFromQueryConfigModel(configModel.personalConfig.extJson);
                }
                // Runs even when personalConfig is null.
                PersonalConfigManager.getInstance().updateConfig(configModel.personalConfig);
                // Only a fully successful config load starts the speed-test server update, and it
                // passes no callback.
                LiveSpeedTest.getInstance().startUpdateServer((ActionCallback) null);
            }
        } else if (dataModel == userInfoModel) {
            UserBasicInfoModel model = (UserBasicInfoModel) dataModel;
            if (errCode == 0) {
                // Avatar URL and nickname are copied only when both actorInfo and its userinfo are
                // present; a failed load is only logged.
                if ((null != model.actorInfo) && (null != model.actorInfo.userinfo)) {
                    LoginManager.getInstance().getInnerUserAccount()
                            .setHeadImgUrl(model.actorInfo.userinfo.faceImageUrl);
                    LoginManager.getInstance().getInnerUserAccount()
                            .setNickName(model.actorInfo.userinfo.actorName);
                }
            } else {
                Logger.logInfo(tag, "UserBasicInfoModel onLoadFinish failed! errcode:" + errCode);
            }
        }
    }
}
