/*
 * Starts Midas SDK flows for the logged-in user: a payment screen through launchPay or
 * launchPayWithOptions, and a net request through launchNetPay. Each builder fills a request from
 * LoginManager's current QQ or WX account and adds fixed zone and pf fields. It then calls
 * initMidasRequest, which checks login, initializes the SDK with that request and picks its
 * environment, before making the final launch call. A false return means nothing was launched. A
 * true return means only that the SDK call was made, and the outcome arrives through the supplied
 * callback.
 */
package com.tencent.qqlivebroadcast.business.property;

import android.app.Activity;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.IAPMidasNetCallBack;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasNetRequest;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.feature.FeatureFlags;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.protocol.ServerSwitchManager;

public class MidasPayLauncher {
    public static boolean launchPay(Activity activity, String payAmount, IAPMidasPayCallBack callback) {
        // Fixed-amount variant that passes canChange as false.
        return launchPayWithOptions(activity, payAmount, callback, false);
    }

    private static boolean initMidasRequest(APMidasBaseRequest request) {
        // With no login the SDK is never initialized, and the caller gets false before any launch.
        if (!LoginManager.getInstance().isLogined2()) {
            return false;
        }

        // Initialization runs on every launch, using the request that is launched right after it.
        APMidasPayAPI.init(BroadcastApplication.getAppContext(), request);
        APMidasPayAPI.setLogEnable(FeatureFlags.isDisabled());

        // The test environment is used when the flag is set or the server type is not 0; release
        // is used only for server type 0 with the flag off.
        if (FeatureFlags.isDisabled() || ServerSwitchManager.getInstance().getServerType() != 0) {
            APMidasPayAPI.setEnv("test");
        } else {
            APMidasPayAPI.setEnv("release");
        }

        return true;
    }
    
    public static boolean launchPayWithOptions(Activity activity, String payAmount, IAPMidasPayCallBack callback, boolean canChange) {

        APMidasBaseRequest request = new APMidasGameRequest();
        request.offerId = "YOUR_MIDAS_OFFER_ID";

        // Login type 2 takes credentials from the QQ account and type 1 from the WX account. If
        // the account object for that type is null, or the type is anything else, the method
        // returns false without touching the SDK.
        if (LoginManager.getInstance().getLoginType() == 2
                && LoginManager.getInstance().getQqUserInfo() != null) {
            InnerAccount account = LoginManager.getInstance().getQqUserInfo();
            request.openId = account.getSessionKey();
            request.openKey = account.getSessionToken();
            request.sessionId = "uin";
            request.sessionType = "skey";
            // The pf is MidasConfig's shared prefix plus a fixed suffix, and launchNetPay builds
            // it the same way.
            request.pf = MidasConfig.qqPfValue + "-100002";
        } else if (LoginManager.getInstance().getLoginType() == 1
                && LoginManager.getInstance().getWxUserInfo() != null) {
            WXUserAccount account = LoginManager.getInstance().getWxUserInfo();
            request.openId = account.getOpenId();
            request.openKey = account.getAccessToken();
            request.sessionId = "hy_gameid";
            request.sessionType = "wc_actoken";
            request.pf = MidasConfig.wxPfValue + "-100002";
        } else {
            return false;
        }

        request.zoneId = "1";
        request.pfKey = "pfKey";
        request.acctType = "common";
        // The amount string is passed through unchanged; nothing here parses it or checks its
        // range.
        request.saveValue = payAmount;
        request.isCanChange = canChange;
        request.resId = R.drawable.icon_diamond_for_midas;

        request.extendInfo.unit = "";
        request.extendInfo.isShowNum = true;
        request.extendInfo.isShowListOtherNum = true;

        // Called after the request is fully built because initMidasRequest hands it to
        // APMidasPayAPI.init.
        if (!initMidasRequest(request)) {
            return false;
        }

        APMidasPayAPI.launchPay(activity, request, callback);

        return true;
    }

    /**
     * Uses the same account and pf selection as launchPayWithOptions, but builds an
     * APMidasNetRequest of type NET_REQ_MP with no amount and starts it with launchNet.
     */
    public static boolean launchNetPay(Activity activity, IAPMidasNetCallBack callback) {
        APMidasNetRequest request = new APMidasNetRequest();
        request.offerId = "YOUR_MIDAS_OFFER_ID";

        if (LoginManager.getInstance().getLoginType() == 2
                && LoginManager.getInstance().getQqUserInfo() != null) {
            InnerAccount account = LoginManager.getInstance().getQqUserInfo();
            request.openId = account.getSessionKey();
            request.openKey = account.getSessionToken();
            request.sessionId = "uin";
            request.sessionType = "skey";
            request.pf = MidasConfig.qqPfValue + "-100002";
        } else if (LoginManager.getInstance().getLoginType() == 1
                && LoginManager.getInstance().getWxUserInfo() != null) {
            WXUserAccount account = LoginManager.getInstance().getWxUserInfo();
            request.openId = account.getOpenId();
            request.openKey = account.getAccessToken();
            request.sessionId = "hy_gameid";
            request.sessionType = "wc_actoken";
            request.pf = MidasConfig.wxPfValue + "-100002";
        } else {
            return false;
        }

        request.zoneId = "1";
        request.pfKey = "pfKey";
        request.reqType =  APMidasNetRequest.NET_REQ_MP;

        if (!initMidasRequest(request)) {
            return false;
        }

        APMidasPayAPI.launchNet(activity, request, callback);

        return true;
    }
}
