/*
 * Supplies the carrier CP id and key from AppConfig and a multi-process SharedPreferences file
 * named UnicomPrefs. It also has a helper that caps a delay at the time left until the end of the
 * current month.
 */
package com.tencent.qqlivebroadcast.component.carrier.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.config.AppConfig;

import java.util.Calendar;

public class UnicomConfig {

    private static final String PREFERENCE_NAME = "UnicomPrefs";

	/**
	 * 获取CP_ID
	 */
	public static String getCpId() {
		return AppConfig.getConfig("unicomCPID", "YOUR_UNICOM_CPID");
	}

	/**
	 * 获取CP_KEY
	 */
	public static String getCpKey() {
		return AppConfig.getConfig("unicomCPKEY", "YOUR_UNICOM_CPKEY");
	}
	
	public static SharedPreferences getPreferences() {
		return PreferenceUtil.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
	}
	
	/**
	 * 返回距本月末（23:59:50）的毫秒数，不超过给定的上限
	 */
	public static long getCappedMillisToMonthEnd(long currentMillis, long millisToMidnight2) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(currentMillis);
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.getActualMaximum(Calendar.DATE), 23, 59, 50);
		cal.set(Calendar.MILLISECOND, 0);
		long millis = cal.getTimeInMillis() - currentMillis;
		// Month end is the last day's 23:59:50 in the default time zone. For example, from
		// 23:59:40 on that day millis is 10000, returned unless millisToMidnight2 is smaller.
		// After 23:59:50 on that day the difference is negative and is returned as is.
		if (millis < millisToMidnight2) {
			return millis;
		}

		return millisToMidnight2;
	}
}
