/*
 * Fans each event out to every registered EventReporter. initReporters builds the shared static
 * list (a CrashReporter, then an OdkReporter) and an OmgIdManager. Each of the three report
 * methods builds or takes a Properties, passes it through DataReporterUtils.fillCommonInfo, and
 * hands that same object to each reporter in list order. QQ numbers and OMGID errors go straight
 * to WDKService instead. All state is static, so initReporters must run before any other method,
 * since appContext is null until then.
 */
package com.tencent.qqlivebroadcast.component.reporter.api;

import android.content.Context;
import android.util.Log;

import com.tencent.omg.WDK.WDKService;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.component.reporter.EventReporter;
import com.tencent.qqlivebroadcast.component.reporter.OmgIdManager;
import com.tencent.qqlivebroadcast.component.reporter.crash.CrashReporter;
import com.tencent.qqlivebroadcast.component.reporter.odk.OdkReporter;
import com.tencent.qqlivebroadcast.component.reporter.utils.DataReporterUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

public final class ReportHub {
	/**
	 * Assigned only in initReporters, and every report method iterates it, so calling any of them
	 * earlier throws a NullPointerException.
	 */
	private static List<EventReporter> reporters;

	private static Context appContext;
	private static OmgIdManager bossReporter = null;
	private static CrashReporter primaryReporter;
	private static OdkReporter omgReporter;

	/**
	 * 初始化各种Reporter
	 */
	public static void initReporters() {
		appContext = BroadcastApplication.getAppContext();
		reporters = new ArrayList<EventReporter>();
		primaryReporter = new CrashReporter(appContext);
		omgReporter = new OdkReporter(appContext);
		reporters.add(primaryReporter);
		reporters.add(omgReporter);
		bossReporter = new OmgIdManager();
		bossReporter.init(appContext);
	}

	/**
	 * QQ号上报
	 */
	public static void reportQQ(String qq) {
		WDKService.reportQQ(appContext, qq);
	}

	/**
	 * OMGID出现错误时上报
	 */
	public static void reportOmgidError(String log) {
		WDKService.trackCustomEvent(appContext, "boss_omgid_error", log);
	}

	/**
	 * 事件上报，Json中的各字段加入上报属性
	 */
	public static void reportEventJson(String eventName, String jsonData) {
		// A null event name or payload drops the event silently, and no reporter is called.
		if (jsonData == null || eventName == null) {
			return;
		}
		Properties properties = new Properties();
		DataReporterUtils.fillCommonInfo(properties);
		// If parsing fails partway, the error is logged and the event is still reported with the
		// common info plus any keys copied before the failure.
		try {
			JSONObject jsonObj = new JSONObject(jsonData);
			Iterator<String> it = jsonObj.keys();
			while (it.hasNext()) {
				String key = it.next();
				Object object = jsonObj.get(key);
				if (object == null) {
					object = "";
				}
				properties.put(key, object);
			}
		} catch (Exception e) {
			Logger.log("", Log.getStackTraceString(e), 4);
		}
		for (EventReporter reporter : reporters) {
			reporter.report(appContext, eventName, properties);
		}
	}

	/**
	 * 事件上报
	 */
	public static void reportEvent(String eventName) {
		if (eventName == null) {
			return;
		}
		Properties properties = new Properties();
		DataReporterUtils.fillCommonInfo(properties);
		for (EventReporter reporter : reporters) {
			reporter.report(appContext, eventName, properties);
		}
	}

	/**
	 * 事件上报
	 */
	public static void reportEventProperties(String eventName, Properties properties) {
		if (eventName == null || properties == null) {
			return;
		}
		// The caller's own Properties object receives the common info and is passed to each
		// reporter; no copy is made.
		DataReporterUtils.fillCommonInfo(properties);
		for (EventReporter reporter : reporters) {
			reporter.report(appContext, eventName, properties);
		}
	}
}
