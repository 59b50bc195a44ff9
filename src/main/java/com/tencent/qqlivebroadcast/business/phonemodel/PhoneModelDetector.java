/*
 * Decides whether this device may broadcast live, in two ways. checkWhiteList matches the
 * lowercase "brand|model" string against a remotely configured list. startDetect runs the
 * detection engine on a background thread, and its result is scored against configured CPU and GPU
 * thresholds. One lazily created instance holds the latest activity, the views, the config and the
 * listener, and setViews must run before startDetect. onDetectEvent stores the pass/fail verdict
 * in shared preferences and forwards events to the listener, and the static helpers read those
 * flags back.
 */
package com.tencent.qqlivebroadcast.business.phonemodel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.TextureView;

import com.tencent.qqlivebroadcast.util.PrefsUtils;
import com.tencent.qqlivebroadcast.business.recorder.opengl.LiveGLSurfaceView;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.component.encoder.views.CollectorStatusListener;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.core.DetectResult;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.core.engine.PhoneModelDetectEngine;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.core.sink.DetectEventSink;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.bean.PhoneModelConfig;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.view.dialog.CommonScrollDialog;

import java.lang.ref.SoftReference;
import java.util.StringTokenizer;

public class PhoneModelDetector implements CollectorStatusListener, DetectEventSink {

    private static final String TAG = "PhoneModelDetect";

    private static PhoneModelDetector instance;
    /**
     * A soft reference, so the detector does not keep the activity alive; it may read as null once
     * that activity has been collected.
     */
    private SoftReference<Activity> activityRef;
    /**
     * Lowercased "brand|model" string, e.g. BRAND "Foo" and MODEL "Bar-1" give "foo|bar-1".
     */
    private String phoneModel;
    private TextureView textureView;
    private LiveGLSurfaceView glSurfaceView;
    private PhoneModelConfig phoneModelConfig;
    private PhoneModelListener listener;

    private CommonScrollDialog dialog = null;

    private PhoneModelDetector(Activity activity) {
        if (activity != null) {
            this.activityRef = new SoftReference<Activity>(activity);
        }

        this.phoneModel = Build.BRAND + "|" + Build.MODEL;
        this.phoneModel = this.phoneModel.toLowerCase();
    }

    /**
     * Only the first call constructs the instance. Later calls replace the stored activity when
     * given a non-null one and keep the old reference when given null.
     */
    public static PhoneModelDetector getInstance(Activity activity) {
        if (instance == null) {
            synchronized (PhoneModelDetector.class) {
                if (instance == null) {
                    instance = new PhoneModelDetector(activity);
                }
            }
        } else {
            if (activity != null) {
                instance.activityRef = new SoftReference<Activity>(activity);
            }
        }
        return instance;
    }

    /**
     * Must run before startDetect, which reads the config for its hardware-codec level and hands
     * these views to the engine; the listener receives the events handled in onDetectEvent.
     */
    public final void setViews(TextureView textureView, LiveGLSurfaceView glSurfaceView, PhoneModelConfig config, PhoneModelListener listener) {
        this.textureView = textureView;
        this.glSurfaceView = glSurfaceView;
        this.phoneModelConfig = config;
        this.listener = listener;
    }

    /**
     * Writes the verdict and the completion mark in separate commits, so a failure while writing
     * the verdict still records that the check completed.
     */
    public static void saveWhiteListResult(boolean result) {
        try {
            SharedPreferences.Editor editor = PrefsUtils.getPrefs("PhoneModelDetect_xml").edit();
            editor.putBoolean("iswhitelistchecksuccessed", result);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        try {
            SharedPreferences.Editor editor = PrefsUtils.getPrefs("PhoneModelDetect_xml").edit();
            editor.putBoolean("iswhitelistcheckComplete", true);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Returns false when no verdict has been saved yet; true comes back only from a stored pass or
     * when reading preferences throws.
     */
    public static boolean isWhiteListPassed() {
        boolean result = true;

        try {
            result = PrefsUtils.getPrefs("PhoneModelDetect_xml").getBoolean("iswhitelistchecksuccessed", false);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return result;
    }

    /**
     * True once saveWhiteListResult has run at least once; false on error.
     */
    public static boolean isWhiteListCheckComplete() {
        boolean result = false;

        try {
            result = PrefsUtils.getPrefs("PhoneModelDetect_xml").getBoolean("iswhitelistcheckComplete", false);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return result;
    }

    public final boolean startDetect() {

        Logger.log(TAG, "detectPhoneModel", 2);

        PhoneModelDetectEngine.getInstance().init(this.textureView, this, this.phoneModelConfig.getHwCodecOkLevel());
        PhoneModelDetectEngine.getInstance().setEventSink(this);
        PhoneModelDetectEngine.getInstance().setGlSurfaceView(this.glSurfaceView);
        // Only an activity still held by the soft reference supplies the application context;
        // otherwise the engine's context is left as it was.
        Activity activity = this.activityRef != null ? this.activityRef.get() : null;
        if (activity != null) {
            PhoneModelDetectEngine.getInstance().setContext(activity.getApplicationContext());
        }

        // The engine starts on a new thread, so this returns true at once, before any result
        // exists.
        Thread threadDetect = new Thread(new DetectRunnable(this));
        threadDetect.start();

        return true;
    }

    public static void stopDetect() {
        PhoneModelDetectEngine.getInstance().stop();
    }

    @Override
    public final void onDetectEvent(int msg, float result, Object object) {
        // Event 7 carries a DetectResult, which is scored, persisted and then passed to the
        // listener. Event 9 signals completion, and event 8 carries a String to log. Other codes
        // are ignored.
        if (msg == 7) {
            // detection result available
            if (true == isDeviceSupported((DetectResult) object, this.phoneModelConfig)) {
                saveWhiteListResult(true);
            } else {
                saveWhiteListResult(false);
            }

            if (null != this.listener) {
                this.listener.onDetectResult((DetectResult) object);
            }
        } else if (msg == 9) {
            // detection finished
            if (null != this.listener) {
                this.listener.onDetectFinished();
            }
        } else if (msg == 8) {
            // log message from the detector
            Logger.log(TAG, "message = " + (String) object, 2);
        }
    }

    /**
     * The do/while(false) lets each failed check break out with false. A negative media-codec
     * score fails outright. Otherwise the GPU and CPU scores must each reach the configured level,
     * e.g. a GPU score of 50 against level 60 fails, while 60 passes.
     */
    public static boolean isDeviceSupported(DetectResult current, PhoneModelConfig data) {
        boolean isSupportLive = false;

        do {
            if (current.getMediaCodecScore() < 0) {
                break;
            }

            if (current.getGpuScore() < data.getGpuScoreLevel()) {
                Logger.log("", "CurrentDevice GPU Score: " + current.getGpuScore()
                        + " but: startLevel: " + data.getGpuScoreLevel(), 4);
                break;
            }

            if (current.getCpuScore() < data.getCpuScoreLevel()) {
                Logger.log("", "CurrentDevice CPU Score: " + current.getCpuScore()
                        + " but: startLevel: " + data.getCpuScoreLevel(), 4);
                break;
            }

            Logger.log(TAG, "isDeviceSupportLive : true", 2);

            isSupportLive = true;
        } while (false);

        return isSupportLive;
    }

    /**
     * Collector status changes and errors are ignored.
     */
    @Override
    public final void onStatusChanged(int status) {
    }

    @Override
    public final void onError(int error) {
    }

    /**
     * Consulted only when the "whiteliston" config equals 1; with that switch off, or an empty
     * "whitephonemodel" list, the result is false. The whole lowercased list is first searched for
     * the device string. Failing that, the list is split on ';', and an entry with two or three
     * '|' fields passes if its second field occurs in the device string.
     */
    public final boolean checkWhiteList() {
        boolean bInWhiteList = true;

        if (null == this.phoneModel || true == this.phoneModel.isEmpty()) {
            this.phoneModel = Build.BRAND + "|" + Build.MODEL;
            this.phoneModel = this.phoneModel.toLowerCase();
        }

        Logger.log(TAG, "mStrPhoneModel = " + this.phoneModel, 2);

        if (null == this.phoneModel || true == this.phoneModel.isEmpty()) {
            bInWhiteList = false;
        } else {
            do {
                String keyWhiteListOn = "whiteliston";

                if (AppConfig.getConfig(keyWhiteListOn, 0L) == 1L)
                {
                    String keyWhitePhoneModel = "whitephonemodel";
                    String strDefWhitePhoneModel = "";

                    String strWhitePhoneModel = AppConfig.getConfig(keyWhitePhoneModel, strDefWhitePhoneModel);

                    Logger.log("", "Go white list dect: strWhitePhoneModel = "
                            + strWhitePhoneModel, 2);

                    if (null != strWhitePhoneModel && !"".equals(strWhitePhoneModel)) {
                        strWhitePhoneModel = strWhitePhoneModel.toLowerCase();

                        // Example: the device "foo|bar-1" is found inside the list
                        // "foo|bar-1;baz|q2", so it passes without any splitting.
                        if (strWhitePhoneModel.indexOf(this.phoneModel) != -1) {
                            bInWhiteList = true;
                            break;
                        }

                        bInWhiteList = false;

                        // entries are separated by ';', each entry's fields by '|'
                        String strKeyWord = ";";
                        // StringTokenizer treats consecutive separators as one, so no empty
                        // entries appear.
                        String[] token = splitString(strWhitePhoneModel, strKeyWord);

                        for (String str : token) {
                            String[] strTemp = splitString(str, "|");
                            // For the entry "foo|bar|x", the field "bar" is tried against the
                            // device string; entries with one field, or more than three, are
                            // skipped.
                            if (strTemp.length < 2 || strTemp.length > 3)
                                continue;

                            if (this.phoneModel.indexOf(strTemp[1]) != -1) {
                                bInWhiteList = true;
                                break;
                            }
                        }

                        // The failure is logged only while the activity is still alive. The break
                        // that follows skips the reset to false after this block, so the computed
                        // result stands.
                        if (false == bInWhiteList &&
                                ((this.activityRef != null && this.activityRef.get() != null ? this.activityRef.get() : null) != null) &&
                                !(this.activityRef != null && this.activityRef.get() != null ? this.activityRef.get() : null).isDestroyed()) {
                            Logger.log(TAG, "机型验证白名单验证失败, mStrPhoneModel=" + this.phoneModel, 4);
                        }
                        break;
                    }
                }

                // Reached when the switch is not 1 or the configured list is null or empty.
                bInWhiteList = false;
            } while (false);
        }

        return bInWhiteList;
    }


    /**
     * Returns null for a null or empty input or separator, and otherwise the tokens in order;
     * input made only of separators yields an empty array.
     */
    private static String[] splitString(String strName, String strKey) {
        int i = 0;
        String[] strLst = null;

        if ((null == strName) || (true == strName.isEmpty()) || (null == strKey) || (true == strKey.isEmpty())) {
            return strLst;
        }

        StringTokenizer st = new StringTokenizer(strName, strKey);

        strLst = new String[st.countTokens()];

        while (st.hasMoreTokens()) {
            strLst[i++] = st.nextToken();
        }

        return strLst;
    }
}
