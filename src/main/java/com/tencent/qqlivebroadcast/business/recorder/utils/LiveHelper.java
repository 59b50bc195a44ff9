/*
 * Decides whether a live broadcast may start, using network, disk-space and device reports
 * together with a hardware-encoder decision, and turns a start request into an intent for
 * LiveContainerActivity. The three state setters recompute canStartLive; the network and disk
 * setters also recompute liveMode. The start methods read these values and report failures through
 * SpeedTestCallback.onFailed with the stored reason. When the network is ok, startLive and
 * startLiveWithPid run checkFreeTrafficIp first, which may apply a remembered choice, show a
 * dialog whose listener resumes the launch later, or stop the flow. launchLive either broadcasts
 * locally or starts the activity, while launchLiveBroadcast only broadcasts.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.config.FeatureSwitches;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.LiveContainerActivity;
import com.tencent.qqlivebroadcast.view.dialog.RememberChooseDialog;

public class LiveHelper {
    /**
     * Set by startLiving and cleared by stopLiving; apart from the constructor, it is accessed
     * only inside synchronized methods.
     */
    private boolean isStartingLive = false;
    private int currentLiveMode = 3; // liveMode表示当前可供开播的模式，而currentLiveMode表示当前正在直播的模式
    /**
     * Recomputed by updateLiveMode as a value from 0 to 3. launchLive and launchLiveBroadcast copy
     * it into the intent. A value set through setLiveMode lasts until the next network or disk
     * update.
     */
    private int liveMode = 3;

    /**
     * One of four inputs to checkCanUseHWEncoder. Even when it is true, a soft-encoder request
     * from the server, the model list or the setting still makes the result false.
     */
    private boolean canUseHWEncoder = PreferenceUtil.getBoolean("key_can_use_hardware_encoder", true);
    private boolean canUseSkinSmooth = PreferenceUtil.getBoolean("key_can_use_skin_smooth", true);
    private boolean canUseSkinBeauty = PreferenceUtil.getBoolean("key_can_use_skin_beauty", true);
    /**
     * A cached result that each of the three state setters recomputes. canStartLive() returns it
     * without evaluating again, so it can lag behind an encoder config change until the next
     * setter call.
     */
    private boolean canStartLive = false;
    private boolean isNetworkOk = false;
    private boolean isSpaceOk = false;
    /**
     * Starts true, unlike network and space, so only an explicit setDeviceState(false, ...) blocks
     * a start for device reasons.
     */
    private boolean isDeviceOk = true;
    /**
     * Reasons stored by the setters and passed unchanged to onFailed; each stays null until its
     * setter runs.
     */
    private String networkReason;
    private String diskReason;
    private String deviceReason;

    /**
     * Twelve hours in milliseconds; isOverTimeout multiplies its seconds argument by 1000 before
     * comparing it with this value.
     */
    private long timeoutMillis = 43200000L;

    /**
     * The in-memory hardware flag keeps the stored key that its field reads, as last written by
     * setCanUseHWEncoder. With network and space both false, updateLiveMode leaves
     * liveMode at 0, not the field default of 3.
     */
    LiveHelper() {
        isStartingLive = false;
        canStartLive = false;
        isNetworkOk = false;
        isSpaceOk = false;
        isDeviceOk = true;

        updateLiveMode();
    }

    public static LiveHelper getInstance() {
        // Returns the instance kept in a static field of LiveHelperHolder rather than building a
        // new one.
        return LiveHelperHolder.sharedInstance;
    }

    public int getLiveMode() {
        return this.liveMode;
    }

    /**
     * 内部接口
     * @param liveMode 可供开播的模式 (0 ~ 3)
     */
    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public void setCanUseHWEncoder(boolean enabled) {
        Logger.logInfo("LiveHelper", "setCanUseHWEncoder, " + enabled);
        // Because the preference is written first, an instance created later picks the value up
        // through the field initializer.
        PreferenceUtil.putBoolean("key_can_use_hardware_encoder", enabled);
        canUseHWEncoder = enabled;
    }

    public boolean canUseHWEncoder() {
        return checkCanUseHWEncoder(true);
    }

    /**
     * Hardware encoding is allowed only when no source asks for the soft encoder and the
     * canUseHWEncoder field is true. The model check lowercases the config list and tests it first
     * against the board name, then against "brand|model". For example, with BRAND "Acme" and MODEL
     * "X1" the list must contain "acme|x1". A config useSoftEncoder equal to 1, or the
     * eggs_forceUseSoftEncoder preference, also forces the soft encoder. printLog only controls
     * logging.
     */
    public boolean checkCanUseHWEncoder(boolean printLog) {
        boolean useSoftEncoderFromServer = true;
        boolean useSoftEncoderFromModel = false;
        boolean useSoftEncoderFromSetting = false;

        String softEncoderList = AppConfig.getConfig("softEncoderList", "");
        String brand = Build.BRAND.toLowerCase();
        String model = Build.MODEL.toLowerCase();
        String rawCpu = Build.BOARD;
        String cpu = rawCpu;
        // BOARD may be empty, so it is lowercased only when present, and an empty value skips the
        // board match below.
        if (!TextUtils.isEmpty(rawCpu)) {
            cpu = rawCpu.toLowerCase();
        }
        if (printLog) {
            Logger.logInfo("LiveHelper", "canUseHWEncoder, brand=" + brand + ", model=" + model + ", cpu=" + cpu);
        }

        if (!TextUtils.isEmpty(softEncoderList)) {
            try {
                softEncoderList = softEncoderList.toLowerCase();
                if (printLog) {
                    Logger.logInfo("LiveHelper", "canUseHWEncoder, brand=" + brand + ", model=" + model + ", cpu=" + cpu + ", softEncoderList=" + softEncoderList);
                }
                // contains tests for a substring, so a board name that appears anywhere inside a
                // longer entry also counts as a match.
                if (!TextUtils.isEmpty(cpu) && softEncoderList.contains(cpu)) {
                    if (printLog) {
                        Logger.logInfo("LiveHelper", "canUseHWEncoder, is in softEncoderList");
                    }
                    useSoftEncoderFromModel = true;
                } else if (softEncoderList.contains(brand + "|" + model)) {
                    if (printLog) {
                        Logger.logInfo("LiveHelper", "canUseHWEncoder, is in softEncoderList");
                    }
                    useSoftEncoderFromModel = true;
                } else {
                    if (printLog) {
                        Logger.logInfo("LiveHelper", "canUseHWEncoder, is not in softEncoderList");
                    }
                }
            } catch (Exception e) {
                // If matching throws, the model flag falls back to false, and the server and
                // setting checks still decide the result.
                Logger.logError("LiveHelper", e);
                useSoftEncoderFromModel = false;
            }
        }

        long res = AppConfig.getConfig("useSoftEncoder", 0L);
        // Only the exact value 1 forces the soft encoder; the default 0 and any other number leave
        // it off.
        if (res == 1) {
            useSoftEncoderFromServer = true;
        } else {
            useSoftEncoderFromServer = false;
        }
        useSoftEncoderFromSetting = PreferenceUtil.getBoolean("eggs_forceUseSoftEncoder", false);
        if (printLog) {
            Logger.logWarn("LiveHelper", "canUseHWEncoder=" + canUseHWEncoder + ", useSoftEncoderFromServer=" + useSoftEncoderFromServer + ", useSoftEncoderFromModel=" + useSoftEncoderFromModel + ", useSoftEncoderFromSetting=" + useSoftEncoderFromSetting);
        }

        return !(useSoftEncoderFromServer || useSoftEncoderFromModel || useSoftEncoderFromSetting) && canUseHWEncoder;
    }

    public void setCanUseSkinSmooth(boolean enable, boolean enableBeauty) {
        Logger.logInfo("LiveHelper", "setCanUseSkinSmooth, enableSmooth=" + enable + ", enableBeauty=" + enableBeauty);
        PreferenceUtil.putBoolean("key_can_use_skin_smooth", enable);
        PreferenceUtil.putBoolean("key_can_use_skin_beauty", enableBeauty);
        canUseSkinSmooth = enable;
        canUseSkinBeauty = enableBeauty;
    }

    public boolean canUseSkinSmooth() {
        // The config switch forceUseSkinSmooth (default 1) gates everything: when it is not 1,
        // smoothing is off. When it is 1, the eggs preference forces smoothing on; otherwise the
        // user setting decides.
        long openSkinBeauty = AppConfig.getConfig("forceUseSkinSmooth", 1L);
        if (openSkinBeauty == 1) {
            if (PreferenceUtil.getBoolean("eggs_forceUseSkinSmooth", false)) {
                return true;
            } else {
                return canUseSkinSmooth;
            }
        } else {
            return false;
        }
    }

    public boolean canUseSkinBeauty() {
        // Unlike smoothing, no config switch is consulted; the value from setCanUseSkinSmooth or
        // from construction is returned as it is.
        return canUseSkinBeauty;
    }

    public boolean canUseFpsReducer() {
        // Either the config switch equal to 1 (its default) or the eggs preference turns the
        // reducer on.
        long openFpsReducer = AppConfig.getConfig("forceUseFpsReducer", 1L);
        return openFpsReducer == 1 || PreferenceUtil.getBoolean("eggs_forceUseFpsReducer", false);
    }

    public synchronized boolean isStartingLive() {
        return isStartingLive;
    }

    /** 获取正在直播的直播模式 **/
    public synchronized int getCurrentLiveMode() {
        return currentLiveMode;
    }

    public synchronized void startLiving(int mode) {
        // Records the mode that is actually running, which is kept apart from liveMode, the mode
        // that could be started.
        Logger.logInfo("LiveHelper", "setStartLiving, mode=" + mode);
        isStartingLive = true;
        currentLiveMode = mode;
    }

    public synchronized void setCurrentLiveMode(int desMode) {
        Logger.logInfo("LiveHelper", "setCurrentLiveMode, current=" + currentLiveMode + ", desMode=" + desMode);
        currentLiveMode = desMode;
    }


    public synchronized void stopLiving() {
        // Clears only the running flag; currentLiveMode keeps its last value.
        isStartingLive = false;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * @param timeStamp 以秒为单位，换算成毫秒后与超时时间比较
     */
    public boolean isOverTimeout(long timeStamp) {
        // With the default twelve hours, 43200 seconds gives 43,200,000 ms, which is not greater,
        // so the result is false; 43201 seconds gives true.
        long duration = 1000L * timeStamp;
        return duration > timeoutMillis;
    }

    /**
     * @param hasNetwork : true : has network, false : no network;
     */
    public void setNetworkState(boolean hasNetwork, String reason) {
        // Order matters: liveMode is updated from the new flag first, then canStartLive is
        // recomputed. Both read the current isSpaceOk and isDeviceOk.
        Logger.logInfo("LiveHelper", "setCanStartLiveByNetwork");
        this.isNetworkOk = hasNetwork;
        this.networkReason = reason;

        updateLiveMode();

        // 可用硬件编码时，网络或空间有一项满足即可开播；否则必须有网络
        if (checkCanUseHWEncoder(false)) {
            // Example: with space true, network false and device true, the result is true when
            // hardware encoding is allowed but false without it, because the soft path needs
            // network.
            canStartLive = !(!isSpaceOk && !isNetworkOk) && isDeviceOk;
        } else {
            canStartLive = isNetworkOk && isDeviceOk;
        }
        Logger.logInfo("LiveHelper", "setCanStartLiveByNetwork, networkOK " + isNetworkOk + ", spaceOk " + isSpaceOk + ", deviceOk " + isDeviceOk + ", reason " + reason + ", canStartLive " + canStartLive);
    }

    /**
     * @param hasSpace : true : space left; false : not enough space
     */
    public void setDiskSpaceState(boolean hasSpace, String reason) {
        // Works like setNetworkState but for disk space, and recomputes canStartLive with the same
        // rule.
        this.isSpaceOk = hasSpace;
        this.diskReason = reason;

        updateLiveMode();

        if (checkCanUseHWEncoder(false)) {
            canStartLive = !(!isSpaceOk && !isNetworkOk) && isDeviceOk;
        } else {
            canStartLive = isNetworkOk && isDeviceOk;
        }
        Logger.logInfo("LiveHelper", "setCanStartLiveByDiskSpace, networkOK " + isNetworkOk + ", spaceOk " + isSpaceOk + ", deviceOk " + isDeviceOk + ", reason " + reason + ", canStartLive " + canStartLive);
    }

    public void setDeviceState(boolean deviceOk, String reason) {
        // updateLiveMode is not called here, because the device flag affects only canStartLive,
        // not liveMode.
        this.isDeviceOk = deviceOk;
        this.deviceReason = reason;
        if (checkCanUseHWEncoder(false)) {
            canStartLive = !(!isSpaceOk && !isNetworkOk) && isDeviceOk;
        } else {
            canStartLive = isNetworkOk && isDeviceOk;
        }
        Logger.logInfo("LiveHelper", "setCanStartLiveByDevices, networkOK " + isNetworkOk + ", spaceOk " + isSpaceOk + ", deviceOk " + isDeviceOk + ", reason " + reason + ", canStartLive " + canStartLive);
    }

    public boolean canStartLive() {
        return canStartLive;
    }

    public boolean isNetworkOk() {
        return isNetworkOk;
    }

    public boolean isSpaceOk() {
        return isSpaceOk;
    }

    public boolean isDeviceOk() {
        return isDeviceOk;
    }

    public String getDeviceReason() {
        return deviceReason;
    }

    /**
     * 启动直播前 检测开关
     *
     * @param callback 返回检测结果
     */
    public void checkStartLive(SpeedTestCallback callback) {
        // Reports a result without starting anything, and does nothing when callback is null. API
        // levels below 18 always fail first. When the start is not allowed: a bad device with
        // neither network nor space gives deviceReason, a good device without network gives
        // networkReason, and any other case gives deviceReason. Example: device false with network
        // ok falls to the last branch and reports deviceReason.
        if (callback != null) {
            if (Build.VERSION.SDK_INT < 18) {
                callback.onFailed(-100, BroadcastApplication.getAppContext().getResources().getString(R.string.cannot_start_live_by_api_low));
            } else if (canStartLive()) {
                callback.onSuccess();
            } else if (!isDeviceOk && !(isNetworkOk || isSpaceOk)) {
                callback.onFailed(-100, deviceReason);
            } else if (isDeviceOk && !isNetworkOk) {
                callback.onFailed(-100, networkReason);
            } else {
                callback.onFailed(-100, deviceReason);
            }
        }
    }

    /**
     * 启动直播前 检测开关
     *
     * @param context   外界UI环境
     * @param info      预约对象
     * @param callback  返回检测结果
     */
    public void startLiveDirectly(Context context, PidInfo info, SpeedTestCallback callback) {
        // After the API-level and info checks, the only gate is isSpaceOk. canStartLive, the
        // device flag and the free-traffic check are not consulted. onSuccess fires before
        // LiveContainerActivity is started with fixed extras: AIM_TO 6, liveMode 2 and liveType
        // 20.
        if (context != null) {
            if (Build.VERSION.SDK_INT < 18) {
                if (callback != null) {
                    callback.onFailed(-100, BroadcastApplication.getAppContext().getResources().getString(R.string.cannot_start_live_by_api_low));
                }
            } else if (info == null && callback != null) {
                callback.onFailed(-100, "info is null");
            } else if (isSpaceOk) {
                if (callback != null) {
                    callback.onSuccess();
                }
                Intent intent = new Intent(context, LiveContainerActivity.class);
                intent.setAction("com.tencent.qqlivebroadcast.main.MainActivity.startLive");
                intent.putExtra("AIM_TO", 6);

                intent.putExtra("com.tencent.qqlivebroadcast.Notice.isStartFromOrder", false);
                intent.putExtra("com.tencent.qqlivebroadcast.Notice.needStartLive.pidinfo", info);
                intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.forceStart", false);
                intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.startRightNow", false);
                intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.needSpeedTest", false);
                intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.liveMode", 2);
                intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.liveType", 20);
                context.startActivity(intent);
            } else {
                if (callback != null) {
                    callback.onFailed(-100, diskReason);
                }
            }
        }
    }

    /**
     * @param context                   外界UI环境
     * @param isStartFromOrder          true：是预约开播
     * @param needSpeedTest             true：需要先测速 false：不用测速
     * @param info                      预约对象
     * @param callback                  返回检测结果
     */
    public void startLive(Context context, boolean isStartFromOrder, boolean needSpeedTest, PidInfo info, SpeedTestCallback callback,
                          boolean isSecretLive) {
        // Needs a non-null context, API level 18 or higher and non-null info; if context is null,
        // nothing happens and the callback is not told.
        if (context != null) {
            Logger.logWarn("LiveHelper", "startLive, context=" + context);
            if (Build.VERSION.SDK_INT < 18) {
                if (callback != null) {
                    callback.onFailed(-100, BroadcastApplication.getAppContext().getResources().getString(R.string.cannot_start_live_by_api_low));
                }
            } else if (info == null) {
                if (callback != null) {
                    callback.onFailed(-100, "info is null");
                }
            } else if (canStartLive()) {
                // A false return means checkFreeTrafficIp already launched, showed the dialog or
                // reported a failure, so returning here avoids a second launchLive. Without
                // network (space-only start) the free-traffic check is skipped.
                if (isNetworkOk()) {
                    boolean suc = checkFreeTrafficIp(context, isStartFromOrder, needSpeedTest, info, callback, isSecretLive);
                    if (!suc) {
                        return;
                    }
                }
                launchLive(context, isStartFromOrder, needSpeedTest, info, callback, isSecretLive);
            } else {
                // The failure reason depends on which rule made canStartLive false. With hardware
                // encoding: a bad device with neither network nor space gives deviceReason, a good
                // device with neither gives networkReason, and anything else gives deviceReason.
                // Without hardware encoding, the device is checked before the network. Example:
                // soft encoding, device ok and network false gives networkReason even when space
                // is ok.
                boolean hasHardEncoder = checkCanUseHWEncoder(false);
                if (hasHardEncoder) {
                    if (!isDeviceOk && !(isNetworkOk || isSpaceOk)) {
                        if (callback != null) {
                            callback.onFailed(-100, deviceReason);
                        }
                    } else if (isDeviceOk && !(isNetworkOk || isSpaceOk)) {
                        if (callback != null) {
                            callback.onFailed(-100, networkReason);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(-100, deviceReason);
                        }
                    }
                } else {
                    if (!isDeviceOk) {
                        if (callback != null) {
                            callback.onFailed(-100, deviceReason);
                        }
                    } else if (!isNetworkOk) {
                        if (callback != null) {
                            callback.onFailed(-100, networkReason);
                        }
                    } else if (callback != null) {
                        callback.onFailed(-100, deviceReason);
                    }
                }
            }
        }
    }

    /**
     * 启动直播
     *
     * @param context                   外界UI环境
     * @param isStartFromOrder          true：是预约开播
     * @param needSpeedTest             true：需要先测速 false：不用测速
     * @param info                      预约对象
     * @param callback                  返回检测结果
     */
    public void launchLive(Context context, boolean isStartFromOrder, boolean needSpeedTest, PidInfo info, SpeedTestCallback callback,
                           boolean isSecretLive) {
        // Checks canStartLive again because this method is also reached from the dialog listener
        // and the delayed runnable. When the check is false, nothing happens and the callback is
        // not told.
        if (canStartLive()) {
            if (callback != null) {
                callback.onSuccess();
            }

            Intent intent = new Intent(context, LiveContainerActivity.class);
            intent.setAction("com.tencent.qqlivebroadcast.main.MainActivity.startLive");
            intent.putExtra("AIM_TO", 5);

            intent.putExtra("com.tencent.qqlivebroadcast.Notice.isStartFromOrder", isStartFromOrder);
            intent.putExtra("com.tencent.qqlivebroadcast.Notice.needStartLive.pidinfo", info);
            intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.forceStart", false);
            intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.startRightNow", false);
            intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.needSpeedTest", needSpeedTest);
            intent.putExtra("com.tencent.qqlivebroadcast.business.notice.fragments.noticesetfragment.mIsSecretLive", isSecretLive);
            intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.liveMode", liveMode);
            // liveType combines the order flag with whether liveMode is 2: an order with mode 2
            // gives 11, any other order gives 10, mode 2 without an order gives 1, and otherwise
            // 0.
            if (isStartFromOrder) {
                if (liveMode == 2)
                    intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.liveType", 11);
                else
                    intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.liveType", 10);
            } else {
                if (liveMode == 2)
                    intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.liveType", 1);
                else
                    intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.liveType", 0);
            }
            // When LiveContainerActivity is already on top, a local broadcast carries the request
            // to it instead of starting another instance.
            Activity topActivity = BroadcastApplication.getTopActivity();
            if (topActivity != null && topActivity instanceof LiveContainerActivity) {
                Logger.logInfo("LiveHelper", "startActivity, topActivity is LiveContainerActivity, just send Broadcast!");
                LocalBroadcastManager.getInstance(BroadcastApplication.getAppContext()).sendBroadcast(intent);
            } else if (context instanceof Activity) {
                Logger.logWarn("LiveHelper", "startActivity");
                Activity activity = (Activity) context;
                Logger.logWarn("LiveHelper", "startLive, taskId=" + activity.getTaskId());
                context.startActivity(intent);
            } else {
                Logger.logWarn("LiveHelper", "startActivity for new task");
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that
                // is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 启动直播
     *
     * @param info          预约对象
     * @param forceStart    true： 强制开播
     * @param startRightNow true：立即开播
     * @param isFromOrder   true：是预约开播
     * @param callback      返回检测结果
     */
    public void startLiveWithPid(PidInfo info, boolean forceStart, boolean startRightNow, boolean isFromOrder, SpeedTestCallback callback) {
        // Runs the same checks as startLive but needs no context. info is checked before the API
        // level, and launches go through launchLiveBroadcast and the context-free overload of
        // checkFreeTrafficIp.
        if (info == null) {
            if (callback != null) {
                callback.onFailed(-100, "info is null");
            }
            return;
        }
        if (Build.VERSION.SDK_INT < 18) {
            if (callback != null) {
                callback.onFailed(-100, BroadcastApplication.getAppContext().getResources().getString(R.string.cannot_start_live_by_api_low));
            }
        } else if (canStartLive()) {
            if (isNetworkOk()) {
                boolean suc = checkFreeTrafficIp(info, forceStart, startRightNow, isFromOrder, callback);
                if (!suc) {
                    return;
                }
            }
            launchLiveBroadcast(info, forceStart, startRightNow, isFromOrder, callback);
        } else {
            // 错误提示依据是否可用硬件编码而不同
            boolean hasHardEncoder = checkCanUseHWEncoder(false);
            if (hasHardEncoder) {
                if (!isDeviceOk && !(isNetworkOk || isSpaceOk)) {
                    if (callback != null) {
                        callback.onFailed(-100, deviceReason);
                    }
                } else if (isDeviceOk && !(isNetworkOk || isSpaceOk)) {
                    if (callback != null) {
                        callback.onFailed(-100, networkReason);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(-100, deviceReason);
                    }
                }
            } else {
                if (!isDeviceOk) {
                    if (callback != null) {
                        callback.onFailed(-100, deviceReason);
                    }
                } else if (!isNetworkOk) {
                    if (callback != null) {
                        callback.onFailed(-100, networkReason);
                    }
                } else if (callback != null) {
                    callback.onFailed(-100, deviceReason);
                }
            }
        }
    }

    /**
     * 启动直播
     *
     * @param info          预约对象
     * @param forceStart    true： 强制开播
     * @param startRightNow true：立即开播
     * @param isFromOrder   true：是预约开播
     * @param callback      返回检测结果
     */
    final void launchLiveBroadcast(PidInfo info, boolean forceStart, boolean startRightNow, boolean isFromOrder, SpeedTestCallback callback) {
        // Only sends a local broadcast with liveType fixed at 10 and no AIM_TO extra. The request
        // reaches only receivers registered with LocalBroadcastManager, and no activity is started
        // here.
        if (canStartLive()) {
            if (callback != null) {
                callback.onSuccess();
            }
            Intent intent = new Intent();
            intent.setAction("com.tencent.qqlivebroadcast.main.MainActivity.startLive");
            intent.putExtra("com.tencent.qqlivebroadcast.Notice.isStartFromOrder", isFromOrder);
            intent.putExtra("com.tencent.qqlivebroadcast.Notice.needStartLive.pidinfo", info);
            intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.forceStart", forceStart);
            intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.startRightNow", startRightNow);
            intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.liveMode", liveMode);
            intent.putExtra("com.tencent.qqlivebroadcast.main.MainActivity.startLive.liveType", 10);
            LocalBroadcastManager.getInstance(BroadcastApplication.getAppContext()).sendBroadcast(intent);
        }
    }

    /**
     * 大王卡使用中免流IP
     *
     * @param context   外界UI环境
     * @param isStartFromOrder          true：是预约开播
     * @param needSpeedTest             true：需要先测速 false：不用测速
     * @param info                      预约对象
     * @param callback                  返回检测结果
     * @return true：继续开播流程；false：已在此处理或失败
     */
    private boolean checkFreeTrafficIp(Context context, boolean isStartFromOrder, boolean needSpeedTest, PidInfo info, SpeedTestCallback callback, boolean isSecretLive) {
        // Returns true to let the caller launch, or false when it launched itself, showed the
        // dialog or reported a failure. Without an active carrier subscription, or when the status
        // is neither -1 nor 1, it returns true and changes nothing.
        if (FeatureSwitches.isCarrierSubscriptionActive()) {
            int currentTencentCloudServerStatus = NativeEncoder.getCurrentTencentCloudServerStatus();
            Logger.logInfo("LiveHelper", "getCurrentTencentCloudServerStatus - >status:" + currentTencentCloudServerStatus);
            // Status -1 fails the start only when there is a callback to report to; with no
            // callback, true is returned and the caller's launch goes ahead.
            if (currentTencentCloudServerStatus == -1) {
                if (callback != null) {
                    callback.onFailed(-100, BroadcastApplication.getAppContext().getResources().getString(R.string.error_info_json_parse));
                    return false;
                }
                return true;
            }

            if (currentTencentCloudServerStatus == 1) {
                //正在使用自由流量IP
                int status = PreferenceUtil.getInt("big_joker_setting", 0);
                Logger.logInfo("LiveHelper", "getLiveNetworkTencentCloudIp - >status:" + status);
                //上次记住的选择
                switch (status) {
                    case 1:
                        //选择继续免流直播
                        NativeEncoder.setUseTencentCloudIp(true);
                        launchLive(context, isStartFromOrder, needSpeedTest, info, callback, isSecretLive);
                        break;
                    case 2:
                        //选择使用付费流量
                        NativeEncoder.setUseTencentCloudIp(false);
                        launchLive(context, isStartFromOrder, needSpeedTest, info, callback, isSecretLive);
                        break;
                    case 0:
                        //未做记住我的选择，弹出选择框
                        String loadMsg = "当前位置采用大王卡免流可能影响直播质量，是否继续免流？";
                        String imgLeftStr = "继续免流直播";
                        // The dialog is built on the top activity, not on the context passed in.
                        Activity activity = BroadcastApplication.getTopActivity();
                        RememberChooseDialog dialog = new RememberChooseDialog(activity,
                                null,
                                loadMsg,
                                imgLeftStr,
                                false, "改用付费流量",
                                false, "记住我的选择",
                                true);
                        dialog.setCallBack(new BigJokerDialogListener(this, context, isStartFromOrder, needSpeedTest, info, callback, isSecretLive));

                        // Posting defers show to the main looper's queue, so it runs on the main
                        // thread whichever thread called startLive; the listener then resumes
                        // through launchLive.
                        mainHandler.post(new ShowDialogRunnable(this, dialog));
                        break;
                }
                return false;
            } else {
                return true;
            }
        }else{
            return true;
        }
    }

    /**
     * 大王卡使用中免流IP
     *
     * @param info                      预约对象
     * @param forceStart                true： 强制开播
     * @param startRightNow             true：立即开播
     * @param isFromOrder               true：是预约开播
     * @param callback                  返回检测结果
     * @return true：继续开播流程；false：已在此处理或失败
     */
    private boolean checkFreeTrafficIp(PidInfo info,
                                       boolean forceStart, boolean startRightNow,
                                       boolean isFromOrder,
                                       SpeedTestCallback callback) {
        // Follows the same flow as the overload above, but the remembered choices call
        // launchLiveBroadcast, and the dialog uses BigJokerDialogListener2 and
        // ShowDialogRunnable2.
        if (FeatureSwitches.isCarrierSubscriptionActive()) {
            int currentTencentCloudServerStatus = NativeEncoder.getCurrentTencentCloudServerStatus();
            Logger.logInfo("LiveHelper", "getCurrentTencentCloudServerStatus - >status:" + currentTencentCloudServerStatus);
            if (currentTencentCloudServerStatus == -1) {
                if (callback != null) {
                    callback.onFailed(-100, BroadcastApplication.getAppContext().getResources().getString(R.string.error_info_json_parse));
                    return false;
                }
                return true;
            }

            if (currentTencentCloudServerStatus == 1) {
                //正在使用自由流量IP
                int status = PreferenceUtil.getInt("big_joker_setting", 0);
                Logger.logInfo("LiveHelper", "getLiveNetworkTencentCloudIp - >status:" + status);
                //上次记住的选择
                switch (status) {
                    case 1:
                        //选择继续免流直播
                        NativeEncoder.setUseTencentCloudIp(true);
                        launchLiveBroadcast(info, forceStart, startRightNow, isFromOrder, callback);
                        break;
                    case 2:
                        //选择使用付费流量
                        NativeEncoder.setUseTencentCloudIp(false);
                        launchLiveBroadcast(info, forceStart, startRightNow, isFromOrder, callback);
                        break;
                    case 0:
                        //未做记住我的选择，弹出选择框
                        String loadMsg = "当前位置采用大王卡免流可能影响直播质量，是否继续免流？";
                        String imgLeftStr = "继续免流直播";
                        Activity activity = BroadcastApplication.getTopActivity();
                        RememberChooseDialog dialog = new RememberChooseDialog(activity,
                                null,
                                loadMsg,
                                imgLeftStr,
                                false, "改用付费流量",
                                false, "记住我的选择",
                                true);
                        dialog.setCallBack(new BigJokerDialogListener2(this, info, forceStart, startRightNow, isFromOrder, callback));

                        mainHandler.post(new ShowDialogRunnable2(this, dialog));
                        break;
                }
                return false;
            } else {
                return true;
            }
        }else{
            return true;
        }
    }

    /**
     * Bound to the main looper; it shows dialogs and also serves BigJokerDialogListener for the
     * one-second delayed restart.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 更新直播模式
     **/
    private void updateLiveMode() {
        // With hardware encoding: network and space give 3, network only gives 1, space only gives
        // 2, and neither gives 0. Without hardware encoding only the network counts, giving 1 or
        // 0, so this method never yields mode 2 or 3 in that case.
        if (checkCanUseHWEncoder(false)) {
            if (isNetworkOk && isSpaceOk) {  //空间足,且有网络
                liveMode = 3;
            } else if (isNetworkOk && !isSpaceOk) {
                liveMode = 1;
            } else if (!isNetworkOk && isSpaceOk) {
                liveMode = 2;
            } else {
                liveMode = 0;
            }
        } else {
            if (isNetworkOk) { //当前有网络
                liveMode = 1;
            } else {
                liveMode = 0;
            }
        }
    }
}
