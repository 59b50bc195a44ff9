/*
 * Answers JS bridge calls from a carrier web page, returning JSON strings whose errcode is 0 on
 * success, 4 for a null or incomplete argument, and 1 for failures such as no matching
 * subscription or an unsupported call. Malformed JSON arguments throw JSONException to the caller
 * instead. Reads go through CarrierManager, by IMSI or else the active then the minor
 * subscription. Writes build a fresh UnicomSubscription from the IMSI, apply page-supplied state
 * and commit it back. registerNetworkListener stores a callback name that notifyNetworkChanged
 * later invokes through the JavascriptCallback listener, so setListener must be called before any
 * notification.
 */
package com.tencent.qqlivebroadcast.component.carrier.webbridge;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.carrier.config.UnicomConfig;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierManager;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierSubscription;
import com.tencent.qqlivebroadcast.component.net.carrier.internal.UnicomSubscription;
import com.tencent.qqlivebroadcast.component.net.carrier.unicom.Subscription;
import com.tencent.qqlivebroadcast.component.report.OrderClickReporter;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.FileUriUtil;
import com.tencent.qqlivebroadcast.log.Logger;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5调用联通流量结算的JS接口
 * 
 */
public class UnicomInterface {

    private CarrierManager subscriptionManager;
    private Context context;
    /**
     * Set by registerNetworkListener and null until then, so notifyNetworkChanged does nothing
     * before a page registers.
     */
    private String callbackName = null;
    /**
     * Must be set through setListener before notifyNetworkChanged runs with a registered callback,
     * since it is used without a null check.
     */
    private JavascriptCallback listener;

    public UnicomInterface(Context context) {
        this.context = context;
        subscriptionManager = CarrierManager.getInstance();
    }

    public void setListener(JavascriptCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns the selected subscription's details for the page. The subscription is chosen by the
     * "imsi" field if given, or else by "subType" 0 or 2, matched first against the refreshed
     * active subscription and then the minor one. Any other subType selects nothing and gives
     * errcode 1.
     */
    public String getUnicomNativeInfo(String value) throws JSONException {
        JSONObject json = null;
        if (value == null) {
            Logger.logError("CarrierUnicomInterface", "call function getUnicomNativeInfo-->param value is null");
            return buildErrorResponse(4);
        } else {
            // Malformed JSON throws JSONException to the caller rather than returning an error
            // code.
            json = new JSONObject(value);
        }

        String imsi = json.optString("imsi");
        CarrierSubscription subscription = null;
        if (!TextUtils.isEmpty(imsi)) {
            subscription = subscriptionManager.getSubscription2(imsi);
        } else {
            int type = json.optInt("subType", -1);
            switch (type) {
                case 0:
                case 2: {
                    CarrierSubscription activeSubscription = subscriptionManager.refreshActiveSubscription();
                    if (activeSubscription instanceof UnicomSubscription
                            && ((UnicomSubscription) activeSubscription).getSubType() == type) {
                        subscription = activeSubscription;
                    } else {
                        CarrierSubscription minorSubscription = subscriptionManager.refreshMinorSubscription();
                        if (minorSubscription instanceof UnicomSubscription && 
                                ((UnicomSubscription) minorSubscription).getSubType() == type) {
                            subscription = minorSubscription;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        json = new JSONObject();
        // instanceof is false for null, so a missing subscription and one of another type both
        // give errcode 1.
        if (!(subscription instanceof UnicomSubscription)) {
            json.put("errcode", 1);
            return json.toString();
        }

        UnicomSubscription unicomSubscription = (UnicomSubscription) subscription;

        json.put("cpid", UnicomConfig.getCpId());
        json.put("cpkey", UnicomConfig.getCpKey());
        // Always 1 once a UnicomSubscription was found.
        json.put("isUnicom3G", 1);

        String userPhone = unicomSubscription.getUserMob();
        if (userPhone != null) {
            json.put("userMob", userPhone);
            json.put("decodeUserMob", unicomSubscription.getUserPhone());
        } else {
            // The page receives the literal string "null" when no number is stored, not a JSON
            // null.
            json.put("userMob", "null");
        }
        json.put("subscriptionStatus", SubscriptionStatusMapper.toStatusCode(unicomSubscription));
        json.put("lastStateChangeTime", unicomSubscription.getLastStateChangeTime());
        json.put("endTime", unicomSubscription.getSubscribedDate());
        json.put("imsi", unicomSubscription.getImsi());

        // The active subscription is refreshed again here, and isActive is 1 only when its IMSI
        // equals the selected subscription's IMSI.
        String activeImsi = subscriptionManager.refreshActiveSubscription().getImsi();
        boolean isActiveSubscription = TextUtils.equals(unicomSubscription.getImsi(), activeImsi);
        json.put("isActive", isActiveSubscription ? 1 : 0);

        // Connected types 0 and 1 pass through unchanged, and every other value is reported as 2.
        int networkType = NetworkUtil.getConnectedNetworkType(BroadcastApplication.getAppContext());
        if (networkType == 0) {
            networkType = 0;
        } else if (networkType == 1) {
            networkType = 1;
        } else
            networkType = 2;
        json.put("networkType", networkType);
        json.put("version", AppUtils.getAppVersionName(context));
        json.put("errcode", 0);
        return json.toString();
    }

    /**
     * Builds the cookie as "guid=<guid>;" followed by the login cookies, leaving out the guid part
     * when there is none.
     */
    public String getCookieInfo() throws JSONException {
        JSONObject json = new JSONObject();
        StringBuilder cookieSB = new StringBuilder();
        String guid = GuidManager.getInstance().getGuid();
        if (guid != null) {
            cookieSB.append("guid=").append(GuidManager.getInstance().getGuid()).append(";");
        }
        String allCookies = LoginManager.getInstance().getAllCookies();
        // StringBuilder appends the text "null" if getAllCookies returns null.
        cookieSB.append(allCookies);
        String cookie = cookieSB.toString();

        json.put("cookie", cookie);
        json.put("errcode", 0);
        return json.toString();
    }

    /**
     * Uses the same 0, 1, else 2 mapping as getUnicomNativeInfo, without any subscription lookup.
     */
    public String getNetworkType() throws JSONException {
        JSONObject json = new JSONObject();
        int networkType = NetworkUtil.getConnectedNetworkType(BroadcastApplication.getAppContext());
        if (networkType == 0) {
            networkType = 0;
        } else if (networkType == 1) {
            networkType = 1;
        } else {
        	networkType = 2;
        }
        json.put("networkType", networkType);
        json.put("errcode", 0);
        return json.toString();
    }

    /**
     * Requires a non-empty "imsi" and a "reportType"; a missing reportType reads as -1 and is
     * rejected with errcode 4. Both values go to OrderClickReporter, and errcode 0 is returned
     * once that call returns.
     */
    public String reportOrderClickMta(String value) throws JSONException {
        JSONObject json = null;
        if (value == null) {
            Logger.logError("CarrierUnicomInterface", "call function reportOrderClickMta-->param value is null");
            return buildErrorResponse(4);
        } else {
            json = new JSONObject(value);
        }

        String imsi = json.optString("imsi");
        int reportType = json.optInt("reportType", -1);
        if (TextUtils.isEmpty(imsi) || reportType == -1) {
            Logger.logError("CarrierUnicomInterface", "call function reportOrderClickMta-->imsi or reportType null");
            return buildErrorResponse(4);
        }

        OrderClickReporter.checkUnicomSubscription(imsi, reportType);

        return buildErrorResponse(0);
    }

    /**
     * Answers errcode 1 whatever the argument; handleUnsupportedQuery and
     * handleUnsupportedOperation below do the same.
     */
    public String handleUnsupportedAction(String value) throws JSONException {
        return buildErrorResponse(1);
    }

    public String handleUnsupportedQuery(String value) throws JSONException {
        return buildErrorResponse(1);
    }

    /**
     * Stores a subscription status sent by the page. The payload may carry a "QZOutputJson="
     * prefix, must have returncode 0, and is matched to a subscription by imsi or phone number. A
     * new UnicomSubscription for that IMSI receives the parsed state and is committed through
     * CarrierManager.
     */
    public String saveSubscriptionStatus(String jsonString) throws JSONException {
        if (jsonString == null) {
            Logger.logError("CarrierUnicomInterface", "call function saveSubscriptionStatus-->param value is null");
            return buildErrorResponse(4);
        }

        // Parses endtime, canceltime and ordertime, and each parsed value is stored as epoch
        // milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss");

        JSONObject json = null;
        // Only the first occurrence of the prefix is removed, so both wrapped and bare JSON are
        // accepted.
        jsonString = jsonString.replaceFirst("QZOutputJson=", "");
        json = new JSONObject(jsonString);
        String imsi = json.optString("imsi");

        // A missing returncode reads as -1 and is rejected like any nonzero code.
        if (json.optInt("returncode", -1) != 0) {
            Logger.logError("CarrierUnicomInterface", "function saveSubscriptionStatus-->json param error!");
            return buildErrorResponse(4);
        }

        String userMob = json.optString("userphone"); // 用户手机号码

        // When imsi is empty, the phone number decides between the active and minor subscriptions.
        CarrierSubscription subscription = findMatchingSubscription(imsi, userMob);
        if (!(subscription instanceof UnicomSubscription)) {
            return buildErrorResponse(1);
        }

        // Built anew from the matched IMSI rather than changing the stored object, and this new
        // object is what gets committed.
        UnicomSubscription finalSubscription = UnicomSubscription.parse(subscription.getImsi(),
                null);
        Subscription subscriptionStatus = new Subscription();

        String subscribedDate;
        String cancelDate;
        // getInt and getString throw JSONException when "type" or the needed date field is absent,
        // unlike the opt calls.
        subscriptionStatus.subscribeState = json.getInt("type"); // 状态
        // Type 1 carries expiry and cancel times and type 0 an order time; other types set no
        // dates.
        if (subscriptionStatus.subscribeState == 1) {
            subscribedDate = json.getString("endtime"); // 包月到期日
            cancelDate = json.getString("canceltime"); // 退订时间
            try {
                subscriptionStatus.subscribedDate = sdf.parse(subscribedDate).getTime(); // 包月到期日
                subscriptionStatus.unsubscribeTime = sdf.parse(cancelDate).getTime(); // 退订时间
            } catch (ParseException exp) {
                // A bad endtime also skips canceltime, since both share this try, but the
                // remaining fields are still saved.
                Logger.logError("CarrierUnicomInterface", exp);
            }
        } else if (subscriptionStatus.subscribeState == 0) {
            String subscriptionDate = json.getString("ordertime"); // 订购时间
            try {
                subscriptionStatus.subscribeTime = sdf.parse(subscriptionDate).getTime(); // 订购时间
            } catch (ParseException exp) {
                Logger.logError("CarrierUnicomInterface", exp);
            }
        }

        int subType = json.optInt("subtype", -1);
        subscriptionStatus.subType = subType;
        subscriptionStatus.realUserPhone = userMob;
        /**
         * 好莱坞状态，-1表示H5未传递该字段
         */
        subscriptionStatus.hollywoodStatus = json.optInt("hollywoodstatus", -1);
        // 剩余流量专区信息
        subscriptionStatus.trafficRecordDate = json.optInt("flowtime", 0);
        // Traffic size is read only when flowtime is present and nonzero, and flowbyte is
        // truncated to an int, so 12.7 becomes 12.
        if (subscriptionStatus.trafficRecordDate != 0) {
            subscriptionStatus.trafficMegaBytes = (int) json.optDouble("flowbyte", 0);
        }
        finalSubscription.applyServerState(subscriptionStatus);
        subscriptionManager.commitSubscription2(finalSubscription);
        return buildErrorResponse(0);
    }

    /**
     * Only checks that the argument has a non-empty "url" and stores nothing. It answers 0 for a
     * url and 4 otherwise.
     */
    public String processSubscriptionResult(String jsonString) throws JSONException {
        Logger.logInfoFormatted("CarrierUnicomInterface", "processSubsriptionResult(value=%s)", jsonString);
        String response;
        if (jsonString == null) {
            Logger.logError("CarrierUnicomInterface", "call function processSubsriptionResult-->param value is null");
            response = buildErrorResponse(4);
        } else {
            JSONObject json;
            json = new JSONObject(jsonString);
            String url = json.optString("url");
            if (TextUtils.isEmpty(url)) {
            	Logger.logError("CarrierUnicomInterface", "function processSubsriptionResult-->url error");
                response = buildErrorResponse(4);
            } else {
                response = buildErrorResponse(0);
            }
        }
        return response;
    }

    /**
     * Same checks as processSubscriptionResult, applied to the cancel result, with no state
     * changes.
     */
    public String processCancelSubscriptionResult2(String jsonString) throws JSONException {
        Logger.logInfoFormatted("CarrierUnicomInterface", "processCancelSubscriptionResult(value=%s)", jsonString);
        String response;
        if (jsonString == null) {
            Logger.logError("CarrierUnicomInterface",
                    "call function processCancelSubscriptionResult-->param value is null");
            response = buildErrorResponse(4);
        } else {
            JSONObject json = new JSONObject(jsonString);

            String url = json.optString("url");
            if (TextUtils.isEmpty(url)) {
                Logger.logError("CarrierUnicomInterface", "function processCancelSubscriptionResult-->url empty");
                response = buildErrorResponse(4);
            } else {
                response = buildErrorResponse(0);
            }
        }
        return response;
    }

    public String handleUnsupportedOperation(String value) throws JSONException {
        return buildErrorResponse(1);
    }

    /**
     * Ignores both arguments and answers errcode 1.
     */
    public String handleUnsupportedPair(String v1, String v2) throws JSONException {
        return buildErrorResponse(1);
    }

    /**
     * An empty phone never matches, so a caller passing null, as processUserMobResult2 does, never
     * selects by phone.
     */
    private boolean isSubscriptionMatch(String userPhone, UnicomSubscription subscription) {
        if (TextUtils.isEmpty(userPhone)) {
            return false;
        }

        String realUserPhone = subscription.getRealUserPhone();
        return userPhone.equals(realUserPhone);
    }

    @NonNull
    private CarrierSubscription findMatchingSubscription(String imsi, String userPhone) {
        CarrierSubscription subscription;
        if (!TextUtils.isEmpty(imsi)) {
            subscription = subscriptionManager.getSubscription2(imsi);
        } else {
            subscription = subscriptionManager.refreshActiveSubscription();
            boolean activeIsUnicom = false;
            if (subscription instanceof UnicomSubscription) {
                if (isSubscriptionMatch(userPhone, (UnicomSubscription) subscription)) {
                    return subscription;
                } else {
                    activeIsUnicom = true;
                }
            }

            CarrierSubscription minorSubscription = subscriptionManager.refreshMinorSubscription();
            boolean minorIsUnicom = false;
            if (minorSubscription instanceof UnicomSubscription) {
                if (isSubscriptionMatch(userPhone, (UnicomSubscription) minorSubscription)) {
                    return minorSubscription;
                } else {
                    minorIsUnicom = true;
                }
            }

            // 主卡不是联通卡而副卡是时，使用副卡的订购关系
            if (!activeIsUnicom && minorIsUnicom) {
                subscription = minorSubscription;
            }
        }

        return subscription;
    }

    /**
     * Saves the user's phone number from the "mob" query parameter of the page-supplied url. The
     * subscription is found by imsi or, without one, by the active/minor fallback with no phone.
     * The number is stored only when it is non-empty, not the text "null", and a "flowwarn"
     * parameter is present.
     */
    public String processUserMobResult2(String value) throws JSONException {
        Logger.logInfoFormatted("CarrierUnicomInterface", "processUserMobResult(value=%s)", value);
        String response;
        if (value == null) {
            Logger.logError("CarrierUnicomInterface", "call function processUserMobResult-->param value is null");
            response = buildErrorResponse(4);
        } else {
            JSONObject json = new JSONObject(value);

            String url = json.optString("url");
            String imsi = json.optString("imsi");
            if (TextUtils.isEmpty(url)) {
                Logger.logError("CarrierUnicomInterface", "function processUserMobResult-->url empty");
                response = buildErrorResponse(4);
            } else {
                CarrierSubscription subscription = findMatchingSubscription(imsi, null);
                // Replaces the page's imsi with the matched one, and an empty IMSI gives errcode
                // 1.
                imsi = subscription.getImsi();
                if (TextUtils.isEmpty(imsi)) {
                    return buildErrorResponse(1);
                }

                UnicomSubscription finalSubscription = UnicomSubscription.parse(imsi, null);

                Uri uri = Uri.parse(url);

                String userMob = FileUriUtil.decodeOrEmpty(uri.getQueryParameter("mob"));
                // Only the presence of flowwarn is required, even an empty value, and its value is
                // not used.
                String flowWarn = uri.getQueryParameter("flowwarn");

                if (TextUtils.isEmpty(userMob) || userMob.equals("null") || flowWarn == null)
                    response = buildErrorResponse(1);
                else {
                    finalSubscription.updateUserMob(userMob);
                    subscriptionManager.commitSubscription2(finalSubscription);

                    response = buildErrorResponse(0);
                }
            }
        }
        return response;
    }

    /**
     * Hashes the "data" field with MD5 and returns lowercase hex, and blank or whitespace-only
     * data gives errcode 4. The bytes come from String.getBytes with the platform default charset.
     */
    public String generateMd5(String jsonString) throws JSONException {
        String response;
        if (jsonString == null) {
            Logger.logError("CarrierUnicomInterface", "call function generateMd5-->param value is null");
            response = buildErrorResponse(4);
        } else {
            JSONObject json = new JSONObject(jsonString);
            String data = json.optString("data");
            if (data.trim().length() == 0) {
                Logger.logError("CarrierUnicomInterface", "function generateMd5-->data's length is 0!");
                response = buildErrorResponse(4);
            } else {
                Logger.logInfo("CarrierUnicomInterface", "call function generateMd5-->param value is " + jsonString);

                String md5 = null;
                try {
                    MessageDigest md5Instance = MessageDigest.getInstance("MD5");
                    md5Instance.update(data.getBytes());
                    byte messageDigest[] = md5Instance.digest();

                    StringBuilder md5Builder = new StringBuilder(messageDigest.length * 2);
                    for (byte b : messageDigest) {
                        // Each byte formats to two hex digits, so -1 becomes "ff" and a 16-byte
                        // digest gives 32 characters.
                        md5Builder.append(String.format("%02x", b));
                    }

                    md5 = md5Builder.toString();
                } catch (GeneralSecurityException exp) {
                    Logger.logError("RetrieveNetNumberLoader", exp);
                    return buildErrorResponse(1);
                }

                JSONObject result = new JSONObject();
                result.put("value", md5);
                result.put("errcode", 0);
                response = result.toString();
            }
        }
        return response;
    }

    /**
     * Returns the "data" field's default-charset bytes in Base64 without line breaks, so "abc"
     * becomes "YWJj". Data is checked trimmed but encoded untrimmed, and blank data gives errcode
     * 4.
     */
    public String generateBase64(String jsonString) throws JSONException {
        String response;
        if (jsonString == null) {
            Logger.logError("CarrierUnicomInterface", "call function generateBase64-->param value is null");
            response = buildErrorResponse(4);
        } else {
            JSONObject json = null;

            json = new JSONObject(jsonString);
            String data = json.optString("data");
            if (data.trim().length() == 0) {
                Logger.logError("CarrierUnicomInterface", "function generateBase64-->data's length is 0!");
                response = buildErrorResponse(4);
            } else {
                String base64 = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);

                JSONObject result = new JSONObject();
                result.put("value", base64);
                result.put("errcode", 0);
                response = result.toString();
            }
        }
        return response;
    }

    /**
     * Resets the hollywood status by committing a fresh UnicomSubscription for the given IMSI with
     * resetHollywoodStatus applied. An empty imsi gives errcode 4 and no UnicomSubscription for it
     * gives 1.
     */
    public String receiveHollywood(String jsonString) throws JSONException {
        String response;
        if (jsonString == null) {
            Logger.logError("CarrierUnicomInterface", "call function receiveHollywood-->param value is null");
            response = buildErrorResponse(4);
        } else {
            JSONObject json = new JSONObject(jsonString);
            String imsi = json.optString("imsi");
            if (TextUtils.isEmpty(imsi)) {
                Logger.logError("CarrierUnicomInterface", "call function receiveHollywood-->imsi is null");
                response = buildErrorResponse(4);
            } else {
                CarrierSubscription subscription = subscriptionManager.getSubscription2(imsi);
                if (!(subscription instanceof UnicomSubscription)) {
                    response = buildErrorResponse(1);
                } else {
                    String activeImsi = subscription.getImsi();
                    UnicomSubscription finalSubscription = UnicomSubscription.parse(activeImsi, null);
                    finalSubscription.resetHollywoodStatus();
                    CarrierManager.getInstance().commitSubscription2(finalSubscription);

                    response = buildErrorResponse(0);
                }
            }
        }
        return response;
    }

    /**
     * Records the page's "callback" function name for notifyNetworkChanged, and each call replaces
     * the previous name. The name is stored before it is checked, so a blank value still replaces
     * an earlier name although errcode 4 is returned.
     */
    public String registerNetworkListener(String jsonString) throws JSONException {
        String response;
        if (jsonString == null) {
            Logger.logError("CarrierUnicomInterface", "call function registerNetworkListener-->param value is null");
            response = buildErrorResponse(4);
        } else {
            JSONObject json = null;

            json = new JSONObject(jsonString);
            callbackName = json.optString("callback");
            if (callbackName.trim().length() == 0) {
                Logger.logError("CarrierUnicomInterface", "function registerNetworkListener-->data's length is 0!");
                response = buildErrorResponse(4);
            } else {
                Logger.logInfo("CarrierUnicomInterface", "call function registerNetworkListener-->param value is " + jsonString);
                response = buildErrorResponse(0);
            }
        }
        return response;
    }

    /**
     * Calls the registered page function with no arguments, so callback "onNet" becomes
     * "javascript:onNet()", passed to the listener.
     */
    public void notifyNetworkChanged() {
        if (callbackName != null) {
            String cmd = "javascript:" + callbackName + "()";
            Logger.logInfo("CarrierUnicomInterface", "onNetworkChanged: " + cmd);
            listener.evaluateJavascript(cmd);
        }
    }

    /*
     * 以下是辅助函数
     */
    public static String buildErrorResponse(int code) throws JSONException {
        // Builds a one-field object, so code 4 gives {"errcode":4}; code 0 is used for success as
        // well.
        JSONObject response = new JSONObject();
        response.put("errcode", code);
        return response.toString();
    }
}
