/*
 * Controls the push service from the app side. It starts and binds PushService, then sends a login
 * with a settings Bundle built from login state, the server switch, app config and device details.
 * The static binder, connection and listeners are shared across all calls, and stopPushService
 * unbinds, stops the service and clears the binder so the next start begins again.
 */
package com.tencent.qqlivebroadcast.push.services;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginStateListener;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.protocol.ServerSwitchManager;
import com.tencent.qqlivebroadcast.component.reporter.ReporterManager;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback;
import com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

public class PushManager
{
    /**
     * Binder for the remote service. This class only reads it and resets it to null.
     */
    static IRemotePushService pushService;
    static IRemotePushCallback listener = new PushEventHandler();
    private static ServiceConnection serviceConnection = new PushServiceConnection();
    private static LoginStateListener loginListener = new LoginListener();

    public PushManager()
    {
    }

    public static void onHomeEntered()
    {
        Logger.logInfo("[CoreService]PushManager", "initHomeEntered");
        startPushAndUpdateConfig();
    }

    /**
     * Registers only when the running process name equals the name in the check, so other
     * processes of the app add no login listener.
     */
    public static void registerLoginListener()
    {
        if (NetworkUtils.getRunningProcessName().equals("com.tencent.qqlivebroadcast"))
        {
            LoginManager.getInstance().addLoginStateListener(loginListener);
            Logger.logInfo("[CoreService]PushManager", "registerLoginListener finished");
        }
    }

    /**
     * bindService connects asynchronously. So login is sent only if pushService is already
     * non-null here, which the bind started just above does not guarantee. Failures of the remote
     * call are logged and not thrown.
     */
    static void startPushAndUpdateConfig()
    {
        Logger.logInfo("[CoreService]PushManager", "startPushAndUpdateConfig");
        startPushService();
        if (pushService != null)
        {
            try
            {
                pushService.login(LoginManager.getInstance().getMainUserId(), buildConfigBundle());
            }
            catch (Exception e)
            {
                Logger.logError("[CoreService]PushManager", e);
            }
        }

    }

    /**
     * Builds the Bundle whose keys PushConfig.updateConfig reads. p_uin is first set from the
     * inner user id when logged in, then overwritten by a non-empty main user id. For example,
     * inner "A" and main "B" give "B". Logged out with main "B" still gives "B", with p_switch
     * false.
     */
    static Bundle buildConfigBundle()
    {
        Bundle config = new Bundle();
        if (LoginManager.getInstance().isLogined2())
        {
            String loginId = LoginManager.getInstance().getInnerUserId();
            if (!TextUtils.isEmpty(loginId))
            {
                config.putString("p_uin", loginId);
            }
        }
        if (LoginManager.getInstance().isLogined2())
        {
            config.putBoolean("p_switch", true);
        }
        else
        {
            config.putBoolean("p_switch", false);
        }
        // Server type 2 is the only value that marks the test environment, which makes PushConfig
        // pick the test fallbacks for the event server.
        if (ServerSwitchManager.getInstance().getServerType() == 2)
        {
            config.putBoolean("p_inTestEnv", true);
        }
        else
        {
            config.putBoolean("p_inTestEnv", false);
        }
        // The long config value is narrowed to int, and PushConfig treats only exactly 1 as
        // enabled.
        config.putInt("push_register_jce_enable", (int) AppConfig.getConfig("Push_Register_Jce_Enable", 0L));
        String userId = LoginManager.getInstance().getMainUserId();
        if (!TextUtils.isEmpty(userId))
        {
            config.putString("p_uin", userId);
        }
        config.putString("p_devid", GuidManager.getInstance().getGuid());
        config.putString("p_appVersion", NetworkUtils.getVersionName());
        config.putString("p_omgId", ReporterManager.getOmgId());
        config.putInt("p_net_type", NetworkUtils.getNetworkTypeCode(BroadcastApplication.getAppContext()));

        return config;
    }

    /**
     * If a binder is already held, this only binds again and never calls startService. Otherwise
     * it starts the service before binding, so the service stays up after unbinding until
     * stopService is called. Only the second path catches exceptions.
     */
    private static void startPushService()
    {
        Logger.logInfo("[CoreService]PushManager", "startPushService");
        if (pushService != null)
        {
            Logger.logError("[CoreService]PushManager", "startPushService, already started!");
            Context context = BroadcastApplication.getAppContext();
            context.bindService(new Intent(context, PushService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
        else
        {
            try
            {
                Context context = BroadcastApplication.getAppContext();
                Intent intent = new Intent(context, PushService.class);
                context.startService(intent);
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
            catch (Exception e)
            {
                Logger.logError("[CoreService]PushManager", e);
            }
            Logger.logInfo("[CoreService]PushManager", "startPushService finished");
        }

    }

    /**
     * Does nothing unless a binder is held. It unbinds before stopping, and clearing pushService
     * makes the next startPushService take the start-and-bind path.
     */
    static void stopPushService()
    {
        if (pushService != null)
        {
            Logger.logInfo("[CoreService]PushManager", "stopPushService");
            Context context = BroadcastApplication.getAppContext();
            Intent intent = new Intent(context, PushService.class);
            context.unbindService(serviceConnection);
            context.stopService(intent);
            pushService = null;
        }
    }
}
