/*
 * Schedules token refreshes with AlarmManager. init registers a TokenRefreshReceiver for the
 * refresh action and for the screen-on and unlock broadcasts, and builds the one PendingIntent the
 * alarm fires. resume turns scheduling on and calls updateAlarm, which picks a trigger time from
 * the current WX or QQ login state and arms the alarm. While enabled, the receiver cancels and
 * re-arms the alarm on every broadcast it gets, so screen and unlock events also reschedule. pause
 * turns rescheduling off. init must run before pause, resume or updateAlarm, because they use
 * alarmManager and refreshIntent, which only init fills in.
 */
package com.tencent.common.account;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.account.bean.WXUserAccount;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 使用AlarmManager定时来做token的刷新
 * 
 */

public class TokenRefreshManager {
	/**
	 * The alarm Intent built in init and the receiver's IntentFilter both use this action, so the
	 * alarm broadcast reaches TokenRefreshReceiver only while the two still match.
	 */
	public final static String ALARM_ACTION_REFRESH_TOKEN = "com.tencent.qqlivebroadcast.member.login.TokenRefreshManager";
	private final static String LOG_TAG = "TokenRefreshManager";

	private Context context;
	private TokenRefreshReceiver receiver;
	private AlarmManager alarmManager;
	/**
	 * Static and atomic. It is only incremented and logged in updateAlarm, so it counts
	 * reschedules across the process for logging.
	 */
	private static AtomicInteger refreshCount = new AtomicInteger(0);
	// 刷新token的PendingIntent
	private PendingIntent refreshIntent;
	/**
	 * Wall-clock time in milliseconds for the next alarm, used with AlarmManager.RTC.
	 * calculateTriggerTime writes it, and so does pause.
	 */
	private long triggerAtMillis;
	// 存储上次更新的时间
	private long lastTriggerAtMillis = 0;
	// 收到广播时是否更新定时器
	volatile boolean enabled = true;
	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a partly built
	 * object.
	 */
	private volatile static TokenRefreshManager instance;
	/**
	 * These values match the literals compared with getMajorLoginType below: 1 for WX and 2 for
	 * QQ.
	 */
	public static int LOGIN_TYPE_WX = 1;
	public static int LOGIN_TYPE_QQ = 2;
	public static int LOGIN_TYPE_OTHER = 3;

	private TokenRefreshManager() {

	}

	/**
	 * 获取tokenManager单例对象
	 * 
	 * @return
	 */
	public static TokenRefreshManager getInstance() {
		// The first check avoids locking once the singleton exists. The second, inside the lock,
		// stops two threads that both saw null from creating two managers.
		if (instance == null) {
			synchronized (TokenRefreshManager.class) {
				if (instance == null) {
					instance = new TokenRefreshManager();
				}
			}
		}
		return instance;
	}

	// 注册接收器
	// 获取alarmManager
	// 获取PendingIntent
	public void init(Context context) {
		Logger.logInfo(LOG_TAG, "onCreate");

		// Keeps the application context rather than the caller's, so the registered receiver and
		// the PendingIntent do not hold on to an Activity.
		this.context = context.getApplicationContext();

		// 注册接收器
		if (receiver == null) {
			// The null checks in init make repeated calls register the receiver, fetch the
			// AlarmManager and build the PendingIntent only once.
			receiver = new TokenRefreshReceiver(this);

			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ALARM_ACTION_REFRESH_TOKEN);
			// 增加用户怎么使用手机的感知
			// 亮屏
			intentFilter.addAction(Intent.ACTION_SCREEN_ON);
			// 解锁
			intentFilter.addAction(Intent.ACTION_USER_PRESENT);

			this.context.registerReceiver(receiver, intentFilter);
		}

		if (alarmManager == null) {
			// 获取alarmManger
			alarmManager = (AlarmManager) this.context
					.getSystemService(Context.ALARM_SERVICE);
		}

		// 初始化 PendingIntent
		if (refreshIntent == null) {
			
			Intent activeIntent = new Intent(ALARM_ACTION_REFRESH_TOKEN);
			// Request code 1 with FLAG_UPDATE_CURRENT returns the same PendingIntent for this
			// action each time. Each later set or setExact call therefore replaces the pending
			// alarm instead of adding a second one.
			refreshIntent = PendingIntent.getBroadcast(this.context, 1,
					activeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
	}

	// 注销接收器
	public void destroy() {
		Logger.logInfo(LOG_TAG, "onDestroy");
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, for example on a second destroy. The exception is caught and logged here.
		if (receiver != null) {
			try {
				this.context.unregisterReceiver(receiver);
			} catch (Exception e) {
				Logger.logError(e);
			}
		}
	}

	/**
	 * 暂停定时刷新token
	 */
	public void pause() {
		Logger.logInfo(LOG_TAG, "pause");
		// With enabled false, TokenRefreshReceiver stops re-arming the alarm on screen-on, unlock
		// or refresh broadcasts.
		enabled = false;
		// The pending alarm is not cancelled. It is replaced by one set at Long.MAX_VALUE, a time
		// the clock does not reach, so nothing fires until resume re-arms it.
		triggerAtMillis = Long.MAX_VALUE;
		// From KITKAT (API 19) on, set() may be batched and delivered late, so setExact is used
		// there to keep the trigger time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			alarmManager.setExact(AlarmManager.RTC, triggerAtMillis,
					refreshIntent);
		} else {
			alarmManager.set(AlarmManager.RTC, triggerAtMillis, refreshIntent);
		}

	}

	/**
	 * 开始定时刷新token
	 */
	public void resume(int type, int status) {
		Logger.logInfo(LOG_TAG, "resume, status = " + status);
		enabled = true;
		updateAlarm();
	}

	/**
	 * 判断是否可以进行刷新操作
	 * 
	 * @return
	 */
	public boolean canRefreshToken() {
		// Starts at true. Only a major login type of 2 (QQ) where either the login ticket or the
		// inner token has expired turns it to false.
		boolean canRefresh = true;
		LoginSpConfig loginSpconfig = LoginSpConfig.getInstance();
		// QQ登录
		if (loginSpconfig.getMajorLoginType() == 2) {
			InnerAccount quAccount = LoginManager.getInstance().getQqUserInfo();
			if (quAccount.isLoginExpired() || quAccount.isInnerExpired()) {
				canRefresh = false;
			}
		}

		return canRefresh;
	}

	/**
	 * AlarmManager定时刷新Token AlarmManager定时调度，首次在resume()中启动。 定时器结束后会回调到onReceive()
	 * onReceive()又会调用updateAlarm()，从而形成一个循环。
	 * 计算下一次的通知时间
	 */
	private void calculateTriggerTime() {
		// 无论如何，都会定时刷新Token
		// 根据不同的状态，给出不同的Token刷新状态

		final long ONE_MINUTE = 60 * 1000L;
		// There are three cases: WX is logged in and is the major type; QQ is logged in and the
		// network is up; everything else, which retries after one minute.
		long now = System.currentTimeMillis();

		// 微信登录
		if (LoginManager.getInstance().isWxLogined()
				&& LoginSpConfig.getInstance().getMajorLoginType() == 1) {

			// 微信登录后会走这个分支
			WXUserAccount wxAccount = LoginManager.getInstance()
					.getWxUserInfo();
			// 微信Token的创建时间
			triggerAtMillis = wxAccount.getCreateTime()
					+ wxAccount.getExpiresIn();
			// 与上次触发至少间隔20分钟
			if (lastTriggerAtMillis > now) {
				// The scheduled trigger has not fired yet, so it is kept rather than pushed again.
				triggerAtMillis = Math.max(triggerAtMillis, lastTriggerAtMillis);
			} else if (lastTriggerAtMillis != 0 && triggerAtMillis < lastTriggerAtMillis
							+ ONE_MINUTE * 20) {
				// If the last trigger is already past, a new time less than 20 minutes after it is
				// pushed out. Example: last 10:00, now 10:05, createTime+expiresIn 10:10, so the
				// trigger becomes 10:20. A last trigger still in the future is kept when it is
				// later than the computed time.
				triggerAtMillis = lastTriggerAtMillis + ONE_MINUTE * 20;
			}

			// A token that has already expired gives a past time, and this clamps it to now so the
			// alarm fires at once.
			if (triggerAtMillis < now) {
				triggerAtMillis = now;
			}

			// lastTriggerAtMillis is recorded only in the WX branch, so the 20-minute spacing
			// applies only to WX refreshes.
			lastTriggerAtMillis = triggerAtMillis;

			Logger.logInfo(LOG_TAG, "wx caculateTriggerTime, create="
					+ wxAccount.getCreateTime() + ",expire="
					+ wxAccount.getInnerExpire());
		} else {

			InnerAccount qqlAccount = LoginManager.getInstance()
					.getQqUserInfo();

			// QQ登录的情况
			// QQ token未过期且内部Token也未过期，按照正常情况更新
			if (LoginManager.getInstance().isQqLogined()
					&& NetworkUtil.isNetworkAvailable(context)) {

				// If either QQ token has expired, the alarm fires in 500 ms, and the receiver then
				// picks autoLogin or refreshInnerToken.
				if (qqlAccount.isLoginExpired() || qqlAccount.isInnerExpired()) {
					// 只要有一个过期，那么立刻刷新。 具体的刷新逻辑在onReceive方法中。
					triggerAtMillis = now + 500;
				} else {
					// 7200000 ms is two hours after createTime. Example: with createTime 09:00 the
					// alarm is set for 11:00, and if 11:00 has passed it fires 500 ms from now.
					triggerAtMillis = qqlAccount.getCreateTime()
							+ 7200000L;
					if (triggerAtMillis <= now) {
						triggerAtMillis = now + 500;
					}
				}
			}else{
				// 未登录QQ或网络不可用的情况
				// 定时时间延长
				triggerAtMillis =  now + ONE_MINUTE;
			}

		}

		// The hours figure divides the delay by 3600000f. Example: a delay of 5400000 ms logs
		// 1.5hrs.
		Logger.logInfo(
				LOG_TAG,
				"caculateTriggerTime mTriggerAtMillis : " + triggerAtMillis
						+ " From now : " + (triggerAtMillis - now) + "ms "
						+ " means: " + (triggerAtMillis - now)
						/ 3600000f + "hrs");
	}

	/**
	 * This is called from resume and from the receiver. It recomputes triggerAtMillis and re-arms
	 * the alarm, and because the PendingIntent is shared, any alarm already pending is replaced.
	 */
	final void updateAlarm() {
		Logger.logInfo(LOG_TAG, "updateAlarm, refreshCount = "
				+ refreshCount.addAndGet(1));
		calculateTriggerTime();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			alarmManager.setExact(AlarmManager.RTC, triggerAtMillis,
					refreshIntent);
		} else {
			alarmManager.set(AlarmManager.RTC, triggerAtMillis, refreshIntent);
		}
	}

	final void cancelAlarm() {
		Logger.logInfo(LOG_TAG, "cancelAlarm");
		// The null check lets cancelAlarm run before init without throwing.
		if (alarmManager != null) {
			alarmManager.cancel(refreshIntent);
		}
	}

	/**
	 * A timed, non-reference-counted partial wake lock keeps the CPU running for up to 10000 ms,
	 * so a refresh that starts from an alarm can proceed while the screen is off. It releases
	 * itself when the timeout ends. Failures, such as a missing WAKE_LOCK permission, are caught
	 * and logged.
	 */
	@SuppressWarnings("deprecation")
	final void acquireWakeLock(Context context) {

		try {
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock wakeLock = pm.newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK, ALARM_ACTION_REFRESH_TOKEN);
			wakeLock.setReferenceCounted(false);
			wakeLock.acquire(10000);

		} catch (Exception e) {
			Logger.logError(e);
		}
	}
}
