/*
 * A lazily built singleton checks each public call on the caller's thread, then posts the real
 * work as a Runnable to one worker handler. The posted tasks read this object's package-visible
 * state: the enabled flag, the event recorder, and the flow baselines and totals that
 * NetworkChangeHandler also updates under this object's lock. The static context set in the
 * constructor is shared by all of them. The prefs store holds the last resend time, the config
 * text and the user record.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.odk.OdkConfig;
import com.tencent.odk.client.error.ErrorReporter;
import com.tencent.odk.client.repository.EventConfigStore;
import com.tencent.odk.client.repository.vo.EventHandleType;
import com.tencent.odk.client.repository.vo.EventSamplingRule;
import com.tencent.odk.client.repository.vo.UserInfo2;
import com.tencent.odk.client.service.dispatch.recorder.EventDispatcher;
import com.tencent.odk.client.service.event.EventPayload;
import com.tencent.odk.client.utils.FlowUtils;
import com.tencent.odk.client.utils.Logger;
import com.tencent.odk.client.utils.TaskExecutor;
import com.tencent.odk.client.utils.WorkerHandler;

import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class StatManager {

	static Context appContext;
	volatile String deviceId = "";
	volatile String appId = "";
	private volatile static StatManager instance = null;

	/**
	 * A null context throws before anything is built, so getInstance leaves instance null and the
	 * next call retries. Other failures are reported with code 1001 and swallowed, and the partly
	 * set-up object still becomes the singleton.
	 */
	private StatManager(Context context) {
		if (context == null) {
			Logger.error("ODK init The Context can not be null!");
			throw new IllegalArgumentException("init context is null");
		}
		try {
			Context application = context.getApplicationContext();
			if (application == null) {
				Logger.warn("ODK init The application is null, use customer context");
				appContext = context;
			} else {
				appContext = application;
			}
			// mainHandler comes from its field initializer, which Java runs before this
			// constructor body, so posting here works even though the field is declared further
			// down.
			mainHandler.post(new InitTask(this));
			eventRecorder = new EventDispatcher(appContext, mainHandler);
			eventRecorder.init();
			// 开启全局自动异常统计
			if (OdkConfig.isAutoExceptionCaught()) {
				Thread.UncaughtExceptionHandler defUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
				Thread.setDefaultUncaughtExceptionHandler(new AutoExceptionHandler(appContext, defUncaughtExceptionHandler));
			}
		} catch (final Throwable e) {
			ErrorReporter.getInstance(context).report(e, 1001, "init " + e.toString());
			Logger.exception("odk init", e);
			Logger.error("init failed, odk will be disabled");
		}

	}
	
	// 实例化stat
	public static StatManager getInstance(Context context) {
		// This is double-checked locking on the volatile instance. Only the first successful call
		// builds the manager, and the context passed to later calls is ignored.
		if (instance == null) {
			synchronized (StatManager.class) {
				if (instance == null) {
					instance = new StatManager(context);
				}
			}
		}
		return instance;
	}

	private WorkerHandler mainHandler = new WorkerHandler("odk_main_handler",
			true);
	EventDispatcher eventRecorder;

	/**
	 * Starts false. The begin-page, pause, resume and exception tasks return without recording
	 * while it is false.
	 */
	AtomicBoolean enabled = new AtomicBoolean(false);

	/**
	 * Baselines are raw FlowUtils counter readings, and the used values accumulate traffic since
	 * the last snapshotFlow. All four are shared with NetworkChangeHandler, and their
	 * read-modify-write updates take this object's lock.
	 */
	long mobileFlowStart = 0;
	long mobileFlowUsed = 0;
	long wifiFlowStart = 0;
	long wifiFlowUsed = 0;

	Runnable deviceIdLoader = new LocalOmgidTask(this);

	protected volatile boolean running = false;
	SharedPreferences prefs;

	AtomicBoolean deviceIdRequested = new AtomicBoolean(false);

	NetworkChangeListener networkChangeListener = new NetworkChangeHandler(this);

	/**
	 * Returns the cached id at once, so the first call often gets an empty string. Only the caller
	 * that flips deviceIdRequested from false to true posts deviceIdLoader, so racing callers
	 * queue a single load.
	 */
	public String getDeviceId() {

		if (TextUtils.isEmpty(this.deviceId)
				&& this.deviceIdRequested.compareAndSet(false, true)) {
			mainHandler.post(this.deviceIdLoader);
		}

		return this.deviceId;
	}

	public String getAppId() {
		return this.appId;
	}

	public void trackEvent(Context ctx, String event_id) {
		trackCustomEndEvent(ctx, event_id, null, null);
	}

	/**
	 * An empty or null id is logged and dropped. keys and properties may be null, as trackEvent
	 * passes them.
	 */
	public void trackCustomEndEvent(Context ctx, String event_id,
			String[] keys, final Properties properties) {
		if (TextUtils.isEmpty(event_id)) {
			Logger.error("trackCustomEndEvent event_id can not be null!");
			return;
		}
		mainHandler.post(new TrackCustomEndRunnable(this, event_id, keys, properties));
	}

	public void reportQqNumber(Context context, String qq) {
		if (TextUtils.isEmpty(qq)) {
			Logger.warn("qq num is null or empty.");
			return;
		}
		mainHandler.post(new ReportQQTask(this, qq));
	}

	public void onResume(Context context) {
		if (context == null) {
			Logger.error("onResume context can not be null!");
			return;
		}

		// The context's class name serves as the activity name. The time is taken here rather than
		// inside the task, so queue delay does not shift it.
		final String name = context.getClass().getName();
		final long ts = System.currentTimeMillis();
		mainHandler.post(new ResumeTask(this, name, ts));
	}

	public void onPause(Context context) {

		if (context == null) {
			Logger.error("onPause context can not be null");
			return;
		}
		final String name = context.getClass().getName();
		final long ts = System.currentTimeMillis();
		mainHandler.post(new PauseTask(this, name, ts));
	}

	/**
	 * Sending goes to TaskExecutor rather than the worker handler, and a failure to schedule is
	 * only logged.
	 */
	public void sendEvent(String event, boolean immediately) {
		try {
			TaskExecutor.execute(new EventSender(appContext, event, mainHandler,
					immediately));
		} catch (Throwable e) {
			Logger.exception("sendEvent", e);
		}
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Resends are rate-limited by the resend_num time that markRecordsSent stores, which defaults
	 * to 0 when never written. prefs must be set before this and the other prefs-based methods
	 * run.
	 */
	public void resendRecords(long timestamp) {
		if (canResend()) {
			TaskExecutor.enqueue(new RecordCountSender(appContext, timestamp));
		}
	}

	private boolean canResend() {
		// 限制重发频率
		return !FlowUtils.isRecent(prefs.getLong("resend_num", 0));
	}

	public void markRecordsSent() {
		Logger.debug("send record num ok");
		prefs.edit().putLong("resend_num", System.currentTimeMillis()).commit();
	}

	public String getConfigContent() {
		return prefs.getString("cfg_content", "");
	}

	public void setConfigContent(String cfgContent, String sign) {
		prefs.edit().putString("cfg_content", cfgContent).commit();
	}

	/**
	 * Reads back the JSON written by saveUser. It returns null when nothing is stored or parsing
	 * fails. Missing fields take the opt defaults, and usi defaults to false.
	 */
	public UserInfo2 getUser() {
		UserInfo2 res = null;
		String userStr = prefs.getString("user", "");
		if (!TextUtils.isEmpty(userStr)) {

			try {

				JSONObject obj = new JSONObject(userStr);
				String uid = obj.optString("uid");
				int ut = obj.optInt("ut");
				String av = obj.optString("av");
				long ts = obj.optLong("ts");
				boolean temp = obj.has("usi") ? obj.getBoolean("usi") : false;
				res = new UserInfo2(uid, ut, av, ts, temp);

			} catch (Throwable e) {
				Logger.exception("queryUser", e);
				ErrorReporter.getInstance(appContext).report(e, 8001, "queryUser error : " + e.toString());
			}

		}

		return res;
	}

	public void saveUser(UserInfo2 user) {

		SharedPreferences.Editor edit = prefs.edit();
		try {
			JSONObject obj = new JSONObject();
			obj.put("uid", user.getUid());
			obj.put("ut", user.getUserType());
			obj.put("av", user.getAppVersion());
			obj.put("ts", user.getTimestamp());
			obj.put("usi", user.isUsi());
			edit.putString("user", obj.toString());
			edit.commit();
		} catch (Throwable e) {
			Logger.exception("insertUser", e);
			ErrorReporter.getInstance(appContext).report(e, 8001, "insertUser error : " + e.toString());
		}

	}

	public void updateUser(UserInfo2 user) {

		saveUser(user);
	}

	/**
	 * Sampling gate for one event id. No rule means report, a PERCENT rule draws at random, and
	 * any other type tests a field suffix. An exception leaves result true, so errors in the rules
	 * or the payload let the event through.
	 */
	boolean canReportEvent(String eventId, EventPayload payload) {
		boolean result = true;
		try {
			Map samplingRules = EventConfigStore.getSamplingRules(appContext);
			EventSamplingRule rule = (EventSamplingRule) samplingRules.get(eventId);
			if (rule == null) {
				// 无事件采样配置，返回true，走正常流程
				return true;
			}
			if (rule.getHandleType() == EventHandleType.PERCENT) {
				result = checkPercentSampling(eventId, rule);
			} else {
				result = checkFieldSampling(eventId, payload, rule);
			}
		} catch (Exception e) {
			Logger.error("canReportThisEvent", e);
			ErrorReporter.getInstance(appContext).report(e, 8001, "canReportThisEvent e error : " + e.toString());
		}
		return result;
	}

	/**
	 * Looks for the rule's field at the top level of the payload, and otherwise inside its kv
	 * object. The event is dropped only when the field exists and its value lacks the suffix.
	 * Example: with field uid and suffix 7, 1237 passes, 1238 drops, and an absent field passes.
	 * With neither the field nor kv present, getJSONObject throws, and canReportEvent then reports
	 * the event.
	 */
	public boolean checkFieldSampling(String eventId,
			EventPayload payload, EventSamplingRule rule)
			throws JSONException {
		boolean result = true;
		JSONObject jsonContent = new JSONObject(payload.toJson());
		String hasEndWith = rule.getSuffix();
		String key = rule.getField();
		if (jsonContent.has(key)) {
			String value = jsonContent.getString(key);
			if (!value.endsWith(hasEndWith)) {

				Logger.debug("event : " + eventId + " has been irgoed "
						+ ", sampling field is " + key + " , need endsWith is "
						+ hasEndWith + "  , current content is " + value);
				return false;
			}
		} else {
			JSONObject kvObject = jsonContent.getJSONObject("kv");
			if (kvObject != null && kvObject.has(key)) {
				String value = kvObject.getString(key);
				if (!value.endsWith(hasEndWith)) {
					Logger.debug("event : " + eventId + " has been irgoed "
							+ ", sampling field is " + key + " , need endsWith is "
							+ hasEndWith + "  , current content is " + value);
					return false;
				}
			}
		}
		return result;
	}

	/**
	 * A percent of 0 always drops and 100 or more always keeps. Otherwise nextInt(100) draws 0 to
	 * 99 and draws above the percent drop; with 30, draws 0 to 30 keep and 31 to 99 drop. A
	 * negative percent drops every time.
	 */
	public boolean checkPercentSampling(String eventId, EventSamplingRule rule) {
		boolean result;
		int precent = rule.getPercent();
		if (precent == 0) {
			return false;
		}
		if (precent >= 100) {
			return true;
		} else {
			// 开始正常随机校验
			int currentRandom = new Random().nextInt(100);
			// 如果当前随机数大于采样率，走丢弃逻辑
			if (currentRandom > precent) {
				Logger.debug("event : " + eventId + " has been irgoed " + ", currentRandom is "
						+ currentRandom + " precent is : " + precent);
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	public void trackBeginPage(Context ctx, String pid, Map params) {
		if (TextUtils.isEmpty(pid)) {
			Logger.error("trackBeginPage page name can not be null!");
			return;
		}
		// Manual page calls are dropped while automatic activity statistics are on.
		if (OdkConfig.isAutoActivityStatEnabled()) {
			Logger.warn("trackBeginPage this page " + pid + " begin will be ignored， because "
				+ "Enable Auto Statistics Activity");
			return;
		}
		final long ts = System.currentTimeMillis();
		mainHandler.post(new BeginPageTask(this, pid, ts, params));
	}

	public void trackEndPage(Context ctx, String pid, Map params) {
		if (TextUtils.isEmpty(pid)) {
			Logger.error("trackBeginPage page name can not be null!");
			return;
		}
		if (OdkConfig.isAutoActivityStatEnabled()) {
			Logger.warn("trackEndPage this page " + pid + " end will be ignored， because "
					+ "Enable Auto Statistics Activity");
			return;
		}
		final long ts = System.currentTimeMillis();
		mainHandler.post(new EndPageTask(this, pid, ts, params));
	}

	public long getRecordCount(Context context) {
		return eventRecorder.getRecordCount();
	}

	/**
	 * Only while on mobile, folds traffic since the baseline into the total and moves the baseline
	 * to now, so repeat calls do not count it twice. Example: used 200, baseline 1000 and counter
	 * 1300 give used 500 and baseline 1300. Off mobile, the stored total is returned unchanged.
	 */
	public long getMobileFlow() {
		if (NetworkMonitor.getInstance(appContext).isMobile()) {
			long curr = FlowUtils.getMobileFlow(appContext);
			synchronized (this) {
				this.mobileFlowUsed = mobileFlowUsed + curr - mobileFlowStart;
				this.mobileFlowStart = curr;
			}
		}
		return this.mobileFlowUsed;
	}

	public long getWifiFlow() {
		if (NetworkMonitor.getInstance(appContext).isWifi()) {
			long curr = FlowUtils.getWifiFlow(appContext);
			synchronized (this) {
				this.wifiFlowUsed = this.wifiFlowUsed + curr - wifiFlowStart;
				this.wifiFlowStart = curr;
			}
		}
		return this.wifiFlowUsed;
	}

	/**
	 * Starts a new measuring window: both baselines take the current counters and both totals
	 * return to 0. The counters are read before the lock, so only the four assignments happen
	 * together.
	 */
	public void snapshotFlow() {

		long mFlow = FlowUtils.getMobileFlow(appContext);
		long wFlow = FlowUtils.getWifiFlow(appContext);

		synchronized (this) {
			this.mobileFlowStart = mFlow;
			this.wifiFlowStart = wFlow;

			this.mobileFlowUsed = 0;
			this.wifiFlowUsed = 0;
		}
	}

}
