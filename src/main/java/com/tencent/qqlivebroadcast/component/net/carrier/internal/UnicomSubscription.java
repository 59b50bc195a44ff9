/*
 * Holds one SIM's Unicom subscription record, keyed by IMSI, and turns it into status codes,
 * request parameters and stored text. parse rebuilds a record from either a JSON form or an older
 * colon-separated form. toString and getName write the record back as JSON through a cached string
 * that refresh() and resetState clear. getStatus maps subscribeState and the check times to a
 * status, isValid and getPlayValidateCode2 build on that status, and isSupported needs both a zero
 * play code and subType 2. setUserMob2, copyStateFrom and applyServerState update the record from
 * a new mobile token, from another record or from a server reply, and each reports whether
 * anything changed.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.component.carrier.config.UnicomConfig;
import com.tencent.qqlivebroadcast.component.carrier.subscription.DesDecryptor;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierSubscription;
import com.tencent.qqlivebroadcast.component.net.carrier.unicom.Subscription;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ServerTimeUtil;

import java.util.Calendar;

import org.json.JSONObject;

public class UnicomSubscription extends CarrierSubscription {

    String   imsi;
    String   userMob        = "";
    boolean  mobFromSms;
    boolean  mobFromTencent;
    long     lastNetMobTime;
    long     subscribedDate;
    String   userPhone      = "";
    /**
     * The default 3 is outside the mapped states 0 and 1, so getStatus reports -1 for it once a
     * mobile and a check time exist.
     */
    int      subscribeState = 3;
    long     lastCheckSubscriptionTime;
    long     lastStateChangeTime;
    /**
     * -1 is the unset value that resetState and resetHollywoodStatus restore.
     */
    int      hollywoodStatus        = -1;
    int      trafficRecordDate;
    /**
     * trafficMegaBytes counts against the limit only while trafficRecordDate equals the current
     * yyyyMM value.
     */
    int      trafficMegaBytes;
    /**
     * -1 means unknown. isSupported needs the value 2, and getParam sends it as unicomtype.
     */
    int      subType                = -1;
    @Nullable
    String   realUserPhone;
    boolean  noMobStoredOnTencent;

    /**
     * Holds the cached text from buildJson, which is not written to the Parcel. refresh and
     * resetState set it to null so that the next toString rebuilds it.
     */
    private transient volatile String cachedString;

    public UnicomSubscription() {
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isSupported() {
        int subType = getSubType();
        Logger.logInfo("subtype:" + subType);
        // A play code of 0 needs a valid status, the 3gnet network and no reached traffic limit.
        return getPlayValidateCode2() == 0 && subType == 2;
    }

    @Override
    public boolean isValid() {
        int status = getStatus();
        // Statuses 1 and 2 from getStatus count as valid, while 0, -1 and -2 do not.
        return status == 1 || status == 2;
    }

    /**
     * The codes are 1 for not valid, 2 for valid but off 3gnet, 5 for the same case while active
     * is set, 3 for on 3gnet but over the traffic limit, and 0 for playable. For example, status 2
     * off the network with active true gives 5. The next call on the network clears active and,
     * under the limit, gives 0.
     */
    public int getPlayValidateCode2() {
        int code = 0;
        if (!isValid()) {
            code = 1;
        } else if (!isOnCarrierNetwork(new String[]{"3gnet"})) {
            if (active) {
                code = 5;
            } else {
                code = 2;
            }
        } else {
            active = false;   // Reset active flag on entering carrier data network
            if (isTrafficLimitReached()) {
                code = 3;
            }
        }
        Logger.logInfoFormatted("CarrierUnicomSubscription", "getPlayValidateCode()=%d hash=%s@%d",
                code, getClass().getSimpleName(), System.identityHashCode(this));
        return code;
    }

    private boolean isTrafficLimitReached() {
        boolean reached = false;
        // The limit applies only when the config switch is on (default "true") and the record
        // month equals the current month, so traffic from an earlier month never counts. Without
        // server time, the current value is -999.
        if ("true".equalsIgnoreCase(AppConfig.getConfig("unicomTrafficLimitEnable", "true"))
                && trafficRecordDate == getCurrentYearMonth()) {
            // The default is 6144, so a record of 6144 for this month already reaches the limit.
            long limit = AppConfig.getConfig("unicomTrafficLimit", 6144L);
            if (trafficMegaBytes >= limit) {
                reached = true;
            }
        }
        return reached;
    }

    // Encodes the current month as yyyyMM, or -999 when no time is available
    private int getCurrentYearMonth() {
        long time = ServerTimeUtil.getServerTime();
        int yearMonth;
        if (time == 0L) {
            yearMonth = -999;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            // Calendar.MONTH is zero-based, hence the +1. Month index 11 in year Y gives Y*100+12.
            yearMonth = calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1;
        }
        return yearMonth;
    }

    @Override
    public int getStatus() {
        int status;
        // Without a usable phone or a completed check, the status is 0 whatever subscribeState
        // holds.
        if (!hasUserMobile() || lastCheckSubscriptionTime == 0L) {
            status = 0;
        } else {
            switch (subscribeState) {
            case 0:
                status = 1;
                break;
            case 1:
                // still valid until ten minutes before the subscribed date
                if (ServerTimeUtil.getServerTime() < subscribedDate - 600000L) {
                    status = 2;
                } else {
                    // For example, with subscribedDate T and server time T minus 5 minutes, the
                    // time is past T minus 10 minutes, so the status is -2.
                    status = -2;
                }
                break;
            default:
                status = -1;
                break;
            }
        }

        Logger.logInfoFormatted("CarrierUnicomSubscription",
                "getSubscriptionStatus()=%d hash=%s@%d", status, getClass().getSimpleName(), System.identityHashCode(this));
        return status;
    }

    public long getSubscribedDate() {
        return subscribedDate;
    }

    public void resetHollywoodStatus() {
        // Clears the cached text only when the value actually changes.
        if (hollywoodStatus != -1) {
            hollywoodStatus = -1;
            refresh();
        }
    }

    /**
     * Accepts two stored forms. One is JSON between the first '{' and the last '}', with
     * surrounding text ignored. The other is the older colon-separated form. A null input reads as
     * empty and yields a default record with this imsi.
     */
    public static UnicomSubscription parse(@NonNull String imsi, @Nullable String spString) {
        UnicomSubscription sub = new UnicomSubscription();
        if (spString == null)
            spString = "";

        int iStart = spString.indexOf('{');
        int iEnd = spString.lastIndexOf('}');
        if (iStart >= 0 && iEnd > iStart) {
            try {
                JSONObject json = new JSONObject(spString.substring(iStart, iEnd + 1));
                // Missing keys fall back to the field defaults, and imsi falls back to the
                // argument.
                sub.imsi = json.optString("imsi", imsi);
                sub.userMob = json.optString("userMob", "");
                sub.mobFromSms = json.optBoolean("mobFromSMS", false);
                sub.mobFromTencent = json.optBoolean("mobFromTencent", false);
                sub.lastNetMobTime = json.optLong("lastNetMobTime", 0);
                sub.subscribedDate = json.optLong("subscribedDate", 0);
                sub.userPhone = json.optString("userPhone", "");
                sub.subscribeState = json.optInt("subscribeState", 3);
                sub.lastCheckSubscriptionTime = json.optLong("lastCheckSubscriptionTime", 0L);
                sub.lastStateChangeTime = json.optLong("lastStateChangeTime", 0L);
                // The lowercase key "hollywoodstatus" matches the one that buildJson writes.
                sub.hollywoodStatus = json.optInt("hollywoodstatus", -1);
                sub.trafficRecordDate = json.optInt("trafficRecordDate", 0);
                sub.trafficMegaBytes = json.optInt("trafficMegaBytes", 0);
                sub.subType = json.optInt("subType", -1);
                sub.realUserPhone = json.optString("realUserPhone", "");
                sub.noMobStoredOnTencent = json.optBoolean("noMobStoredOnTencent", false);

                // Fields kept by the base class are read from the same JSON object.
                sub.loadFromJson(json);
            } catch (Throwable e) {
                Logger.logError("CarrierUnicomSubscription", e);
            }
        } else {
            sub.imsi = imsi;
            try {
                // The limit of -1 keeps trailing empty fields, so positions stay fixed. For
                // example, "5:true:m:p:9:0:7" has 7 fields and gives IP flag 1 and subscribeState
                // 0.
                String[] parts = spString.split(":", -1);
                // With fewer than 7 fields, every value stays at its default.
                if (parts.length > 6) {
                    sub.lastStateChangeTime = Long.parseLong(parts[0]);
                    // Boolean.parseBoolean maps "true" in any case to IP flag 1, and any other
                    // text to -1.
                    sub.setUnicomIpFlag(Boolean.parseBoolean(parts[1]) ? 1 : -1);
                    sub.userMob = parts[2];
                    sub.userPhone = parts[3];
                    sub.subscribedDate = Long.parseLong(parts[4]);
                    sub.subscribeState = Integer.parseInt(parts[5]);
                    sub.lastCheckSubscriptionTime = Long.parseLong(parts[6]);
                }
                // With more than 8 fields, index 7 is the SMS flag and lastNetMobTime is set to 0.
                // Index 8 is not read.
                if (parts.length > 8) {
                    sub.mobFromSms = Boolean.parseBoolean(parts[7]);
                    sub.lastNetMobTime = 0;
                }
                if (parts.length > 9) {
                    sub.hollywoodStatus = Integer.parseInt(parts[9]);
                }
                if (parts.length > 10) {
                    sub.mobFromTencent = Boolean.parseBoolean(parts[10]);
                }
                // The traffic fields need more than 12 fields, at indices 11 and 12.
                if (parts.length > 12) {
                    sub.trafficRecordDate = Integer.parseInt(parts[11]);
                    sub.trafficMegaBytes = Integer.parseInt(parts[12]);
                }
            } catch (Throwable e) {
                Logger.logError("CarrierUnicomSubscription", e);
            }

            // Only the colon form drops its state when no phone is present. resetState keeps
            // userMob, userPhone and the IP flag.
            if (!sub.hasUserMobile()) {
                sub.resetState();
            }
        }
        // Covers a JSON record whose imsi is empty.
        if (TextUtils.isEmpty(sub.imsi)) {
            sub.imsi = imsi;
        }
        return sub;
    }

    @Override
    public void refresh() {
        // Only clears the cached text, since the fields themselves are already current.
        cachedString = null;
    }

    private String buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("imsi", imsi);
            json.put("userMob", userMob);
            json.put("mobFromSMS", mobFromSms);
            json.put("mobFromTencent", mobFromTencent);
            json.put("lastNetMobTime", lastNetMobTime);
            json.put("subscribedDate", subscribedDate);
            json.put("userPhone", userPhone);
            json.put("subscribeState", subscribeState);
            json.put("lastCheckSubscriptionTime", lastCheckSubscriptionTime);
            json.put("lastStateChangeTime", lastStateChangeTime);
            json.put("hollywoodstatus", hollywoodStatus);
            json.put("trafficRecordDate", trafficRecordDate);
            json.put("trafficMegaBytes", trafficMegaBytes);
            json.put("subType", subType);
            json.put("realUserPhone", realUserPhone);
            json.put("noMobStoredOnTencent", noMobStoredOnTencent);

            // Base-class fields are added to the same object. Any failure is logged, and the JSON
            // built so far is still returned.
            saveToJson(json);
        } catch (Throwable e) {
            Logger.logError("CarrierUnicomSubscription", e);
        }
        String jsonStr = json.toString();
        return jsonStr == null ? "" : jsonStr;
    }

    @Override
    public String toString() {
        // The text is built lazily and reused until refresh or resetState clears it.
        if (cachedString == null) {
            cachedString = buildJson();
        }
        return cachedString;
    }

    @Override
    public String getName() {
        // Puts the older colon form's default fields in front of the JSON. That prefix holds no
        // braces, so parse finds the JSON and skips the prefix when reading it back.
        String param = "0:false:::0:3:0:false:0:-1:false:0:0:" + toString();
        Logger.logInfo("CarrierUnicomSubscription", "getStringForSave() = " + param);
        return param;
    }

    @Override
    public String getImsi() {
        return imsi;
    }

    @Override
    public String getParam() {
        String phone = userPhone;
        // userPhone is used first and realUserPhone is the fallback. With neither, the parameter
        // is empty. For example, phone P and subType 2 give "unicom=P&unicomtype=2".
        if (TextUtils.isEmpty(phone)) {
            phone = realUserPhone;
        }
        String param = TextUtils.isEmpty(phone) ? "" : ("unicom=" + phone + "&unicomtype=" + subType);
        return param;
    }

    public int getSubType() {
        return subType;
    }

    @Nullable
    public String getRealUserPhone() {
        return realUserPhone;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserMob() {
        return userMob;
    }

    void resetState() {
        // Clears the subscription, traffic and active state. It keeps imsi, userMob, userPhone,
        // the mob source flags, lastNetMobTime and the IP flag.
        subscribeState = 3;
        lastCheckSubscriptionTime = 0L;
        subscribedDate = 0L;
        lastStateChangeTime = 0L;
        hollywoodStatus = -1;
        trafficMegaBytes = 0;
        trafficRecordDate = 0;
        subType = -1;
        realUserPhone = null;
        cachedString = null;
        noMobStoredOnTencent = false;
        active = false;
    }

    public boolean hasUserMobile() {
        // Either both userMob and userPhone, or realUserPhone alone, counts as having a mobile.
        return (!TextUtils.isEmpty(userMob) && !TextUtils.isEmpty(userPhone)) || !TextUtils.isEmpty(realUserPhone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly. active and the IP flag are
     * written as well, while cachedString is not.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imsi);
        dest.writeString(userMob);
        dest.writeByte(mobFromSms ? (byte) 1 : (byte) 0);
        dest.writeByte(mobFromTencent ? (byte) 1 : (byte) 0);
        dest.writeLong(lastNetMobTime);
        dest.writeLong(subscribedDate);
        dest.writeString(userPhone);
        dest.writeInt(subscribeState);
        dest.writeLong(lastCheckSubscriptionTime);
        dest.writeLong(lastStateChangeTime);
        dest.writeInt(hollywoodStatus);
        dest.writeInt(trafficRecordDate);
        dest.writeInt(trafficMegaBytes);
        dest.writeInt(subType);
        dest.writeString(realUserPhone);
        dest.writeByte(noMobStoredOnTencent ? (byte) 1 : (byte) 0);
        dest.writeByte(active ? (byte) 1 : (byte) 0);
        dest.writeInt(getUnicomIpFlag());
    }

    /**
     * Reads in writeToParcel's order, so a change on one side has to be made on the other.
     */
    protected UnicomSubscription(Parcel in) {
        imsi = in.readString();
        userMob = in.readString();
        mobFromSms = in.readByte() != 0;
        mobFromTencent = in.readByte() != 0;
        lastNetMobTime = in.readLong();
        subscribedDate = in.readLong();
        userPhone = in.readString();
        subscribeState = in.readInt();
        lastCheckSubscriptionTime = in.readLong();
        lastStateChangeTime = in.readLong();
        hollywoodStatus = in.readInt();
        trafficRecordDate = in.readInt();
        trafficMegaBytes = in.readInt();
        subType = in.readInt();
        realUserPhone = in.readString();
        noMobStoredOnTencent = in.readByte() != 0;
        active = in.readByte() != 0;
        setUnicomIpFlag(in.readInt());
    }

    public static final Parcelable.Creator<UnicomSubscription> CREATOR = new UnicomSubscriptionCreator();

    /**
     * Returns true when the mob or its source was taken. A different non-empty mob is decrypted
     * into userPhone and stored, and the whole state is reset with IP flag 1. The same mob with
     * neither source flag only relabels it as a network mob. The same mob with a source flag, or
     * an empty mob, changes nothing and returns false.
     */
    boolean setUserMob2(String mob, boolean fromSMS, boolean fromTencent) {
        boolean result = false;
        boolean mob2Changed = false;
        boolean mob2Updated = false;
        if (!TextUtils.isEmpty(mob)) {
            if (!mob.equals(userMob)) {
                mob2Updated = true;
                mob2Changed = true;
                Logger.logInfoFormatted("CarrierUnicomSubscription",
                        "setUserMob() oldMob=%s newMob=%s oldMobFromSMS=%b oldMobFromTencent=%b",
                        userMob, mob, mobFromSms, mobFromTencent);
            } else if (!fromSMS && !fromTencent) {
                mob2Updated = false;
                mob2Changed = true;
            }
        }

        if (mob2Changed) {
            try {
                if (mob2Updated) {
                    // Decryption runs first, so if it throws, nothing has changed and false is
                    // returned.
                    userPhone = DesDecryptor.decryptDes(mob, UnicomConfig.getCpKey());
                    userMob = mob;
                    // resetState also clears cachedString. The same-mob path leaves that cache in
                    // place, and updateUserMob clears it by calling refresh.
                    resetState();
                    setUnicomIpFlag(1);
                }
                mobFromSms = fromSMS;
                mobFromTencent = fromTencent;
                // Only a mob from neither SMS nor Tencent stamps lastNetMobTime with the device
                // clock.
                if (!mobFromSms && !mobFromTencent) {
                    lastNetMobTime = System.currentTimeMillis();
                }
                result = mob2Changed;
            } catch (Exception e) {
                Logger.logError("CarrierUnicomSubscription", e);
            }
        } else {
            result = mob2Changed;
        }
        return result;
    }

    public void updateUserMob(String mob) {
        // Marks the mob as coming from SMS. refresh runs even when setUserMob2 changed nothing.
        if (!TextUtils.isEmpty(mob)) {
            setUserMob2(mob, true, false);
            refresh();
        }
    }

    public long getLastStateChangeTime() {
        return lastStateChangeTime;
    }

    boolean copyStateFrom(UnicomSubscription sub) {
        // Compares and copies the state fields including lastCheckSubscriptionTime, but not
        // lastStateChangeTime. The cache is cleared only when something changed.
        boolean stateChanged = subscribeState       != sub.subscribeState
                || subscribedDate       != sub.subscribedDate
                || hollywoodStatus      != sub.hollywoodStatus
                || trafficMegaBytes     != sub.trafficMegaBytes
                || trafficRecordDate    != sub.trafficRecordDate
                || subType              != sub.subType
                || lastCheckSubscriptionTime != sub.lastCheckSubscriptionTime
                || !TextUtils.equals(realUserPhone, sub.realUserPhone);

        if (stateChanged) {
            subscribeState              = sub.subscribeState;
            subscribedDate              = sub.subscribedDate;
            hollywoodStatus             = sub.hollywoodStatus;
            trafficMegaBytes            = sub.trafficMegaBytes;
            trafficRecordDate           = sub.trafficRecordDate;
            subType                     = sub.subType;
            lastCheckSubscriptionTime   = sub.lastCheckSubscriptionTime;
            realUserPhone               = sub.realUserPhone;
            refresh();
        }

        return stateChanged;
    }

    public boolean applyServerState(Subscription serverSub) {
        // Unlike copyStateFrom, this does not compare the check time. The check time is stamped
        // with server time only when some field changed, so an unchanged reply leaves the old
        // check time.
        boolean stateChanged = subscribeState       != serverSub.subscribeState
                || subscribedDate       != serverSub.subscribedDate
                || hollywoodStatus      != serverSub.hollywoodStatus
                || trafficMegaBytes     != serverSub.trafficMegaBytes
                || trafficRecordDate    != serverSub.trafficRecordDate
                || subType              != serverSub.subType
                || !TextUtils.equals(realUserPhone, serverSub.realUserPhone);

        if (stateChanged) {
            subscribeState              = serverSub.subscribeState;
            subscribedDate              = serverSub.subscribedDate;
            hollywoodStatus             = serverSub.hollywoodStatus;
            trafficMegaBytes            = serverSub.trafficMegaBytes;
            trafficRecordDate           = serverSub.trafficRecordDate;
            subType                     = serverSub.subType;
            realUserPhone               = serverSub.realUserPhone;
            lastCheckSubscriptionTime   = ServerTimeUtil.getServerTime();
            // lastStateChangeTime takes the subscribe time for state 0, the unsubscribe time for
            // state 1, and 0 for any other state.
            switch (serverSub.subscribeState) {
            case 0:
                lastStateChangeTime = serverSub.subscribeTime;
                break;
            case 1:
                lastStateChangeTime = serverSub.unsubscribeTime;
                break;
            default:
                lastStateChangeTime = 0L;
                break;
            }

            refresh();
        }

        return stateChanged;
    }

}
