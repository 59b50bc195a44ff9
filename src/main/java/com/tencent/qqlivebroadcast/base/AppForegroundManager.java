/*
 * Keeps a static registry of AppStateListener objects and pushes front or background changes to
 * them through ToFrontNotifier and BackgroundNotifier, and separately checks whether this app's
 * package owns the top running task.
 */
package com.tencent.qqlivebroadcast.base;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.qqlivebroadcast.util.ListenerManager;

import java.util.List;

public class AppForegroundManager {
	private static ListenerManager<AppStateListener> listeners = new ListenerManager();

	public static void addListener(AppStateListener listener) {
		listeners.register(listener);
	}

	public static void removeListener(AppStateListener listener) {
		listeners.unregister(listener);
	}

	public static void notifyFront() {
		listeners.dispatch(new ToFrontNotifier());
	}

	public static void notifyBackground() {
		listeners.dispatch(new BackgroundNotifier());
	}

	public static boolean isAppForeground(Context context) {
		boolean isForeground = false;
		try {
			if (null != context) {
				ActivityManager activityManager = (ActivityManager) context
						.getSystemService("activity");
				if (null != activityManager) {
					String packageName = context.getPackageName();
					// Only the first task in the returned list is examined. The app counts as
					// foreground when that task's top activity package starts with this app's
					// package name. A null context or manager, an empty list, or any exception
					// gives false.
					List appProcesses = activityManager.getRunningTasks(10);
					if ((null != appProcesses) && (appProcesses.size() > 0)) {
						String topActivityName = ((ActivityManager.RunningTaskInfo) appProcesses
								.get(0)).topActivity.getPackageName();

						if (topActivityName.startsWith(packageName)) {
							isForeground = true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isForeground;
	}
}
