/*
 * Carrier service for a SIM that may be on Unicom. It chooses between its own Unicom subscription
 * and an optional back service by that subscription's Unicom IP flag. feedIMSI loads the stored
 * record for a new IMSI. refresh then works on the Unicom record when the flag is positive. It
 * hands off to the back service when the flag is negative after an IP check, and otherwise starts
 * an IP check whose reply CheckUserIpCallback writes back. getSubscription, applySubscription and
 * isStale follow the same flag split, and checkingIp and ipChecked are shared with the callback
 * under this object's lock.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.carrier.config.UnicomConfig;
import com.tencent.qqlivebroadcast.component.carrier.subscription.UserIpChecker;
import com.tencent.qqlivebroadcast.component.config.FeatureSwitches;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierSubscription;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ApnUtil;
import com.tencent.qqlivebroadcast.net.net.NetworkRequestManager;

public class UnicomPotentialService extends BaseCarrierService {

    /**
     * Stays true from sending an IP check until CheckUserIpCallback handles its reply. While it is
     * set, checkUnicomIp2 sends no second request.
     */
    volatile boolean checkingIp;
    /**
     * Set by the callback after a successful reply. It lets refresh pass a negative flag on to the
     * back service instead of checking again.
     */
    volatile boolean ipChecked;

    /**
     * Lazily built EmptySubscription for the current imsi, returned when no usable subscription
     * exists. reset() drops it so the next one carries the new imsi.
     */
    private volatile CarrierSubscription cachedSubscription;

    /**
     * Optional fallback service that is used when the Unicom IP flag is negative. It may be null.
     */
    ServiceInterface backService;

    UnicomPotentialService(Context appContext, ServiceInterface backService) {
        super(appContext);
        this.backService = backService;
    }

    @Override
    public @NonNull ServiceInterface.IMSIFeedCode feedIMSI(String imsi) {
        String sp = null;
        ServiceInterface.IMSIFeedCode code;
        // A null, empty or shorter-than-5-character IMSI is rejected without touching the current
        // state.
        if (TextUtils.isEmpty(imsi) || imsi.length() < 5) {
            code = ServiceInterface.IMSIFeedCode.NotApplicable;
        } else {
            // The same IMSI keeps the loaded subscription and the check flags as they are.
            if (imsi.equals(this.imsi)) {
                code = ServiceInterface.IMSIFeedCode.Unchanged;
            } else {
                // The stored text is keyed by IMSI and may be null, in which case parse yields a
                // record with default values.
                sp = UnicomConfig.getPreferences().getString(imsi, null);
                this.imsi = imsi;
                subscription = UnicomSubscription.parse(imsi, sp);
                // Clears the check flags and drops the placeholder built from the previous imsi.
                reset();

                code = ServiceInterface.IMSIFeedCode.Accepted;
            }
        }
        Logger.logInfoFormatted("CarrierPotentialUnicomService",
                "feedIMSI(imsi=%s)=%s sp=%s this=%d", imsi, code, sp, System.identityHashCode(this));
        return code;
    }

    private boolean checkUnicomIp2(boolean notify) {
        boolean handled = false;
        Logger.logInfoFormatted("CarrierPotentialUnicomService",
                "checkUnicomIp() checkingIp=%b isActiveSim=%b", checkingIp, activeSim);
        // checkingIp is tested and set under the lock, so two refresh calls cannot both send a
        // request. If a check is already running, this returns false.
        synchronized (this) {
            if (!checkingIp) {
                // On WiFi or an inactive SIM, no check is sent and the base refresh runs directly.
                // On the request path this returns true at once, and the outcome arrives later in
                // CheckUserIpCallback.
                if (!ApnUtil.isWifi(BroadcastApplication.getAppContext()) && activeSim) {
                    checkingIp = true;
                    UserIpChecker checker = new UserIpChecker();
                    NetworkRequestManager.getInstance(BroadcastApplication.getAppContext())
                            .sendRequest(checker.getCheckUserIpUrl(), new CheckUserIpCallback(this, notify));

                    handled = true;
                } else {
                    handled = super.refresh(notify);
                }
            }
        }
        return handled;
    }

    /**
     * Double-checked locking on the volatile field, so concurrent callers get one placeholder per
     * imsi.
     */
    private CarrierSubscription getCachedSubscription() {
        if (cachedSubscription == null) {
            synchronized (this) {
                if (cachedSubscription == null) {
                    cachedSubscription = new EmptySubscription(imsi);
                }
            }
        }
        return cachedSubscription;
    }

    @Override
    protected void reset() {
        super.reset();
        cachedSubscription = null;
    }

    @Override
    public boolean isStale() {
        int unicomIp = super.getSubscription().getUnicomIpFlag();
        boolean stale = false;
        Logger.logInfoFormatted("CarrierPotentialUnicomService",
                "isAppConfigChanged() unicomIp=%d unicomShutdown=%b backImpl=%s",
                unicomIp, FeatureSwitches.isUnicomDisabled(), backService);
        // With Unicom disabled, the service is stale unless it hands off to the back service. That
        // is, it is stale with no back service or with a flag of zero or more. With a negative
        // flag, the back service decides.
        if (FeatureSwitches.isUnicomDisabled()) {
            if (backService != null) {
                if (unicomIp >= 0) {
                    stale = true;
                } else {
                    stale = backService.isStale();
                }
            } else {
                stale = true;
            }
        } else {
            // With Unicom enabled, staleness is possible only with a back service and a flag of
            // zero or less, and then the back service decides. In every other case this returns
            // false.
            if (backService != null && unicomIp <= 0) {
                stale = backService.isStale();
            }
        }
        return stale;
    }

    @Override
    public CarrierSubscription getSubscription() {
        UnicomSubscription sub = (UnicomSubscription)super.getSubscription();
        CarrierSubscription subscription = sub;
        if (subscription != null) {
            // A flag of zero or more returns the own record, so an unchecked record is still
            // served. A negative flag switches to the back service's subscription.
            if (sub.getUnicomIpFlag() >= 0) {
                return subscription;
            }
            if (backService != null) {
                subscription = backService.getSubscription();
                return subscription;
            }
        }

        // Reached when the base subscription is null, or when the flag is negative and there is no
        // back service.
        subscription = getCachedSubscription();
        return subscription;
    }

    @Override
    public synchronized boolean refresh(boolean force) {
        UnicomSubscription sub = (UnicomSubscription)super.getSubscription();
        Logger.logInfoFormatted("CarrierPotentialUnicomService",
                "refreshSubscription(force=%b) sub=%s ipChecked=%b backImpl=%s", force, sub, ipChecked, backService);
        if (sub == null) {
            return false;
        }

        boolean succ = false;
        // A positive flag uses the base refresh. A negative flag goes to the back service only
        // after an IP check in this instance, and yields false when there is no back service. A
        // zero flag, or a negative flag loaded before any check, triggers checkUnicomIp2. For
        // example, a record parsed with flag -1 and ipChecked false sends a new IP check first.
        if (sub.getUnicomIpFlag() != 0 && (sub.getUnicomIpFlag() >= 0 || ipChecked)) {
            if (sub.getUnicomIpFlag() > 0) {
                succ = super.refresh(force);
            } else if (backService != null) {
                succ = backService.refresh(force);
            }
        } else {
            succ = checkUnicomIp2(force);
        }
        return succ;
    }

    @Override
    public boolean applySubscription(@NonNull CarrierSubscription subscription) {
        UnicomSubscription sub = (UnicomSubscription)super.getSubscription();
        Logger.logInfoFormatted("CarrierPotentialUnicomService",
                "commitSubscription(sub=%s) backImpl=%s superSub=%s", subscription, backService, sub);
        if (sub == null) {
            return false;
        }

        boolean succ = false;
        // A UnicomSubscription is applied here even when the flag is negative. Other types go to
        // the back service only when the flag is negative, and false is returned when there is no
        // back service.
        if (sub.getUnicomIpFlag() >= 0 || subscription instanceof UnicomSubscription) {
            succ = super.applySubscription(subscription);
        } else if (backService != null) {
            succ = backService.applySubscription(subscription);
        }
        return succ;
    }

    @Override
    public void setActive(boolean active) {
        // The active state is mirrored onto the back service, so both report the same value.
        super.setActive(active);
        if (backService != null) {
            backService.setActive(active);
        }
    }

    @Override
    public void release() {
        super.release();
        if (backService != null) {
            backService.release();
        }
    }

    public void resetIpCheck() {
        Logger.logInfo("CarrierPotentialUnicomService", "resetIPCheck()");
        // Clears only ipChecked, leaving checkingIp and the stored flag alone. The next refresh
        // with a negative flag therefore sends a new IP check.
        ipChecked = false;
    }
}
