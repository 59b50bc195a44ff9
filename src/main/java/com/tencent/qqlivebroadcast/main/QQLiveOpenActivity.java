package com.tencent.qqlivebroadcast.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.LogReporter;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.StorageUtil;
import com.tencent.common.util.UrlQueryParser;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.AppInitManager;
import com.tencent.qqlivebroadcast.base.AppLaunchManager;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.ServerSwitchManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.login.ui.LoginStartupActivity;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.net.URLDecoder;
import java.util.Map;

public class QQLiveOpenActivity extends FragmentActivity {

    private static final String TAG = "QQLiveOpenActivity";

    /**
     * Created with the activity on the main thread, so postDelayed tasks run on that thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_open_out);
        parseIntent(this.getIntent());
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            String data = null;
            try {
                if (null != intent.getDataString()) {
                    // The whole data string is decoded before parsing, so query values reach
                    // UrlQueryParser already decoded.
                    data = URLDecoder.decode(intent.getDataString(), "utf-8");
                }
                Logger.logInfo(TAG, "onParseIntent, data=" + data);
                AppInitManager.runActivityResumeTasks();
				// When the PMService boolean extra is set, the session end is reported before
				// routing.
				if (intent.getBooleanExtra("com.tencent.qqlivecore.pushmessage.PMService", false)) {
                    AppLaunchManager.reportSessionEnd();
				}

                if (!TextUtils.isEmpty(data)) {
                    if (data.startsWith("qqlivebroadcast://")) {
                        Map<String, String> extraParams = UrlQueryParser.getQueryParams(data);
                        if (extraParams != null) {
                            if (data.contains("action")) {
                                String action = extraParams.get("action");
                                extraParams.remove("action");
                                if (null != action) {
                                    handleAction(action, extraParams);
                                }
                            } else if (data.contains("host")) {
                                // The server choice is read from the stage parameter, and it is
                                // applied only when AppUtils.isDebug is true.
                                String host = extraParams.get("stage");
                                if (null != host && AppUtils.isDebug(this)) {
                                    switchServerHost(host);
                                }
                            } else {
                                // 转换为txlive://协议后跳转
                                data = data.replaceFirst("qqlivebroadcast://", "txlive://");
                                openInTopActivity(data);
                            }
                        }
                        finish();
                    } else if (data.startsWith("txlive://")) {
                        openInTopActivity(data);
                    } else {
                        Logger.logError(TAG, "Unknown host, url=" + data);
                    }
                }
            } catch (Throwable tr) {
                Logger.logError(tr);
            }
        }
    }

    private void openInTopActivity(String url) {
        Activity topActivity = BroadcastApplication.getTopActivity();
        // Three cases: an ordinary top activity runs the URL through ActionManager; a
        // FlickerActivity on top starts home and then routes; with no top activity,
        // FlickerActivity is launched with the URL.
        if (topActivity != null && !(topActivity instanceof LoginStartupActivity) && !(topActivity instanceof FlickerActivity)) {
            Logger.logWarn(TAG, "Top Activity is show, so just jump it!");
            startAction(BroadcastApplication.getTopActivity(), url);
        } else if (topActivity != null && topActivity instanceof FlickerActivity) {
            Logger.logWarn(TAG, "Top Activity is FlickerActivity, startHome!");
            startHome(url);
        } else {
            Logger.logWarn(TAG, "Top Activity is null, start Flicker!");
            // 启动FlickerActivity
            Intent intent = new Intent(this, FlickerActivity.class);
            // The URL travels to FlickerActivity in this extra.
            intent.putExtra("com.tencent.qqlivebroadcast.main.FlickerActivity.launch.data", url);
            startActivity(intent);
            finish();
        }
    }

    /**
     * For uploadLog, the remaining query params are extended with version, account, device,
     * storage and network fields and sent through LogReporter. Any action, known or not, then
     * starts FlickerActivity.
     */
    private void handleAction(String action, Map<String, String> params) {
        if (action.equals("uploadLog")) {
            params.put("app_version", AppUtils.getAppVersionName(BroadcastApplication.getAppContext()));
            params.put("qq", new StringBuilder(LoginManager.getInstance().getInnerUserId()).toString());
            params.put("deviceid", NetworkUtils.getDeviceImei(BroadcastApplication.getAppContext()));
            params.put("guid", GuidManager.getInstance().getGuid());
            params.put("sys_version", String.valueOf(NetworkUtils.getSdkVersion()));
            params.put("has_sdcard", StorageUtil.isExternalStorageWritable() ? "1" : "0");
            params.put("network_type", NetworkUtils.getNetworkType(BroadcastApplication.getAppContext()) + "");

            LogReporter.reportWithLogId(params, new UploadLogCallback(this));
        }
        startActivity(new Intent(this, FlickerActivity.class));
    }

    /**
     * Maps stage names to server types: production is 0, prerelease 1 and test 2, and an unknown
     * name is only logged. FlickerActivity starts in every case.
     */
    private void switchServerHost(String host) {
        ServerSwitchManager serverSwitchManager = ServerSwitchManager.getInstance();
        if (host.equals("production")) {
            serverSwitchManager.setServerType(0);
            NetworkUtils.showToast(R.string.config_server_release);
        } else if (host.equals("test")) {
            serverSwitchManager.setServerType(2);
            NetworkUtils.showToast(R.string.config_server_debug);
        } else if (host.equals("prerelease")) {
            serverSwitchManager.setServerType(1);
            NetworkUtils.showToast(R.string.config_server_prerelease);
        } else {
            Logger.logError("Invalid host option!:" + host);
        }
        startActivity(new Intent(this, FlickerActivity.class));
    }

    private void startAction(Activity activity, String actionUrl) {
        Logger.logInfo(TAG, "startAction, action = " + actionUrl);
        // RecordLayout keeps this flag set while a live is recording.
        if (PreferenceUtil.getBoolean("com.tencent.qqlivebroadcast.RecordLayout.isRecording", false)) {
            Logger.logWarn(TAG, "startAction, is Living, do nothing");
        } else {
            ActionManager.doAction(actionUrl, activity);
        }
        // Finishes whether or not the action ran.
        finish();
    }

    private void startHome(String action) {
        Logger.logInfo(TAG, "startHome, action=" + action);
        // Both steps are posted rather than run inline, and this activity stays open, unlike the
        // other branches of openInTopActivity.
        BroadcastApplication.post(new StartHomeTask(this));
        // 延迟10ms处理action
        mHandler.postDelayed(new OpenRouteTask(this, action), 10);
    }
}
