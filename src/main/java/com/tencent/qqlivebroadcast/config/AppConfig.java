/*
 * Turns server-delivered JSON configuration into app settings and hands them back on request. Two
 * entry points parse a JSON string: parseConfig, also reached through updateConfig from the
 * deprecated account-validation path, and updateAllConfigFromQueryConfigModel. Both walk known
 * sections and copy selected keys, as longs or strings, into the static maps hashMapLong and
 * hashMapString, into PreferenceUtil, or into both. Several section helpers are shared by the two
 * entry points. The two getConfig overloads check the in-memory map first and then fall back to
 * preferences, so stored values still apply after a restart, when the maps start empty. Some
 * sections also push values straight to LiveHelper, PreEncodeHelper or NativeDataReporter.
 */
package com.tencent.qqlivebroadcast.config;

import static com.tencent.qqlivebroadcast.config.NewSharedPreferencesKey.*;
import static com.tencent.qqlivebroadcast.config.NewSharedPreferencesKey.player_core_vod_type;
import static com.tencent.qqlivebroadcast.config.SharedPreferencesKey.*;

import android.text.TextUtils;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveHelper;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeDataReporter;
import com.tencent.qqlivebroadcast.component.encoder.prefetch.PreEncodeHelper;
import com.tencent.qqlivebroadcast.component.model.ValidateAccountModel;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.log.config.LogConfig;
import com.tencent.qqlivebroadcast.push.local.ParcelRemindConfigItem;
import com.tencent.qqlivebroadcast.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {
	private final static String TAG = "AppConfig";
	/**
	 * Numeric config parsed in this process, keyed by the spelling the server used. It stays null
	 * until a parse method creates it; getConfig(String, long) handles null by falling through to
	 * preferences.
	 */
	private static HashMap<String, Long> hashMapLong;
	/**
	 * String config parsed in this process. It is created lazily like hashMapLong and is cleared
	 * whenever parseConfig meets a config_string section.
	 */
	private static HashMap<String, String> hashMapString;
	/**
	 * Created on the first parseConfig call with non-empty input, even if that input is not valid
	 * JSON, and cleared at the start of every such call.
	 */
	private static List<ParcelRemindConfigItem> remindConfigItemList;
	private static HashSet<String> sharedPrefrenceKeySet = null;
	/**
	 * Last raw JSON handed to updateConfig, kept even when it is null.
	 */
	private static String sConfig = null;

	/**
	 * Monitor held for the whole of parseConfig, so two parseConfig calls never interleave; no
	 * other method in this class takes it.
	 */
	private static Object lock = new Object();

	// biz type 81 marks a news account
	public static boolean isNewsAccount() {
		// Reads the int written by updateAllConfigFromValidateAccount. If it was never written,
		// the default 0 makes the result false. The int is widened to long for the comparison with
		// 81L.
		return PreferenceUtil.getInt(USER_BIZTYPE, 0) == 81L;
	}

	/**
	 * Applies an account-validation response. The model's config string goes through updateConfig,
	 * which parses it and sets up logging. After that, the gift, fans-list, income-list and
	 * popularity flags and the biz type are written straight to preferences. A null model only
	 * logs and changes nothing.
	 */
	@Deprecated
	public static void updateAllConfigFromValidateAccount(ValidateAccountModel validateAccountModel) {
		Logger.logDebug(TAG, "updateAllConfig, model=" + validateAccountModel);
		if (validateAccountModel != null) {
			updateConfig(validateAccountModel.getConfig());
			PreferenceUtil.putBoolean(diamondGiftEnabled, validateAccountModel.isGift()); // "daimondGiftEnabled"
			PreferenceUtil.putBoolean(diamondGiftSwitchShown, validateAccountModel.isGiftShow()); // "diamondGiftSwitchShown"
			PreferenceUtil.putBoolean(fansListShowEnable, validateAccountModel.isFansListShow()); // "fansListShowEnable"
			PreferenceUtil.putBoolean(incomeListShowEnable, validateAccountModel.isIncomeListShow()); // "incomeListShowEnable"
			PreferenceUtil.putBoolean(personalPopularityShowEnable, validateAccountModel
					.isRenqiShow()); // "personalPopularityShowEnable"

			// Stored with putInt and read back with getInt in isNewsAccount.
			PreferenceUtil.putInt(USER_BIZTYPE, validateAccountModel.getBizType());
		}
	}

	/**
	 * Parses the query-config response section by section. Phone-model detection, hot patch,
	 * danmaku and the my_account_model and player_model whitelists are read only here, never by
	 * parseConfig. Empty or null input does nothing. A JSON syntax error, or any exception a
	 * helper lets escape, is logged and skips every later step, because one try wraps them all.
	 */
	public static void updateAllConfigFromQueryConfigModel(String json) {
		if (!TextUtils.isEmpty(json)) {
			try {
				// Both maps are created here because setConfig and several helpers write into them
				// without null checks.
				if (hashMapLong == null) {
					hashMapLong = new HashMap<String, Long>();
				}
				if (hashMapString == null) {
					hashMapString = new HashMap<String, String>();
				}
				Logger.logInfo(TAG, "updateAllConfigFromQueryConfigModel, json=" + json);
				JSONObject jsonObject = new JSONObject(json);
				// Only my_acoount_bottom_hint is copied from the my_account_model object; other
				// keys there are ignored.
				setConfig(jsonObject, My_Account_Model, My_Acoount_Bottom_Hint);
				// Three player_model keys are kept, all as strings. A numeric switch such as 1 is
				// therefore stored as "1" and must be read with the String overload of getConfig.
				setConfig(jsonObject, player_model, player_core_vod_type, player_native_crash_log_report_switch,
						player_native_crash_log_report_interval);
				setPhoneModelConfig(jsonObject);
				setPaddingConfig(jsonObject);
				setLiveStreamConfig(jsonObject);
				setCollectorEncoderConfig(jsonObject);
				setVBRConfig(jsonObject); // 直播码率
				setHotPatchConfig(jsonObject);
				// Receives the whole raw JSON text rather than one parsed section.
				NativeDataReporter.reportCameraParams(json);
				setDanmakuConfig(jsonObject);
			} catch (Exception ex) {
				Logger.logError(TAG, ex);
			}
		}
	}

	/**
	 * Stores the raw config, parses it when it is non-null, then rebuilds the logger
	 * configuration. The LogConfig reads come after parseConfig so that freshly parsed values win.
	 * With null input, the log settings still come from earlier map entries, from preferences or
	 * from the literal defaults.
	 */
	private static void updateConfig(String json) {
		Logger.logInfo(TAG, "updateConfig, json: " + json);
		sConfig = json;
		if (null != sConfig) {
			parseConfig(sConfig);
			NativeDataReporter.reportCameraParams(json);
		}
		LogConfig config = new LogConfig();
		// The int literal 2 selects the long overload of getConfig, hence the cast back to int.
		config.logLevel = (int) getConfig(logLevel, 2);
		config.logPrefix = getConfig(logTag, "");
		config.maxLogCount = getConfig(app_log_refresh_interval, 10000);
		config.maxLogAge = getConfig(app_log_max_file_count_num, 10000);
		config.retentionDays = getConfig(app_log_max_file_count, 10);
		// The default single-file size is 10 * 1024 * 1024 = 10485760 bytes when AppUtils.isDebug
		// is true and 1048576 bytes otherwise. It is used only when neither the map nor
		// preferences hold app_log_single_file_size.
		config.maxFileSize = getConfig(app_log_single_file_size,
				AppUtils.isDebug(BroadcastApplication.getAppContext()) ? 10 * 1024 * 1024 : 1024 * 1024);
		config.logHours = getConfig(app_log_object_cache_count, 48);
		config.logDir = getConfig(app_log_path, ".log/");
		config.bufferSize = getConfig(app_log_report_buffer_size, 4 * 1024);
		// Default is 50 * 1024 * 1024 = 52428800 bytes.
		config.maxTotalSize = getConfig(app_log_report_max_size, 50 * 1024 * 1024);
		// Every field above follows the same order: map, then preference, then literal default.
		Logger.setUploadCallback(config);
	}

	/**
	 * Main config parser, run under lock. Empty input logs an error and returns with the maps
	 * untouched. Invalid JSON leaves jsonObject null: the maps and the remind list are still
	 * created and the list is cleared, but nothing is parsed. Each inline section is wrapped in a
	 * try, so a malformed section is logged and the rest still run. Broadcast and analytics share
	 * one try, so a failure in broadcast also skips analytics.
	 */
	public static void parseConfig(String json) {
		synchronized (lock) {
			if (TextUtils.isEmpty(json)) {
				Logger.logError(TAG, "config is empty!");
				return;
			}
			json.trim();
			Logger.logDebug(TAG, "parseConfig, json: " + json);
			JSONObject jsonObject = null;

			try {
				jsonObject = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (hashMapLong == null) {
				hashMapLong = new HashMap<String, Long>();
			}

			if (hashMapString == null) {
				hashMapString = new HashMap<String, String>();
			}

			if (remindConfigItemList == null) {
				remindConfigItemList = new ArrayList<ParcelRemindConfigItem>();
			}

			// Cleared on every call that gets past the empty check, before the JSON is examined.
			remindConfigItemList.clear();

			if (jsonObject != null) {
				// broadcast and analytics
				try {
					if (jsonObject.has("broadcast")) {
						Logger.logDebug(TAG, "parseConfig, parse broadcast");
						JSONObject broadcastObject = jsonObject.optJSONObject("broadcast");

						// If broadcast is not an object, optJSONObject returns null and keys()
						// throws; the shared catch then skips analytics too.
						Iterator<String> keyIterator = broadcastObject.keys();
						if (keyIterator != null) {
							while (keyIterator.hasNext()) {
								String key = keyIterator.next();
								if (!TextUtils.isEmpty(key)) {
									// Long.MIN_VALUE is the not-a-number sentinel. A nested object
									// such as stream, or a non-numeric string, yields it and is
									// skipped, while a numeric string like "30" is converted to 30
									// by optLong.
									long value = broadcastObject.optLong(key, Long.MIN_VALUE);

									if (value != Long.MIN_VALUE) {
										hashMapLong.put(key, value);
										Logger.logDebug(TAG, "parseConfig, parse broadcast, " + "key " + key + ", value " + value);
										if (maxRecordTimeLen.equals(key)) {
											// maxRecordDuration also goes straight to LiveHelper,
											// so the recording timeout changes without anyone
											// reading it through getConfig.
											LiveHelper.getInstance().setTimeoutMillis(value);
											Logger.logInfo(TAG, "parseConfig, parse broadcast, maxRecordTime = " + value);
										}

										Logger.logDebug(TAG, "parseConfig, parse broadcast, put it into preference");
										PreferenceUtil.putLong(key, value);
									}
								}
							}
						}

						// stream
						JSONObject streamObject = broadcastObject.optJSONObject("stream");
						// Stream values go to preferences only, not to hashMapLong, so
						// getConfig(String, long) answers them from its preference fallback.
						if (streamObject != null) {
							keyIterator = streamObject.keys();
							if (keyIterator != null) {
								while (keyIterator.hasNext()) {
									String key = keyIterator.next();
									if (!TextUtils.isEmpty(key)) {
										long value = streamObject.optLong(key, Long.MIN_VALUE);

										Logger.logDebug(TAG, "parseConfig, parse stream, " + "key " + key + ", value " + value);
										Logger.logDebug(TAG, "parseConfig, parse stream, put it into preference");
										if (value != Long.MIN_VALUE) {
											PreferenceUtil.putLong(key, value);
										}
									}
								}
							}
						}
					}

					// analytics
					if (jsonObject.has("analytics")) {
						// A non-object analytics value gives null here, and the optBoolean call
						// below then throws; the shared catch logs it.
						JSONObject analyticsObject = jsonObject.optJSONObject("analytics");

						// on
						boolean isOn = analyticsObject.optBoolean("on");
						// A missing or non-boolean "on" counts as false and is stored as 0.
						hashMapLong.put("analytics.on", isOn ? 1L : 0L);
						PreferenceUtil.putLong("analytics.on", isOn ? 1L : 0L);

						// random percentile from
						double from = analyticsObject.optDouble("randomPercentileFrom");
						// Fractions are kept as longs scaled by 10^4: 0.25 becomes 2500, and
						// 0.12345 truncates to 1234. A missing value makes optDouble return NaN,
						// and casting NaN to long gives 0.
						long fromLong = (long) (from * Math.pow(10, 4));
						hashMapLong.put("analytics.randomPercentileFrom", fromLong);
						PreferenceUtil.putLong("analytics.randomPercentileFrom", fromLong);

						// random percentile to
						double to = analyticsObject.optDouble("randomPercentileTo");
						long toLong = (long) (to * Math.pow(10, 4));
						hashMapLong.put("analytics.randomPercentileTo", toLong);
						PreferenceUtil.putLong("analytics.randomPercentileTo", toLong);

						// time period
						long timePeriod = analyticsObject.optLong("timePeriod");
						// A missing timePeriod is stored as 0.
						hashMapLong.put("analytics.timePeriod", timePeriod);
						PreferenceUtil.putLong("analytics.timePeriod", timePeriod);
					}

				} catch (Exception ex) {
					Logger.logError(TAG, ex);
				}

				// schedule
				try {
					if (jsonObject.has("schedule")) {
						// The numeric loop skips localNotifications; that entry is stored below as
						// JSON text.
						JSONObject scheduleObject = jsonObject.optJSONObject("schedule");

						// iterate all
						Iterator<String> keyIterator = scheduleObject.keys();
						if (keyIterator != null) {
							while (keyIterator.hasNext()) {
								String key = keyIterator.next();
								if (!TextUtils.isEmpty(key)) {
									if (!key.equals("localNotifications")) {
										long value = scheduleObject.optLong(key);
										if (value != Long.MIN_VALUE) {
											hashMapLong.put(key, value);
											PreferenceUtil.putLong(key, value);
										}
									}
								}
							}
						}

						// localNotifications
						if (scheduleObject.has("localNotifications")) {
							JSONArray localNotificationsArray = scheduleObject.optJSONArray("localNotifications");
							// A non-array localNotifications gives null here, so toString()
							// throws, and the schedule catch logs it.
							String jsonArray = localNotificationsArray.toString();
							if (!TextUtils.isEmpty(jsonArray)) {
								// Stored in preferences only; the array's items are not parsed
								// here.
								PreferenceUtil.putString("localNotifications", jsonArray);
							}
						}
					}
				} catch (Exception ex) {
					Logger.logError(TAG, ex);
				}

				// phoneAutoTest
				if (jsonObject != null) {
					Logger.logDebug(TAG, "parse phoneAutoTest");
					try {
						if (jsonObject.has("phoneAutoTest")) {
							Logger.logDebug(TAG, "parse phoneAutoTest, has object");
							JSONObject phoneAutoTestObject = jsonObject.optJSONObject("phoneAutoTest");

							// iterate all
							Iterator<String> keyIterator = phoneAutoTestObject.keys();
							if (keyIterator != null) {
								while (keyIterator.hasNext()) {
									String key = keyIterator.next();
									Logger.logDebug(TAG, "parse phoneAutoTest, key " + key);
									if (!TextUtils.isEmpty(key)) {
										// Keys are matched ignoring case but stored under the
										// server's spelling. For example, "AutoTestOn" is kept in
										// hashMapLong as "AutoTestOn", so a map lookup with the
										// constant "autoTestOn" misses it.
										if (key.equalsIgnoreCase(phoneTest_AutoTestOn)
												|| key.equalsIgnoreCase(phoneTest_UseWhiteListFirst)) {
											long value = phoneAutoTestObject.optLong(key, Long.MIN_VALUE);
											Logger.logDebug(TAG, "parseConfig, parse PhoneAutoTest, " + "Config: <" + key
													+ ", " + value + ">");
											if (value != Long.MIN_VALUE) {
												hashMapLong.put(key, value);
												PreferenceUtil.putLong(key, value);
											}
										} else if (key.equalsIgnoreCase(phoneTest_StartLevel)) {
											// startLevel goes only into hashMapString, never into
											// preferences, so it lasts only as long as the map
											// entry does.
											String value = phoneAutoTestObject.optString(key);
											Logger.logDebug(TAG, "parseConfig, parse PhoneAutoTest, " + "Config: <" + key
													+ ", " + value + ">");
											if (value != null) {
												hashMapString.put(key, value);
											}
										}
									}
								}
							}
						}

					} catch (Exception ex) {
						Logger.logError(TAG, ex);
					}
				}

				// liveStreamConfig, encoderConfig, paddingConfig, vbrConfig
				setLiveStreamConfig(jsonObject);
				setCollectorEncoderConfig(jsonObject);
				setPaddingConfig(jsonObject);
				setVBRConfig(jsonObject); // 直播码率

				// local backup
				if (jsonObject != null) {
					try {
						if (jsonObject.has("localbackup")) {
							JSONObject localBackupObject = jsonObject.optJSONObject("localbackup");
							// iterate all
							Iterator<String> keyIterator = localBackupObject.keys();
							if (keyIterator != null) {
								while (keyIterator.hasNext()) {
									String key = keyIterator.next();

									if (!TextUtils.isEmpty(key)) {

										if (key.equalsIgnoreCase(expiredTimeOfBackup)) {
											long value = localBackupObject.optLong(key, Long.MIN_VALUE);

											if (value != Long.MIN_VALUE) {
												hashMapLong.put(key, value);
												PreferenceUtil.putLong(key, value);
											}
										}

										if (key.equalsIgnoreCase(backUpDirPath)) {
											// The "" fallback means a non-text or null value is
											// still written, as an empty path.
											String value = localBackupObject.optString(key, "");
											hashMapString.put(key, value);
											PreferenceUtil.putString(key, value);
										}
									}

								}
							}

						}
					} catch (Exception ex) {
						Logger.logError(TAG, ex);
					}
				}

				// config long
				try {
					// Generic pass-through: every numeric entry is kept under its own key, with
					// the same Long.MIN_VALUE skip as broadcast.
					if (jsonObject.has("config_long")) {
						JSONObject configLong = jsonObject.optJSONObject("config_long");

						// iterate all
						Iterator<String> keyIterator = configLong.keys();
						if (keyIterator != null) {
							while (keyIterator.hasNext()) {
								String key = keyIterator.next();
								if (!TextUtils.isEmpty(key)) {
									long value = configLong.optLong(key, Long.MIN_VALUE);
									if (value != Long.MIN_VALUE) {
										hashMapLong.put(key, value);
										PreferenceUtil.putLong(key, value);
									}
								}
							}
						}
					}
				} catch (Exception ex) {
					Logger.logError(TAG, ex);
				}

				// config string
				try {
					if (jsonObject.has("config_string")) {
						JSONObject configString = jsonObject.optJSONObject("config_string");

						// iterate all
						if (hashMapString == null) {
							hashMapString = new HashMap<String, String>();
						}
						// Runs only when config_string is present. It drops every string entry in
						// the map, including those put earlier in this call by the phoneAutoTest,
						// local backup, padding, encoder and VBR steps. For entries that were also
						// written to preferences, getConfig(String, String) then answers from
						// there.
						hashMapString.clear();

						Iterator<String> keyIterator = configString.keys();
						if (keyIterator != null) {
							while (keyIterator.hasNext()) {
								String key = keyIterator.next();
								if (!TextUtils.isEmpty(key)) {
									// Non-string values are converted to text, so 5 becomes "5".
									String value = configString.optString(key);
									if (value != null) {
										hashMapString.put(key, value);
										PreferenceUtil.putString(key, value);
									}
								}
							}
						}
					}
				} catch (Exception ex) {
					Logger.logError(TAG, ex);
				}

				Logger.logDebug(TAG, hashMapLong.toString());
				Logger.logDebug(TAG, hashMapString.toString());
				Logger.logDebug(TAG, remindConfigItemList.toString());
			}
		}
	}

	/**
	 * Copies, as strings, those keys of the sub-object named key1 that appear in allowKeys,
	 * writing each to preferences and to hashMapString, which must already exist. Matching uses
	 * equals, so it is case-sensitive, unlike the equalsIgnoreCase checks elsewhere. A non-object
	 * key1 value makes keys() throw, which is only logged.
	 */
	private static void setConfig(JSONObject jsonObject, String key1, String... allowKeys) {
		try {
			if (jsonObject.has(key1) && key1 != null && allowKeys != null) {
				JSONObject subJsonObject = jsonObject.optJSONObject(key1);
				Iterator<String> keyIterator = subJsonObject.keys();
				if (keyIterator != null) {
					while (keyIterator.hasNext()) {
						String key = keyIterator.next();
						if (!TextUtils.isEmpty(key)) {
							String value = subJsonObject.optString(key, "");

							for (String allowKey : allowKeys) {
								if (allowKey.equals(key)) {
									PreferenceUtil.putString(key, value);
									hashMapString.put(key, value);
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			Logger.logError(TAG, ex);
		}
	}

	/**
	 * Reads phonemodeldetect, which only updateAllConfigFromQueryConfigModel passes in.
	 * whiteliston goes as a long to preferences only; whitephonemodel and phonebrandmap go as
	 * strings to both preferences and hashMapString. There is no try here, so a throw reaches the
	 * caller's catch and skips the caller's remaining steps.
	 */
	private static void setPhoneModelConfig(JSONObject jsonObject) {
		if (jsonObject != null && jsonObject.has("phonemodeldetect")) {
			JSONObject phoneModelObject = jsonObject.optJSONObject("phonemodeldetect");
			// iterate all
			if (phoneModelObject != null) {
				Iterator<String> keyIterator = phoneModelObject.keys();
				if (keyIterator != null) {
					while (keyIterator.hasNext()) {
						String key = keyIterator.next();
						if (!TextUtils.isEmpty(key)) {
							if (key.equalsIgnoreCase(whiteListOn)) {
								long value = phoneModelObject.optLong(key, Long.MIN_VALUE);
								if (value != Long.MIN_VALUE) {
									PreferenceUtil.putLong(key, value);
								}
								// Logs even when the value was skipped, showing Long.MIN_VALUE for
								// a non-numeric entry.
								Logger.logInfo(TAG, "setPhoneModelConfig, <" + key + ", " + value + ">");
							} else if (key.equalsIgnoreCase(whitePhoneModel)
									|| key.equalsIgnoreCase(phoneBrandMap)) {
								String value = phoneModelObject.optString(key);
								if (value != null) {
									PreferenceUtil.putString(key, value);
									hashMapString.put(key, value);
								}
								Logger.logInfo(TAG, "setPhoneModelConfig, <" + key + ", " + value + ">");
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Only two keys are read: the cloud IP list as a string and JavaRetryCount as a long. Other
	 * liveStreamConfig keys are logged and ignored.
	 */
	private static void setLiveStreamConfig(JSONObject jsonObject) {
		// liveStreamConfig
		if (jsonObject != null && jsonObject.has("liveStreamConfig")) {
			// There is no try block here. A non-object liveStreamConfig yields no keys and is
			// skipped.
			JSONObject liveStreamObject = jsonObject.optJSONObject("liveStreamConfig");

			// iterate all
			Iterator<String> keyIterator = liveStreamObject != null ? liveStreamObject.keys() : null;
			if (keyIterator != null) {
				while (keyIterator.hasNext()) {
					String key = keyIterator.next();
					Logger.logDebug(TAG, "parse liveStreamConfig, key " + key);
					if (!TextUtils.isEmpty(key)) {
						if (key.equalsIgnoreCase(liveStream_CloudIpList)) {
							String tencentCloudIpList = liveStreamObject.optString(key);
							if (!TextUtils.isEmpty(tencentCloudIpList)) {
								// Stored under the fixed name "tencentCloudIpList", whatever case
								// the server used, and only when non-empty; an empty list leaves
								// the previous value in place.
								hashMapString.put("tencentCloudIpList", tencentCloudIpList);
								PreferenceUtil.putString("tencentCloudIpList", tencentCloudIpList);
							}
							Logger.logInfo(TAG, "liveStream_CloudIpList = " + tencentCloudIpList);
						} else if (key.equalsIgnoreCase(liveStream_JavaRetryCount)) {
							// optLong here falls back to 0, so a non-numeric count is stored as 0.
							long liveStream_JavaRetryCount = liveStreamObject.optLong(key);
							if (liveStream_JavaRetryCount != Long.MIN_VALUE) {
								hashMapLong.put(key, liveStream_JavaRetryCount);
								PreferenceUtil.putLong(key, liveStream_JavaRetryCount);
							}
							Logger.logInfo(TAG, "liveStream_JavaRetryCount = " + liveStream_JavaRetryCount);
						}
					}

				}
			}
		}
	}

	/**
	 * Reads encoderConfig: six flag keys as longs with the Long.MIN_VALUE skip, and
	 * softEncoderList as a string that is stored even when empty. A non-object encoderConfig makes
	 * keys() throw, which is logged.
	 */
	private static void setCollectorEncoderConfig(JSONObject jsonObject) {
		if (jsonObject != null) {
			Logger.logDebug(TAG, "parse encoderConfig");
			try {
				if (jsonObject.has("encoderConfig")) {
					JSONObject encoderConfigObject = jsonObject.optJSONObject("encoderConfig");

					// iterate all
					Iterator<String> keyIterator = encoderConfigObject.keys();
					if (keyIterator != null) {
						while (keyIterator.hasNext()) {
							String key = keyIterator.next();
							Logger.logDebug(TAG, "parse encoderConfig, key " + key);
							if (!TextUtils.isEmpty(key)) {
								if (key.equalsIgnoreCase(encoderConfig_Use16TimesForEncoder)
										|| key.equalsIgnoreCase(encoderConfig_PtsHelperType)
										|| key.equalsIgnoreCase(encoderConfig_needLogo)
										|| key.equalsIgnoreCase(encoderConfig_useSoftEncoder)
										|| key.equalsIgnoreCase(encoderConfig_forceUseFpsReducer)
										|| key.equalsIgnoreCase(encoderConfig_forceUseSkinSmooth)) {
									long value = encoderConfigObject.optLong(key, Long.MIN_VALUE);
									Logger.logDebug(TAG, "parseConfig, parse encoderConfig, " + "Config: <" + key
											+ ", " + value + ">");
									if (value != Long.MIN_VALUE) {
										hashMapLong.put(key, value);
										PreferenceUtil.putLong(key, value);
									}
								} else if (key.equalsIgnoreCase(encoderConfig_softEncoderList)) {
									String value = encoderConfigObject.optString(key, "");
									Logger.logDebug(TAG, "parseConfig, parse encoderConfig, " + "Config: <" + key
											+ ", " + value + ">");
									hashMapString.put(key, value);
									PreferenceUtil.putString(key, value);
								}
							}
						}
					}
				}
			} catch (Exception ex) {
				Logger.logError(TAG, ex);
			}
		}
	}

	/**
	 * Reads only vbrDeviceList from the vbrConfig object and writes that string to preferences and
	 * hashMapString.
	 */
	private static void setVBRConfig(JSONObject jsonObject) {
		try {
			// vbrConfig
			if (jsonObject != null && jsonObject.has(encoderConfig_vbrConfig)) {
				Logger.logDebug(TAG, "parse " + encoderConfig_vbrConfig + ", has object");
				JSONObject vbrConfigObject = jsonObject.optJSONObject(encoderConfig_vbrConfig);

				// iterate all
				Iterator<String> keyIterator = vbrConfigObject.keys();
				if (keyIterator != null) {
					while (keyIterator.hasNext()) {
						String key = keyIterator.next();
						Logger.logDebug(TAG, "parse " + encoderConfig_vbrConfig + ", key " + key);
						if (!TextUtils.isEmpty(key)) {
							if (key.equalsIgnoreCase(encoderConfig_vbrDeviceList)) {
								String value = vbrConfigObject.optString(key);
								Logger.logDebug(TAG, "parseConfig, parse " + encoderConfig_vbrConfig + ", " + "Config: <" + key
										+ ", " + value + ">");
								if (value != null) {
									hashMapString.put(key, value);
								}
								PreferenceUtil.putString(key, value);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			Logger.logError(TAG, ex);
		}
	}

	/**
	 * Handles two separate top-level fields, usePadding and the padding_config object. The
	 * usePadding step sits outside the try, so only padding_config errors are caught here.
	 */
	private static void setPaddingConfig(JSONObject jsonObject) {
		// if padding is used
		if (jsonObject != null) {
				if (jsonObject.has(encoderConfig_usePadding)) {
					long value = jsonObject.optLong(encoderConfig_usePadding, Long.MIN_VALUE);
					Logger.logDebug(TAG, "setPaddingConfig, Config: <" + encoderConfig_usePadding + ", " + value + ">");
					// There is no sentinel check here, so a non-numeric usePadding is stored as
					// Long.MIN_VALUE.
					PreferenceUtil.putLong(encoderConfig_usePadding, value);
				}

			try {
				// padding config
					if (jsonObject.has("padding_config")) {
						JSONObject paddingObject = jsonObject.optJSONObject("padding_config");
						String paddingObjectString = paddingObject.toString();
						Logger.logWarn(TAG,
								"setPaddingConfig, content=" + paddingObjectString);
						// The whole padding_config object is saved as JSON text before its fields
						// are picked out, so readers of that entry also see keys this method
						// ignores.
						PreferenceUtil.putString(paddingConfig_Info_Json_Content, paddingObjectString);
						// iterate the padding object
					Iterator<String> nameIterator = paddingObject.keys();
					if (nameIterator != null) {
						while (nameIterator.hasNext()) {
							String name = nameIterator.next();
							Logger.logDebug(TAG, "setPaddingConfig, key " + name);
							if (!TextUtils.isEmpty(name)) {
								if (name.equalsIgnoreCase(paddingConfig_PreEncodeHorizonal)
										|| name.equalsIgnoreCase(paddingConfig_PreEncodeVertical)) {
									String value = paddingObject.optString(name);
									Logger.logDebug(TAG, "setPaddingConfig, " + "Config: <" + name
											+ ", " + value + ">");
									if (!TextUtils.isEmpty(value)) {
										hashMapString.put(name, value);
										PreferenceUtil.putString(name, value);
										// Each non-empty image URL is also handed, with its key,
										// to PreEncodeHelper. An empty URL is neither stored nor
										// downloaded.
										PreEncodeHelper.getInstance().downloadIfAbsent(name, value);
									}
								} else if (name.equalsIgnoreCase(paddingConfig_Info)) {
									JSONArray paddingArray = paddingObject.optJSONArray(name);
									if (paddingArray != null) {
										// Only the first element of padding_info is read; later
										// elements are ignored.
										JSONObject paddingItemObject = paddingArray.optJSONObject(0);
										if (paddingItemObject != null) {
											// iterate the padding item
											Iterator<String> paddingInfoNameIterator = paddingItemObject.keys();
											if (paddingInfoNameIterator != null) {
												while (paddingInfoNameIterator.hasNext()) {
													String paddingInfoName = paddingInfoNameIterator.next();
													if (!TextUtils.isEmpty(paddingInfoName)) {
														if (paddingInfoName.equalsIgnoreCase(paddingConfig_Info_type)
																|| paddingInfoName.equalsIgnoreCase(paddingConfig_Info_seconds)) {
															// The fallbacks 2 and 600 apply only when type or
															// seconds is present but not numeric, because the
															// loop visits only keys that exist. For example,
															// {"type":"x","seconds":30} stores type 2 and
															// seconds 30, while a missing seconds stores
															// nothing.
															long value = 0;
															if (paddingInfoName.equalsIgnoreCase(paddingConfig_Info_type)){
																value = paddingItemObject.optLong(paddingInfoName, 2);
															}
															else{
																value = paddingItemObject.optLong(paddingInfoName, 600);
															}
															Logger.logDebug(TAG, "setPaddingConfig, " + "Config: <" + paddingInfoName
																	+ ", " + value + ">");
															// Stored under the bare names type and seconds, and
															// only in preferences.
															PreferenceUtil.putLong(paddingInfoName, value);
														}
													}

												}
											}
										}
									}
								}
							}

						}
					}
				}
			} catch (Exception ex) {
				Logger.logError(TAG, ex);
			}
		}
	}

	/**
	 * Every key of the danmaku_model object is stored as a long, with no filtering. optLong(name)
	 * falls back to 0, so a non-numeric entry is stored as 0.
	 */
	private static void setDanmakuConfig(JSONObject jsonObject) {
		if (jsonObject != null && jsonObject.has(Danmaku_Model)) {
			JSONObject danmakuObject = jsonObject.optJSONObject(Danmaku_Model);

			if (danmakuObject != null) {
				Iterator<String> nameIterator = danmakuObject.keys();
				if (nameIterator != null) {
					while (nameIterator.hasNext()) {
						String name = nameIterator.next();
						if (!TextUtils.isEmpty(name)) {
							long value = danmakuObject.optLong(name);
							PreferenceUtil.putLong(name, value);
							if (hashMapLong != null) {
								hashMapLong.put(name, value);
							}
							Logger.logInfo(TAG, "setDanmakuConfig, <" + name + ", " + value + ">");
						}
					}
				}
			}

		}
	}
	
	/**
	 * 设置 hotPatch相关配置
	 * @param jsonObject
	 */
	private static void setHotPatchConfig(JSONObject jsonObject) {
		// Every key of the hotPatch object is copied as a string to preferences only, so
		// getConfig(String, String) finds these values through its preference fallback.
		if (jsonObject != null && jsonObject.has(hotPatch)) {
			JSONObject hotPatchObject = jsonObject.optJSONObject(hotPatch);
			if (hotPatchObject != null) {
				Iterator<String> nameIterator = hotPatchObject.keys();
				if (nameIterator != null) {
					while (nameIterator.hasNext()) {
						String name = nameIterator.next();
						if (!TextUtils.isEmpty(name)) {
							String value = hotPatchObject.optString(name);
							if (value != null) {
								PreferenceUtil.putString(name, value);
							}
							Logger.logInfo(TAG, "setHotPatchConfig, <" + name + ", " + value + ">");
						}
					}
				}
			}

		}
	}

	/**
	 * Get long value from config, falling back to preferences
	 * 
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public static long getConfig(String name, long defaultValue) {
		// An empty or null name returns defaultValue at once. Example: if hashMapLong holds
		// frameRate→30, the result is 30 even if preferences hold 25; with no map entry, a stored
		// 25 gives 25; with neither, the result is defaultValue.
		if (TextUtils.isEmpty(name)) {
			return defaultValue;
		}

		long longValue = defaultValue;
		boolean contains = false;

		if (hashMapLong != null) {
			Long tmpLong = hashMapLong.get(name);
			if (tmpLong != null) {
				longValue = tmpLong.longValue();
				contains = true;
			}
		}

		// Values stored only in preferences, such as the stream section, are found here.
		if (!contains) {
			return PreferenceUtil.getLong(name, defaultValue);
		}

		return longValue;
	}

	/**
	 * Get String value from config, falling back to preferences
	 * 
	 * @param name
	 * @param defaultValue
	 * @return
	 */
	public static String getConfig(String name, String defaultValue) {
		// Same lookup order as the long overload. A map entry of "" counts as present and is
		// returned, since only null falls through.
		if (TextUtils.isEmpty(name)) {
			return defaultValue;
		}
		boolean contains = false;
		String value = defaultValue;
		if (hashMapString != null) {
			String tmp_value = hashMapString.get(name);
			if (tmp_value != null) {
				value = tmp_value;
				contains = true;
			}
		}
		if (!contains) {
			return PreferenceUtil.getString(name, defaultValue);
		}
		return value;
	}

	/**
	 * 获取指定字符串资源下发的配置文案
	 *
	 * @param name
	 * @param id
     * @return
     */
	public static String getConfigTips(String name, int id) {
		// The resource string is only the default: a server or stored value under name replaces
		// it. If the lookup throws, for example for an unknown id, the default stays "".
		String value = "";
		try {
			value = BroadcastApplication.getAppContext().getResources().getString(id);
		} catch (Exception e) {
			Logger.logError(TAG, e);
		}
		return getConfig(name, value);
	}

}
