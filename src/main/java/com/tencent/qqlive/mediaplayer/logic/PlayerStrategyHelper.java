/*
 * Chooses one device-specific configuration from a JSON strategy list and hands it to
 * MediaPlayerConfig.applyStrategy. parseStrategies runs on a background executor thread, where it
 * copies the current device identity and build facts into static fields. It then scans the
 * 'strategys' array twice: first for the earliest entry whose condition names this device by uin,
 * guid, imei or device_id, then for the earliest entry without identity keys whose model, channel,
 * player version, cpu and OS conditions all match. At most one strategy is applied per call. The
 * match helpers read the static fields, so their results are meaningful only after parseStrategies
 * has filled them.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.util2.DeviceUtils;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.util2.ThreadUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 策略的帮助类，用于识别并设置适应当前机型的设置参数
 */
public class PlayerStrategyHelper{
    
    //按照QQ号匹配
    static String uin = null;
    
    /**
     * Assigned on the worker thread in parseStrategies just before matching. They stay null until
     * the first parse runs, and equalsIgnoreCase against a null field is simply false.
     */
    static String model = null;
    static String osVersion = null;
    static String guid = null;
    static String deviceId = null;
    static String imei = null;
    static String playerChannelId = null;
    static String cpuName = null;
    static String playerVersion = null;

    /**
     * uin、guid、imei、device_id中任一项与当前设备一致即匹配
     */
    static boolean matchesDeviceCondition(JSONObject jsonObject) {
        // Starts false and ORs in each identity key the condition supplies, so one matching key is
        // enough. For example, a condition with uin and imei matches a device whose imei equals
        // the trimmed value ignoring case, even when uin differs.
        boolean matchesCondition = false;
        JSONObject conditionObject = jsonObject.optJSONObject("condition");        
        if (conditionObject != null) {
            // optString gives an empty string for an absent key, so absent keys are skipped rather
            // than compared.
            String uin_ret = conditionObject.optString("uin");
            if(!TextUtils.isEmpty(uin_ret)) {
               matchesCondition = uin_ret.trim().equalsIgnoreCase(uin);
            }
            
            String guid_ret = conditionObject.optString("guid");
            if(!TextUtils.isEmpty(guid_ret)) {
                matchesCondition = (matchesCondition || guid_ret.trim().equalsIgnoreCase(guid));
            }
            
            String imei_ret = conditionObject.optString("imei");
            if(!TextUtils.isEmpty(imei_ret)) {
                matchesCondition = (matchesCondition || imei_ret.trim().equalsIgnoreCase(imei));
            }
            
            String device_Id = conditionObject.optString("device_id");
            if(!TextUtils.isEmpty(device_Id)) {
                matchesCondition = (matchesCondition || device_Id.trim().equalsIgnoreCase(deviceId));
            }
        }
        return matchesCondition;
    }

    /**
     * 所有已给出的机型、渠道号、播放器版本、cpu、系统版本条件都一致才匹配
     */
    static boolean matchesModelCondition(JSONObject jsonObject) {
        // Starts true and ANDs in each configured key, so a missing or empty condition matches
        // every device. For example, a condition with model and os_ver matches only when both
        // equal the device values ignoring case. os_ver is compared as an exact string, so 9 does
        // not match a device reporting 9.0.
        boolean matchesCondition = true;
        JSONObject conditionObject = jsonObject.optJSONObject("condition");        
        if (conditionObject != null) {
            String temp = conditionObject.optString("model");
            
            if(!TextUtils.isEmpty(temp)) {
               // Assigns rather than ANDs because this is the first check and the flag is still
               // true.
               matchesCondition = temp.trim().equalsIgnoreCase(model);
            }
            
            temp = conditionObject.optString("player_channel_id");
            if(!TextUtils.isEmpty(temp)) {
                matchesCondition = (matchesCondition && temp.trim().equalsIgnoreCase(playerChannelId));
            }
            
            temp = conditionObject.optString("player_ver");
            if(!TextUtils.isEmpty(temp)) {
                matchesCondition = (matchesCondition && temp.trim().equalsIgnoreCase(playerVersion));
            }
            
            temp = conditionObject.optString("cpuname");
            if(!TextUtils.isEmpty(temp)) {
                matchesCondition = (matchesCondition && temp.trim().equalsIgnoreCase(cpuName));
            }
            
            temp = conditionObject.optString("player_channel_id");
            if(!TextUtils.isEmpty(temp)) {
                matchesCondition = (matchesCondition && temp.trim().equalsIgnoreCase(playerChannelId));
            }
            
            temp = conditionObject.optString("os_ver");
            if(!TextUtils.isEmpty(temp)) {
                matchesCondition = (matchesCondition && temp.trim().equalsIgnoreCase(osVersion));
            }
            
        }
        return matchesCondition;
    }


    /**
     * True when the condition carries any identity key. The model pass uses it to exclude
     * identity-targeted entries; matchesModelCondition ignores identity keys, so an entry holding
     * only a uin would otherwise match every device.
     */
    private static boolean hasDeviceCondition(JSONObject jsonObject) {
        JSONObject conditionObject = jsonObject.optJSONObject("condition");
        return conditionObject != null && (!TextUtils.isEmpty(conditionObject.optString("uin"))
                || !TextUtils.isEmpty(conditionObject.optString("guid"))
                || !TextUtils.isEmpty(conditionObject.optString("imei"))
                || !TextUtils.isEmpty(conditionObject.optString("device_id")));
    }

    /** 获取当前清晰度对象下标
     * 
     * @return 参数为空或未找到时返回-1
     */
    public static int indexOfDefinition(TVK_NetVideoInfo.DefnInfo currentSelectDefn, List<TVK_NetVideoInfo.DefnInfo> defnInfoList) {
        // Matching uses List.indexOf, and so the DefnInfo equals method, so the first equal
        // element wins. The method returns -1 both for null arguments and when no element matches.
        if(currentSelectDefn == null || defnInfoList == null) {
            return -1;
        }
        
        return defnInfoList.indexOf(currentSelectDefn);
    }
    
    /**
     * 解析平台策略下发的内容，并根据具体的机型的不同来动态调整播放器参数
     * @param strategys 策略内容
     */
    public static void parseStrategies(final String strategys) {
        // Empty input is only logged. No strategy is applied and the static fields keep their
        // earlier values.
        if(TextUtils.isEmpty(strategys)) {
            Logger.log("PlayerStrategyHelper.java", 0, 40, "MediaPlayerMgr", "parseStrategys(), strategys is empty");
        } else {
            Logger.log("PlayerStrategyHelper.java", 0, 40, "MediaPlayerMgr", "parseStrategys()" + strategys);
            try {
                // Parsing and matching run on the shared executor, so the strategy is applied
                // after this method has returned and on another thread. The outer catch only
                // covers a failure to submit the task.
                ThreadUtils.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object;
                        try {
                            // Invalid JSON throws here and ends in the catch below, which logs it
                            // and applies nothing.
                            object = new JSONObject(strategys);
                            if (object != null) {
                                // Every device fact is refreshed before matching, because both
                                // match helpers compare against these static fields.
                                uin = TencentVideo.getQQ();
                                model = android.os.Build.MODEL;
                                osVersion = android.os.Build.VERSION.RELEASE;
                                guid = TencentVideo.getStaGuid();
                                deviceId = DeviceUtils.getDeviceId(TencentVideo.getApplicationContext());
                                imei = DeviceUtils.getImei(TencentVideo.getApplicationContext());
                                playerChannelId = PlayerStrategy.getChannelId();
                                cpuName = DeviceUtils.getCpuName();
                                playerVersion = PlayerStrategy.getVersionName();
                                
                                // If the 'strategys' array is absent, jsonArray is null. The loop
                                // below then throws, and the inner catch only logs it.
                                JSONArray jsonArray = object.optJSONArray("strategys");
                                JSONObject tempObject = null;
                                boolean findQQMatch = false;
                                // Identity pass: the first entry naming this device wins and the
                                // method returns, so later entries, including model-only ones, are
                                // never considered. A null entry leaves findQQMatch false and is
                                // skipped.
                                for(int i=0; i<jsonArray.length(); i++) {
                                    tempObject = jsonArray.optJSONObject(i);
                                    if(tempObject != null) {
                                       findQQMatch = matchesDeviceCondition(tempObject);
                                    }
                                    
                                    if(findQQMatch) {
                                        // applyStrategy receives the whole entry, condition object
                                        // included.
                                        MediaPlayerConfig.applyStrategy(tempObject);
                                        return;
                                    }
                                }
                                
                                // A strategy with an empty condition matches here. Placed late in
                                // the list, it acts as a fallback when nothing earlier matched.
                                // Entries with an identity condition are only applied by the pass above.
                                for(int i=0; i<jsonArray.length(); i++) {
                                    tempObject = jsonArray.optJSONObject(i);
                                    if(tempObject != null) {
                                       // An entry with no condition object at all also qualifies
                                       // here, since both helpers treat a missing condition as no
                                       // constraint.
                                       findQQMatch = !hasDeviceCondition(tempObject) && matchesModelCondition(tempObject);
                                    }
                                    
                                    if(findQQMatch) {
                                        MediaPlayerConfig.applyStrategy(tempObject);
                                        return;
                                    }
                                }
                                
                            }
                        } catch (Throwable e) {
                            // Any failure during parsing, matching or applying is logged and
                            // swallowed, so the caller of parseStrategies is never told about it.
                            Logger.log("PlayerStrategyHelper.java", 0, 10, "MediaPlayerMgr", "parseStrategys()" + e.toString());
                        }
                        
                    }
                });
            } catch (Throwable e) {
                Logger.logException("MediaPlayerMgr", e);
            }
        }
    }
}
