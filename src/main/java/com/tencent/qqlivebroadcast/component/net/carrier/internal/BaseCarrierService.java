/*
 * Keeps the carrier state for one SIM's IMSI. feedIMSI accepts an IMSI whose first five characters
 * appear in the configured list, loads the stored subscription from preferences and resets the
 * check flags. refresh runs when called directly or when the main-looper handler fires its timer
 * message. It first looks up the user's number (checkUserMob, then requestServerUserMob), then the
 * order state (checkSubscription). Each step finishes in a callback class that writes back into
 * the shared volatile flags and the subscription. scheduleNextCheck replaces any pending timer
 * message, and notifyCallback reports results to the single listener.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.carrier.config.UnicomConfig;
import com.tencent.qqlivebroadcast.component.config.FeatureSwitches;
import com.tencent.qqlivebroadcast.component.carrier.subscription.NetNumberLoader;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierSubscription;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetUnicomPseudoCodeRequest;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.NetworkRequestManager;
import com.tencent.qqlivebroadcast.net.net.ApnUtil;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.ServerTimeUtil;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class BaseCarrierService implements Handler.Callback, ServiceInterface {
    protected Context context;
    private final boolean enabled = true;
    /**
     * Last IMSI accepted by feedIMSI; an equal input returns Unchanged without reloading anything.
     */
    protected volatile String imsi = null;
    /**
     * Replaced with a freshly parsed object on every accepted IMSI. ArrangeNextCheckCallback
     * compares against this field by reference to drop replies for an older object. reset,
     * notifyCallback and applySubscription dereference it without a null check, so an IMSI must be
     * accepted first.
     */
    protected volatile UnicomSubscription subscription;
    /**
     * Set through setActive; checkUserMob uses the NetNumberLoader lookup only when this is true
     * and the device is not on Wi-Fi.
     */
    protected boolean activeSim;
    /**
     * Becomes true on the first accepted IMSI and is not cleared anywhere here; checkSubscription
     * requires it when no number is known.
     */
    protected boolean imsiAccepted;
    /**
     * Bound to the main looper with this class as its callback, so timer-driven refreshes run on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private IMSIFeedListener listener;
    /**
     * elapsedRealtime of the last refresh that got past the throttle and found no check running.
     * It starts at 0, so the first call passes once the device has been up longer than the
     * interval.
     */
    private long lastRefreshTime;
    /**
     * 是否正在查询手机号
     */
    volatile boolean checkingMob;
    /**
     * 是否正在查询订购关系。
     */
    volatile boolean checkingSub;
    /**
     * subscription是否有效的上一次结果。
     */
    private volatile boolean subscriptionValid;
    /**
     * 是否已完成 **最近一次** 查询订购关系。
     */
    volatile boolean subChecked;
    /**
     * 是否已完成手机号查询。
     */
    volatile boolean mobChecked;

    BaseCarrierService(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only the timer message is consumed, as a forced refresh. Returning false for any other
        // message lets the Handler fall back to its own handleMessage.
        boolean ret = true;
        switch (msg.what) {
            // 定时检查订购状态
            case 10086:
                Logger.logInfoFormatted("CarrierUnicomService", "handleMessage() this=%d", System.identityHashCode(this));
                refresh(true);
                break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    protected void reset() {
        Logger.logInfoFormatted("CarrierUnicomService", "reset() this=%d", System.identityHashCode(this));
        mobChecked = false;
        subChecked = false;
        checkingSub = false;
        checkingMob = false;
        // Records the validity of the newly loaded subscription as the baseline, so the next
        // notifyCallback reports a change only if validity flips or the caller says so.
        subscriptionValid = subscription.isValid();
    }

    protected synchronized void saveSubscription(CarrierSubscription sub) {
        Logger.logInfoFormatted("CarrierUnicomService", "saveSubscription(sub=%s) this=%d", sub, System.identityHashCode(this));
        // The stored value is sub.getName(), keyed by IMSI, and feedIMSI reads it back by the same
        // key for UnicomSubscription.parse. apply() writes to disk asynchronously.
        sub.refresh();
        SharedPreferences preferences = UnicomConfig.getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(sub.getImsi(), sub.getName());
        editor.apply();
    }

    public void setListener(IMSIFeedListener listener) {
        this.listener = listener;
    }

    public static boolean isUnicomImsi(String imsi) {
        // Callers must pass at least five characters or substring throws; feedIMSI checks the
        // length first. Matching is plain substring containment in the configured comma list, so
        // an IMSI starting 46001 matches the default.
        String head = imsi.substring(0, 5);
        String imsis = AppConfig.getConfig("unicomIMSIHead", "46001,46006,46009");

        return imsis.contains(head);
    }

    @NonNull
    public IMSIFeedCode feedIMSI(String inputImsi) {
        IMSIFeedCode code;
        String sp = null;
        // The tests run in this order: too short, same as current, then carrier prefix. Only the
        // accepted branch touches state; a non-matching IMSI leaves the previous imsi and
        // subscription in place.
        if (TextUtils.isEmpty(inputImsi) || inputImsi.length() < 5) {
            code = IMSIFeedCode.NotApplicable;
        } else if (inputImsi.equals(imsi)) {
            code = IMSIFeedCode.Unchanged;
        } else if (BaseCarrierService.isUnicomImsi(inputImsi)) {
            imsiAccepted = true;
            // Null when nothing was saved for this IMSI; parse receives it as is.
            sp = UnicomConfig.getPreferences().getString(inputImsi, null);
            imsi = inputImsi;
            subscription = UnicomSubscription.parse(imsi, sp);
            reset();

            code = IMSIFeedCode.Accepted;
        } else {
            code = IMSIFeedCode.NotApplicable;
        }

        Logger.logInfoFormatted("CarrierUnicomService", "feedIMSI(imsi=%s)=%s sp=%s this=%d", inputImsi, code, sp, System.identityHashCode(this));

        return code;
    }

    @Override
    public String getImsi() {
        return imsi;
    }

    @Override
    public CarrierSubscription getSubscription() {
        return subscription;
    }

    @Override
    public synchronized boolean refresh(boolean fromTimer) {
        Logger.logInfoFormatted("CarrierUnicomService", "refreshSubscription(force=%b) sub=%s checkingMob=%b checkingSub=%b mobChecked=%b subChecked=%b", fromTimer, subscription, checkingMob, checkingSub, mobChecked, subChecked);

        boolean started = false;
        // Interval in milliseconds, 2000 unless configured. Calls made within it of the last
        // started refresh are dropped, even those from the timer.
        final long Minutes2 = AppConfig.getConfig("carrierRefreshInterval", 2000L);
        long current = SystemClock.elapsedRealtime();
        long timePassed = current - lastRefreshTime;
        if (timePassed <= Minutes2) {
            Logger.logInfoFormatted("CarrierUnicomService", "refreshSubscription() Too frequently, abandon!  last=%d diff=%d cfg=%d",
                    lastRefreshTime, timePassed, Minutes2);
        } else if (subscription != null && !checkingMob && !checkingSub) {
            lastRefreshTime = current;

            boolean checkMob;
            // Deciding on a number lookup. With no number known: on every timer call, or until a
            // lookup has succeeded since reset. With mobFromSms or mobFromTencent set: only until
            // that lookup succeeds. Otherwise: once lastNetMobTime is over a day old and no lookup
            // has succeeded since reset. Example: lastNetMobTime 30 hours ago with mobChecked
            // false gives true.
            if (TextUtils.isEmpty(subscription.userMob)) {
                checkMob = fromTimer || !mobChecked;
            } else if (subscription.mobFromSms || subscription.mobFromTencent) {
                checkMob = !mobChecked;
            } else {
                long diff = System.currentTimeMillis() - subscription.lastNetMobTime;
                checkMob = diff > TimeUnit.DAYS.toMillis(1) && !mobChecked;
            }

            if (checkMob) {
                checkUserMob(subscription, fromTimer);
                started = true;
            } else if (!subChecked || fromTimer) {
                checkSubscription(subscription);
                started = true;
            }
        }

        return started;
    }

    @Override
    public boolean applySubscription(@NonNull CarrierSubscription sub) {
        // Only a UnicomSubscription for the current IMSI is applied; anything else returns false
        // and changes nothing.
        boolean ret = sub instanceof UnicomSubscription && TextUtils.equals(sub.getImsi(), imsi);
        Logger.logInfoFormatted("CarrierUnicomService", "commitSubscription(sub=%s)=%b this=%d", sub, ret, System.identityHashCode(this));
        if (ret) {
            UnicomSubscription unicomSub = (UnicomSubscription) sub;
            boolean stateChanged = false;
            boolean needRefreshDisplay = false;
            // Active state only moves from inactive to active here; an inactive incoming copy
            // never turns the local one off.
            if (unicomSub.isActive() && !subscription.isActive()) {
                // 本地状态落后于传入的订购状态
                subscription.setActive(true);
                needRefreshDisplay = true;
            }

            int newStatus = unicomSub.hollywoodStatus;
            if (newStatus != subscription.hollywoodStatus) {
                subscription.hollywoodStatus = newStatus;
                stateChanged = true;
            }

            boolean refreshSub = false;
            // setUserMob2 may keep the old number, so the order is re-queried only when the local
            // number now equals the incoming one.
            if (!TextUtils.isEmpty(unicomSub.userMob) && !TextUtils.equals(subscription.userMob, unicomSub.userMob)) {
                subscription.setUserMob2(unicomSub.userMob, true, false);
                refreshSub = TextUtils.equals(subscription.userMob, unicomSub.userMob);
                stateChanged = stateChanged || refreshSub;
            }

            // The subscription is saved when the status or number changed, or when copyStateFrom
            // reports a change; the listener then hears changed=true.
            if (stateChanged || subscription.copyStateFrom(unicomSub)) {
                saveSubscription(subscription);
                if (refreshSub) {
                    Logger.logInfoFormatted("CarrierUnicomService", "commitSubscription() usermob changed, refresh subscription !");
                    checkSubscription(subscription);
                }
                needRefreshDisplay = true;
            }

            if (needRefreshDisplay) {
                notifyCallback(true);
            }
        }

        return ret;
    }

    @Override
    public void setActive(boolean activeSim) {
        Logger.logInfoFormatted("CarrierUnicomService", "setActiveSimState(activeSim=%b) this.activeSim=%b this=%d", activeSim, this.activeSim, System.identityHashCode(this));

        this.activeSim = activeSim;
    }

    @Override
    public void release() {
        Logger.logInfoFormatted("CarrierUnicomService", "takeBreak() this=%d", System.identityHashCode(this));

        // Cancels only the pending timer; requests and time callbacks already sent still complete
        // and update state.
        setActive(false);
        handler.removeMessages(10086);
    }

    @Override
    public boolean isStale() {
        // Depends only on the feature switch, not on any state held here.
        return FeatureSwitches.isUnicomDisabled();
    }

    private void checkUserMob(UnicomSubscription subscription, boolean refreshCache) {
        Logger.logInfoFormatted("CarrierUnicomService", "checkUserMob(force=%b) activeSim=%b", refreshCache, activeSim);
        // With no network nothing is started and no flag is set; the listener is told there was no
        // change.
        if (!ApnUtil.isNetworkAvailable(BroadcastApplication.getAppContext())) {
            // 无网络这次先不检查。
            Logger.logError("CarrierUnicomService", "checkUserMob.fail: No Active Network!");
            notifyCallback(false);
        } else {
            synchronized (this) {
                // Runs under the service lock so checkingMob and the choice of path are decided
                // together. The NetNumberLoader request is sent only over a non-Wi-Fi connection
                // with the active SIM, and NetNumberCallback handles its reply.
                if (!ApnUtil.isWifi(BroadcastApplication.getAppContext()) && activeSim) {
                    checkingMob = true;
                    String newCMServerUrl = new NetNumberLoader().buildNetNumberUrl();
                    Logger.logInfo("CarrierUnicomService", "RetrieveNetNumberHandler.requestUrl = " + newCMServerUrl);
                    NetworkRequestManager.getInstance(BroadcastApplication.getAppContext())
                            .sendRequest(newCMServerUrl, new NetNumberCallback(this, subscription, refreshCache));
                } else {
                    if (!TextUtils.isEmpty(subscription.userMob)) {
                        if (!subChecked || refreshCache) {
                            checkSubscription(subscription);
                        }
                    } else {
                        // 没有手机号时，需要到服务器上获取。
                        checkingMob = true;
                        // checkingMob stays true until GetPseudoCodeCallback clears it.
                        // requestServerUserMob clears it at once when the server is known to hold
                        // no number.
                        requestServerUserMob(subscription, refreshCache);
                    }
                }
            }
        }
    }

    final void requestServerUserMob(UnicomSubscription subscription, boolean fromTimer) {
        Logger.logInfoFormatted("CarrierUnicomService", "requestServerUserMob(sub=%s)", subscription);
        // Set once the server answered -1003 and cleared when NetNumberCallback uploads a number.
        // In between, this request is skipped and only the order check runs.
        if (subscription.noMobStoredOnTencent) {
            checkingMob = false;
            if (!subChecked || fromTimer) {
                checkSubscription(subscription);
            }
        } else {
            final GetUnicomPseudoCodeRequest req = new GetUnicomPseudoCodeRequest(subscription.getImsi(), 0);
            int requestId = RequestIdGenerator.nextId();
            // The request carries the IMSI; GetPseudoCodeCallback takes the reply, clears
            // checkingMob and decides on the order check.
            ProtocolManager2.getInstance().send(requestId, req, new GetPseudoCodeCallback(this, subscription, fromTimer));
        }
    }

    synchronized void checkSubscription(UnicomSubscription sub) {
        Logger.logInfoFormatted("CarrierUnicomService", "checkSubscription() this=%d", System.identityHashCode(this));
        // A check needs a number, or else an accepted IMSI and a sub with a non-empty imsi;
        // otherwise it only logs and nothing is scheduled.
        if (TextUtils.isEmpty(sub.userMob) && (!imsiAccepted || TextUtils.isEmpty(sub.imsi))) {
            Logger.logInfoFormatted("CarrierUnicomService", "checkSubscription() Either empty userMob or sub with non-Unicom IMSI. sub.imsi=%s, currentIMSI=%s. UnicomHead=%s",
                    sub.imsi, imsi, AppConfig.getConfig("unicomIMSIHead", "46001,46006,46009"));
        } else {
            // Server time is fetched first. CheckSubscriptionTimeCallback then sets checkingSub
            // and sends the query, so overlapping calls are filtered there, not here.
            ServerTimeUtil.requestServerTime(new CheckSubscriptionTimeCallback(this, sub));
        }
    }

    /**
     * 安排下一次检查/更新订购状态的时间。
     *
     * @param sub 根据该subscription的信息安排下一次检查订购状态的时间。
     */
    void arrangeNextCheck(UnicomSubscription sub) {
        Logger.logInfoFormatted("CarrierUnicomService", "arrangeNextCheck() this=%d", System.identityHashCode(this));
        // This call is asynchronous; the delay is computed in ArrangeNextCheckCallback once server
        // time arrives.
        ServerTimeUtil.requestServerTime(new ArrangeNextCheckCallback(this, sub));
    }

    void scheduleNextCheck(long diff) {
        // Removing first replaces any pending check with the new one. diff is in milliseconds, and
        // the logged date uses the local clock.
        handler.removeMessages(10086);

        Logger.logInfoFormatted("CarrierUnicomService", "schedule next subscription check. when=%s this=%d",
                new Date(System.currentTimeMillis() + diff), System.identityHashCode(this));

        handler.sendEmptyMessageDelayed(10086, diff);
    }

    void notifyCallback(boolean changed) {
        // 判断subscription是否从无效转为有效或从有效转为无效。
        boolean valid = subscription.isValid();
        boolean realChange = changed;
        // Example: changed=false with the last state invalid and the current one valid gives
        // realChange=true, and the baseline becomes valid. The next identical call reports false.
        if (valid != subscriptionValid) {
            realChange = true;
            subscriptionValid = valid;
        }

        Logger.logInfoFormatted("CarrierUnicomService", "notifyCallback(change=%b) realChange=%b subscriptionValid=%b this=%d",
                changed, realChange, subscriptionValid, System.identityHashCode(this));

        // The listener is read once into a local, so a concurrent setListener(null) cannot null it
        // between the test and the call.
        final IMSIFeedListener callback = listener;
        if (callback != null) {
            callback.onResult(this, realChange);
        }
    }
}
