/*
 * Sets up StatManager in order. It opens a per-user SharedPreferences file, creates the
 * ReportScheduler and NetworkMonitor singletons, and registers the owner's network listener. It
 * then records starting wifi and mobile traffic counters, initializes AppConfig, AppInfo and
 * EventConfigStore, runs the owner's deviceIdLoader, and passes the current time to
 * eventRecorder.record. The enabled flag, which ReportQQTask and TrackCustomEndRunnable check
 * first, is set only after all of these return. Any Exception along the way sets it to false
 * instead.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.Context;

import com.tencent.odk.OdkConfig;
import com.tencent.odk.client.repository.vo.ReportStrategy;
import com.tencent.odk.client.error.ErrorReporter;
import com.tencent.odk.client.repository.AppConfig;
import com.tencent.odk.client.repository.AppInfo;
import com.tencent.odk.client.repository.EventConfigStore;
import com.tencent.odk.client.store.ReportScheduler;
import com.tencent.odk.client.utils.FlowUtils;
import com.tencent.odk.client.utils.Logger;

/**
 * 信息初始化&开启数据上传
 */
class InitTask implements Runnable {

    final StatManager owner;

    InitTask(StatManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String preUserPrefix = AppInfo.getUserPrefix(StatManager.appContext);
            // The file name starts with the user prefix from AppInfo, so each prefix gets its own
            // preferences file.
            owner.prefs = StatManager.appContext.getSharedPreferences(preUserPrefix
                    + "odk_pri_pre_db", Context.MODE_PRIVATE);
            // 初始化发射器
            ReportScheduler.getInstance(StatManager.appContext);
            // 注册网络状态监听
            NetworkMonitor monitor = NetworkMonitor.getInstance(StatManager.appContext);
            monitor.addListener(owner.networkChangeListener);
            // 记录流量起始
            owner.wifiFlowStart = FlowUtils.getWifiFlow(StatManager.appContext);
            owner.mobileFlowStart = FlowUtils.getMobileFlow(StatManager.appContext);
            Logger.debug("app start total mobile flow is " + owner.mobileFlowStart + " wififlow is " + owner.wifiFlowStart);
            // 初始化基础配置
            AppConfig.init(StatManager.appContext);
            // 初始化APP信息
            AppInfo.init(StatManager.appContext);
            // 初始化事件配置
            EventConfigStore.init(StatManager.appContext);
            // 初始化deviceId
            owner.deviceIdLoader.run();
            // 初始化上报记录
            owner.eventRecorder.record(false, System.currentTimeMillis());
            Logger.info("init completed, appkey is " + AppConfig.getAppKey(StatManager.appContext) + " channel is "
                    + AppConfig.getChannel(StatManager.appContext) + " , sdk version is 5.1.8"
                    + " report strategy : " + OdkConfig.getReportStrategy(StatManager.appContext));

            // Reached only if every step above returned without an exception.
            owner.enabled.set(true);

            // 应用启动时，如果上传策略是APP_LAUNCH，直接尝试发送缓存，其他策略在数据存储后再尝试发送
            if (monitor.isNetworkReachable() && OdkConfig.getReportStrategy(StatManager.appContext) == ReportStrategy.APP_LAUNCH) {
                ReportScheduler.getInstance(StatManager.appContext).sendPending();
            }
        } catch (Exception e) {
            Logger.error("init", e);
            Logger.warn("init failed, odk will be disabled");
            ErrorReporter.getInstance(StatManager.appContext).report(e, 1001, "init " + e.toString());
            owner.enabled.set(false);
        }
    }

}
