/*
 * Tracks foreground, background and screen transitions and reports each as an
 * AppLaunchActionReportObj with an action code and the launch time stored in DeviceStore.
 * onAppToFront stores a launch time if none is set and marks a launch report as pending.
 * onAppToBackground or reportExit then sends the single code 5 report and clears the stored time.
 * lastActiveTime is updated on these transitions, and a code 1 report goes out only when more than
 * 30000 ms have passed since it was last set.
 */
package com.tencent.qqlivebroadcast.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.tencent.common.account.device.DeviceStore;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.AppLaunchActionReportObj;
import com.tencent.qqlivebroadcast.log.Logger;

public class AppLaunchManager {
	private static BroadcastReceiver screenReceiver;
	private static boolean isForeground = false;

	private static boolean hasReported = false;
	private static boolean pendingLaunchReport = true;
	private static long startOffset = 0;
	private static long frontTime = 0L;
	private static long gapOffset = 0L;
	private static long lastActiveTime = 0L;

	/**
	 * Listens for SCREEN_OFF and USER_PRESENT; any failure while creating or registering the
	 * receiver is logged, not thrown.
	 */
	public static void registerScreenReceiver() {
		try {
			screenReceiver = new ScreenReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.SCREEN_OFF");

			filter.addAction("android.intent.action.USER_PRESENT");

			BroadcastApplication.getAppContext().registerReceiver(
					screenReceiver, filter);
		} catch (Throwable throwable) {
			Logger.logError("AppLaunchManager", throwable);
		}
	}

	public static void reportLaunch() {
		if (pendingLaunchReport) {
			pendingLaunchReport = false;
			lastActiveTime = System.currentTimeMillis();
			new AppLaunchActionReportObj(5, DeviceStore
					.getLaunchTime()).report();
		}
		// The stored launch time is cleared on every call, even when nothing was pending, so the
		// next onAppToFront stores a fresh one.
		DeviceStore.setLaunchTime(0L);
	}

	static void onAppGoBlack() {
		if (isForeground) {
			long cur = System.currentTimeMillis();
			Logger.logInfo("AppLaunchManager",
					new StringBuilder().append("appToBlack:").append(cur)
							.toString());
			lastActiveTime = cur;
		}
	}

	static void onAppToLight() {
		if (isForeground) {
			long cur = System.currentTimeMillis();
			Logger.logInfo(
					"AppLaunchManager",
					new StringBuilder()
							.append("reopotAppToLight:")
							.append(cur)
							.append(",gap:")
							.append(cur
									- lastActiveTime)
							.toString());
			// Example: screen off at 100000 ms and unlock at 140000 ms gives a gap of 40000, which
			// is over 30000, so a code 1 report goes out and lastActiveTime becomes 140000.
			// Unlocking at 120000 instead reports nothing and keeps 100000.
			if (cur - lastActiveTime > 30000L) {
				lastActiveTime = cur;
				new AppLaunchActionReportObj(1,
						DeviceStore.getLaunchTime())
						.report();
			}
		}
	}

	public static void onAppToBackground() {
		isForeground = false;
		long cur = System.currentTimeMillis();
		Logger.logInfo("AppLaunchManager", new StringBuilder().append(
				"appToBackgroud:").append(cur).toString());
		lastActiveTime = cur;
		reportLaunch();
	}

	public static void onAppToFront() {
		isForeground = true;
		pendingLaunchReport = true;
		frontTime = System.currentTimeMillis();
		gapOffset = -startOffset;
		// A value below 1, including the 0 written by reportLaunch, means no launch time is
		// stored.
		if (DeviceStore.getLaunchTime() < 1L) {
			DeviceStore.setLaunchTime(System
					.currentTimeMillis());
		}
		new AppLaunchActionReportObj(3, DeviceStore.getLaunchTime())
				.report();
		long cur = System.currentTimeMillis();
		Logger.logInfo(
				"AppLaunchManager",
				new StringBuilder()
						.append("reopotAppToFront:")
						.append(cur)
						.append(",gap:")
						.append(cur - lastActiveTime)
						.toString());
		// Example: going to background at 10000 ms and back to front at 25000 ms gives a gap of
		// 15000, so only the code 3 report is sent.
		if (cur - lastActiveTime > 30000L) {
			lastActiveTime = cur;
			new AppLaunchActionReportObj(1, DeviceStore.getLaunchTime())
					.report();
		}
	}

	public static void reportSessionEnd() {
		new AppLaunchActionReportObj(4, DeviceStore.getLaunchTime())
				.report();
	}

	public static void reportExit() {
		new AppLaunchActionReportObj(2, DeviceStore.getLaunchTime())
				.report();
		reportLaunch();
	}

}
