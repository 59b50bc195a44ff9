/*
 * Static entry point for analytics and crash reporting. init() must run once before any other
 * call: it builds the ODK reporter and the ReporterManager session, then sets up crash and ANR
 * capture. Most report methods merge caller data (JSON text, a Properties object or a ReportEvent
 * map) into one Properties object, add common fields through DataReporterUtils, and hand it to
 * every EventReporter in the shared list. reportEvent and reportOmgidError skip that list and call
 * the ODK reporter directly. checkNativeCrash runs during crash setup and sends at most one
 * rate-limited native-crash log per call.
 */
package com.tencent.qqlivebroadcast.component.reporter.api;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.LogReporter;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.StorageUtil;
import com.tencent.feedback.anr.ANRReport;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.eup.CrashStrategyBean;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ReportEvent;
import com.tencent.qqlivebroadcast.component.reporter.EventReporter;
import com.tencent.qqlivebroadcast.component.reporter.ReporterManager;
import com.tencent.qqlivebroadcast.component.reporter.crash.CrashExtraProvider;
import com.tencent.qqlivebroadcast.component.reporter.odk.OdkReporter;
import com.tencent.qqlivebroadcast.component.reporter.utils.DataReporterUtils;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.feature.FeatureFlags;
import com.tencent.qqlivebroadcast.log.FileTimeComparator;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 上报管理类，用于管理数据上报。
 */
public class ReportManager {

    /** 上下文对象 */
    private static Context appContext;

    /** 上报管理列表 */
    private static List<EventReporter> reporters;

    /** 上报管理类引用 */
    private static ReporterManager reportSession;

    /** 用于上报Odk的管理类引用 */
    private static OdkReporter odkReporter;

    /**
     * 初始化上报系统<br/>
     * 包括上报管理系统的初始化, 并加入需要的上报类。
     */
    public static void init() {
        // Order matters: the context is set first because the ODK reporter, the session and crash
        // setup all take it. Every report method below dereferences these statics, so calling one
        // before init() throws NullPointerException.
        appContext = BroadcastApplication.getAppContext();
        reporters = new ArrayList<EventReporter>();
        odkReporter = new OdkReporter(appContext);
        reporters.add(odkReporter);
        reportSession = new ReporterManager();
        reportSession.init(appContext);
        ReporterManager.registerCallback();

        configureCrashReport();
    }

    /**
     * Builds one CrashStrategyBean and hands it to the crash SDK, then starts ANR monitoring. It
     * also enables native crash capture into the private tomb directory, scans that directory and
     * tags reports with the user id.
     */
    private static void configureCrashReport() {
        CrashStrategyBean strategyBean = new CrashStrategyBean();
        strategyBean.setMerged(true);
        strategyBean.setStoreCrashSdcard(true);
        strategyBean.setCrashSdcardMaxSize(3000);
        // Only when the feature flag reports disabled are crash records kept in the app dir's
        // crashLog folder, at most 10; otherwise no store path or count is set.
        if (FeatureFlags.isDisabled()) {
            File local = new File(AppUtils.getAppDir() + "/crashLog");
            if (!local.exists()) {
                local.mkdirs();
            }
            strategyBean.setStoreDirectoryPath(local.getAbsolutePath());
            strategyBean.setMaxStoredNum(10); //最多存储的崩溃记录个数
        }
        strategyBean.setMaxUploadNum_GPRS(5);
        strategyBean.setMaxUploadNum_Wifi(20);
        strategyBean.setMaxLogRow(1000);
        strategyBean.setMaxStackFrame(5);

        // This second call replaces the 1000 set above, so the strategy passed to initCrashReport
        // carries 200.
        strategyBean.setMaxLogRow(200);
        CrashReport.initCrashReport(appContext, new CrashExtraProvider(), null, true, strategyBean);
        ANRReport.startANRMonitor(appContext);
        String startDir = appContext.getDir("tomb", Context.MODE_PRIVATE).getAbsolutePath();
        CrashReport.initNativeCrashReport(appContext, startDir, true);
        // Scans the same directory the native crash handler was given.
        checkNativeCrash(startDir, appContext);
        //设置用户ID
        CrashReport.setUserId(BroadcastApplication.getAppContext(), "QQ:" + LoginManager.getInstance().getQqId());
        if (LoginManager.getInstance().isWxLogined()) {
            CrashReport.setUserId(BroadcastApplication.getAppContext(), "vuid:" + LoginManager.getInstance().getInnerUserId());
        }
        CrashReport.initNativeCrashReport(appContext, startDir, true);
    }

    /**
     * 检测tomb目录中是否有新的native Crash，满足上报间隔和开关配置时上报
     */
    public static void checkNativeCrash(String tombDir, Context context) {
        // Reads and dates only files[0]. An empty directory returns with nothing saved. A missing
        // one makes listFiles return null, so the length check throws and the outer catch only
        // logs.
        BufferedInputStream input = null;
        try {
            File baseDir = new File(tombDir);
            File[] files = baseDir.listFiles();
            if (files.length <= 0) {
                return;
            }

            // FileTimeComparator decides which file lands at index 0, the only one dated, read and
            // reported.
            Arrays.sort(files, new FileTimeComparator());

            long currentTombDate = files[0].lastModified(); //tomb文件修改时间
            // With the fallback 0L, the difference below equals the file's full timestamp, so the
            // check passes unless the interval exceeds that timestamp.
            long lastTombDate = AppConfig.getConfig("player_date_of_last_checked_tomb", 0L); //之前检查过的tomb文件修改时间
            Logger.logInfo("FileUtil", "[checkNativeCrash] lastTombDate:" + new Date(lastTombDate).toString() + ", currentTombDate:" + new Date(currentTombDate).toString());
            // 读取上报间隔配置
            long interval = 0; //单位 毫秒
            try {
                // Config is in seconds: "90" gives 90000 ms. A non-numeric value throws and leaves
                // 0, and 0 or a negative result falls back to 60000 below.
                String reportInterval = AppConfig.getConfig("player_native_crash_log_report_interval", "60"); //单位 秒
                interval = Long.parseLong(reportInterval) * 1000;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (interval <= 0) {
                interval = 60 * 1000;
            }
            // 两次tomb文件时间差 和上报开关配置（1:上报）
            if (currentTombDate - lastTombDate > interval
                    && AppConfig.getConfig("player_native_crash_log_report_switch", "1").equals("1")) {
                // At most 10240 bytes are read: a 4000-byte file gets a 4000-byte buffer, while a
                // 50000-byte one has only its first 10240 bytes read.
                int size = 1024 * 10;
                int fileSize = (int) files[0].length();
                if (fileSize <= size) size = fileSize;
                byte[] buffer = new byte[size];
                input = new BufferedInputStream(new FileInputStream(files[0]));
                input.read(buffer, 0, size);
                String tombContent = new String(buffer, "UTF-8");

                String errorCode = "";
                // The lazy match runs from "siCodeMsg:" to the first comma after it, both
                // included, so "siCodeMsg:X," yields error "native_crash_siCodeMsg:X,"; with no
                // match the error is just "native_crash_".
                Pattern p = Pattern.compile("siCodeMsg:.*?,");
                Matcher m = p.matcher(tombContent);
                if (m.find())
                    errorCode = m.group();

                Map<String, String> reportInfo = new HashMap<String, String>();
                reportInfo.put("reportLogID", "uploadurllog_33293292");
                reportInfo.put("error", "native_crash_" + errorCode);                                        //错误描述
                reportInfo.put("app_version", AppUtils.getAppVersionName(BroadcastApplication.getAppContext()));                     //软件版本
                reportInfo.put("qq", new StringBuilder(LoginManager.getInstance().getInnerUserId()).toString());
                reportInfo.put("deviceid", NetworkUtils.getDeviceImei(BroadcastApplication.getAppContext()));                 //设备ID
                reportInfo.put("guid", GuidManager.getInstance().getGuid());                             //guid信息
                reportInfo.put("sys_version", String.valueOf(NetworkUtils.getSdkVersion()));         //系统版本
                reportInfo.put("has_sdcard", StorageUtil.isExternalStorageWritable() ? "1" : "0"); //是否有SD卡
                reportInfo.put("network_type", "" + NetworkUtil.getConnectedNetworkType(BroadcastApplication.getAppContext()));     //网络类型
                LogReporter.reportWithLogId(reportInfo, null);
            }
            // Saved whether or not a report was sent. On the next call the same file gives a
            // difference of 0, which never exceeds the positive interval, so it is not reported
            // twice.
            PreferenceUtil.putLong("player_date_of_last_checked_tomb", currentTombDate); //保存新的tomb文件修改时间
        } catch (Exception e) {
            Logger.logError("FileUtil", "[checkNativeCrash] exception:" + e.toString());
        } finally {
            if (input != null) try {
                input.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 数据网络上报
     *
     * @param eventId 上报事件的ID
     */
    public static void reportEvent(String eventId) {
        // Goes straight to ODK with no extras or common info, skipping the reporters list.
        odkReporter.reportSimple(appContext, eventId);
    }

    /**
     * 数据网络上报
     *
     * @param values 上报的值
     */
    public static void reportOmgidError(String values) {
        odkReporter.reportWithValues(appContext, "boss_omgid_error", values);
    }

    /**
     * 上报数据网络时，通过约定的键值对[json]来附加上报数据
     *
     * @param eventId 上报事件ID
     * @param extrasJson Json格式的附加数据，以包含前缀"{"和后缀"}".
     */
    public static void reportJsonEvent(String eventId, String extrasJson) {
        // Both arguments must be non-null or nothing is sent; an empty extrasJson still sends the
        // common info alone.
        if (extrasJson != null && eventId != null) {
            Properties extras = new Properties();
            DataReporterUtils.fillCommonInfo(extras);
            if (!TextUtils.isEmpty(extrasJson)) {
                try {
                    // JSON keys are put after fillCommonInfo, so a same-named key replaces a
                    // common one, and values stay as parsed objects. A parse error is logged and
                    // the event still goes out with whatever was added.
                    JSONObject json = new JSONObject(extrasJson);
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = json.get(key);
                        extras.put(key, value != null ? value : "");
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
            for (EventReporter reporter : reporters) {
                reporter.report(appContext, eventId, extras);
            }
        }
    }

    public static void reportEventWithDefaults(String eventId) {
        if (eventId != null) {
            Properties extras = new Properties();
            DataReporterUtils.fillCommonInfo(extras);
            for (EventReporter reporter : reporters) {
                reporter.report(appContext, eventId, extras);
            }
        }
    }

    /**
     * fillCommonInfo writes into the caller's own Properties, not a copy, so the caller sees the
     * added keys afterwards; a null id or extras sends nothing.
     */
    public static void reportEventWithProperties(String eventId, Properties extras) {
        if (eventId != null && extras != null) {
            DataReporterUtils.fillCommonInfo(extras);
            for (EventReporter reporter : reporters) {
                reporter.report(appContext, eventId, extras);
            }
        }
    }

    /**
     * A null event, an empty eventID or a null param map sends nothing. Null map values become
     * empty strings, and map keys are put after the common info, so they win on a clash.
     */
    public static void reportBeanEvent(ReportEvent event) {
        if (event != null) {
            Properties extras = new Properties();
            DataReporterUtils.fillCommonInfo(extras);
            if (TextUtils.isEmpty(event.eventID)) {
                return;
            }
            Map<String, String> param = event.param;
            if (param == null) {
                return;
            }
            for (Map.Entry<String, String> entry : param.entrySet()) {
                extras.put(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");

            }
            for (EventReporter reporter : reporters) {
                reporter.report(appContext, event.eventID, extras);
            }
        }

    }

    /**
     * Merges params into the event's own map, changing the caller's event. If event.param is null,
     * the params are dropped and reportBeanEvent then sends nothing.
     */
    public static void reportBeanEventWithParams(ReportEvent event, Map<String, String> params) {
        if (params != null && event != null && event.param != null) {
            event.param.putAll(params);
        }

        reportBeanEvent(event);
    }

    /**
     * 获取上报的session标识符
     *
     * @return omgid
     */
    public static String getSessionId() {
        return ReporterManager.getOmgId();
    }
}
