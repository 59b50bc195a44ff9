/*
 * Abstract carrier subscription whose subclasses supply type, validity, status, IMSI, param and
 * name. It is Parcelable, which lets CarrierManager move it through ContentResolver.call bundles.
 * The base keeps an active flag and a unicomIpFlag that round-trips through JSON. It also offers a
 * static check of whether the current connected network's extra info matches one of the given APN
 * names.
 */
package com.tencent.qqlivebroadcast.component.net.carrier;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.common.util.ConfigUtil;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营商信息实体类，该类定义了运营商信息所需的方法
 *
 */
public abstract class CarrierSubscription implements Parcelable {

    /**
     * Plain flag with its own getter and setter; CarrierManager's change check does not compare
     * it.
     */
    protected boolean active;

    int unicomIpFlag;

    protected void loadFromJson(JSONObject json) {
        // A missing key loads as 0.
        unicomIpFlag = json.optInt("unicomIpFlag", 0);
    }

    protected void saveToJson(JSONObject json) throws JSONException {
        json.put("unicomIpFlag", unicomIpFlag);
    }

    public int getUnicomIpFlag() {
        return unicomIpFlag;
    }

    /*
     * @param newFlag @return true if changed. false if unchanged.
     */
    public boolean setUnicomIpFlag(int newFlag) {
        // Example: with the flag at 1, setting 1 returns false, and setting 2 returns true and
        // stores 2.
        boolean changed = (this.unicomIpFlag != newFlag);
        if (changed) {
            this.unicomIpFlag = newFlag;
        }
        return changed;
    }

    public static boolean isOnCarrierNetwork(@NonNull String... carrierApn) {
        boolean ret = false;
        try {
            // Any Throwable from the service lookup or the matching is logged and reported as
            // false.
            ConnectivityManager connectivityManager = (ConnectivityManager) BroadcastApplication.getAppContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = null;
            // A missing ConnectivityManager or no active network leaves info null, which
            // matchesApn reports as false.
            if (connectivityManager != null) {
                info = connectivityManager.getActiveNetworkInfo();
            }
            ret = matchesApn(info, carrierApn);
        } catch (Throwable t) {
            Logger.logError("CarrierSubscription", t);
        }
        return ret;
    }

    private static boolean matchesApn(NetworkInfo networkInfo, String... carrierApn) {
        boolean networkinfoNotNull = networkInfo != null;
        boolean networkConnected = false;
        String networkExtraInfo = null;
        if (networkinfoNotNull) {
            networkConnected = networkInfo.isConnected();
            networkExtraInfo = networkInfo.getExtraInfo();
        }
        boolean matched = false;
        // Null entries never match, and case is ignored, so "abc" matches extra info "ABC". An
        // empty array leaves matched false and goes straight to the fallback below.
        for (String apn : carrierApn) {
            matched = apn == null ? false : apn.equalsIgnoreCase(networkExtraInfo);
            if (matched) {
                break;
            }
        }
        // 没有匹配到 APN 时，按配置把空的 extraInfo 视为匹配
        if (!matched && ConfigUtil.isAtLeastApi23()) {
            // Empty or null extra info matches only when no APN matched and
            // ConfigUtil.isAtLeastApi23() is true.
            matched = TextUtils.isEmpty(networkExtraInfo);
        }
        // Whatever matched, the result is true only for a non-null, connected network.
        boolean matchApn = networkinfoNotNull && networkConnected && matched;
        Logger.logInfoFormatted("CarrierSubscription", "matchApn()=%b networkinfoNotNull=%b networkConnected=%b, networkExtraInfo=%s",
                matchApn, networkinfoNotNull, networkConnected, networkExtraInfo);
        return matchApn;
    }

    /**
     *
     * @return true 成功订阅
     */
    public abstract boolean isValid();

    /**
     * @return 运营商订阅获取订阅状态 Subscribe status.
     */
    public abstract int getStatus();

    /**
     * 运营商类型
     */
    public abstract int getType();

    public abstract boolean isSupported();

    /**
     * Sim Imsi
     */
    public abstract String getImsi();

    /**
     * 获取运营商参数
     *
     * @return 运营商参数
     */
    public abstract String getParam();

    public abstract void refresh();

    /**
     * 获取运营商名称
     *
     * @return 运营商名称
     */
    public abstract String getName();

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
