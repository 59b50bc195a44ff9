/*
 * Gates every log call behind one flag. A static block reads the first line of tad/log.log on
 * external storage, hashes it with Utils.toMd5 and turns the gate on only when the digest matches
 * a fixed value; setDebug can add logging on top of that but cannot remove it. Each d/e/i/v/w
 * overload checks the flag, prefixes its tag with AD_TAG and logs String.valueOf(content), so a
 * null message prints as "null".
 */
package com.tencent.ads.utility;

import android.os.Environment;
import android.util.Log;

import com.tencent.ads.common.patch.Hack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class SLog {

	private static final String AD_TAG = "SAMPLE_AD_";

	private static final boolean LOG_GATE;

	static {
		// Stays false unless the file exists and its digest matches, so a missing file or any read
		// error leaves logging off.
		boolean temp = false;
		BufferedReader br = null;
		try {
			String path = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + "tad";
			File file = new File(path, "log.log");
			if (file.exists() && file.isFile()) {
				br = new BufferedReader(new InputStreamReader(
						new FileInputStream(file)));
				// The line is trimmed and lower-cased before hashing, so case and surrounding
				// spaces in the file do not change the digest. An empty file makes readLine return
				// null, so trim throws; the catch below swallows it and the gate stays false.
				String md5 = Utils.toMd5(br.readLine().trim().toLowerCase());
				Log.d(AD_TAG, "md5" + md5);
				temp = "1CF4A52D4518F6E94E307C9EAEA6EF9C".equalsIgnoreCase(md5);
			}
		} catch (Throwable t) {
		} finally {
			// Runs whether the read succeeded or threw, so the reader is closed on both paths.
			if (null != br) {
				try {
					br.close();
				} catch (Throwable ignore) {
				}
			}
		}
		Log.d(AD_TAG, "isOpen:" + temp);
		LOG_GATE = temp;
	}

	/**
	 * Declared after the static block, so it is initialized from the LOG_GATE value already
	 * computed there; setDebug is its only later writer.
	 */
	private static boolean enableLog = LOG_GATE;

	public void SLog() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static boolean isDebug() {
		return enableLog;
	}

	public static void setDebug(boolean debug) {
		// OR with the file gate: when the file matched, setDebug(false) still leaves logging on;
		// when it did not, logging simply follows the argument.
		enableLog = LOG_GATE | debug;
	}

	public static void d(String content) {
		if (enableLog) {
			Log.d(AD_TAG, String.valueOf(content));
		}
	}

	/**
	 * The tag is appended to AD_TAG, so tag "Net" logs under "SAMPLE_AD_Net".
	 */
	public static void d(String tag, String content) {
		if (enableLog) {
			Log.d(AD_TAG + tag, String.valueOf(content));
		}
	}

	public static void e(String content) {
		if (enableLog) {
			Log.e(AD_TAG, String.valueOf(content));
		}
	}

	public static void e(String tag, String content) {
		if (enableLog) {
			Log.e(AD_TAG + tag, String.valueOf(content));
		}
	}

	public static void e(String content, Throwable tr) {
		if (enableLog) {
			Log.e(AD_TAG, String.valueOf(content), tr);
		}
	}

	public static void e(String tag, String content, Throwable tr) {
		if (enableLog) {
			Log.e(AD_TAG + tag, String.valueOf(content), tr);
		}
	}

	public static void i(String tag, String content) {
		if (enableLog) {
			Log.i(AD_TAG + tag, String.valueOf(content));
		}
	}

	public static void i(String content) {
		if (enableLog) {
			Log.i(AD_TAG, String.valueOf(content));
		}
	}

	public static void v(String tag, String content) {
		if (enableLog) {
			Log.v(AD_TAG + tag, String.valueOf(content));
		}
	}

	public static void v(String content) {
		if (enableLog) {
			Log.v(AD_TAG, String.valueOf(content));
		}
	}

	public static void w(String tag, String content) {
		if (enableLog) {
			Log.w(AD_TAG + tag, String.valueOf(content));
		}
	}

	public static void w(String content) {
		if (enableLog) {
			Log.w(AD_TAG, String.valueOf(content));
		}
	}
}
