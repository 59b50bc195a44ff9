/*
 * Keeps up to two carrier-subscription services, one for the SIM that carries mobile data and one
 * for a second SIM, and serves them to clients through call(); the query, insert, update, delete
 * and getType methods only return null or 0. onCreate records a startup time, initialises the
 * dual-SIM SDK, registers for APN changes and queues a background validation. Each validate method
 * reads the current IMSI for its slot and keeps the held service if the IMSI matches and the
 * service is not stale. Otherwise it builds a new service via createServiceInterface2, releases
 * the old one and broadcasts the change through CarrierUris. getSub re-validates on demand when
 * the held IMSI no longer matches the SIM, and onResult forwards later refresh results to the same
 * broadcast.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierSubscription;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierUris;
import com.tencent.qqlivebroadcast.component.config.FeatureSwitches;
import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.feature.FeatureFlags;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.ApnListener;
import com.tencent.qqlivebroadcast.net.net.ApnListenerRegistry;

import dualsim.common.DualSimManager;
import dualsim.common.ISimInterface;

import java.util.ArrayList;

import tmsdk.common.TMDUALSDKContext;

public class CarrierProvider extends ContentProvider implements IMSIFeedListener, ApnListener {
    private static final String TAG = "CarrierProvider";

    /**
     * Static, so it is shared by every provider instance; checkAvailableSims reads it with
     * double-checked locking on the class, so the SIM probe runs at most once per process.
     */
    private static volatile boolean simCheckDone = false;
    private static final String COMMAND_APPSTART = "appStart";
    private static final String COMMAND_VALIDATE = "validateSub";
    private static final String COMMAND_REFRESH = "refreshSub";
    private static final String COMMAND_GETSUB = "getSub";
    private static final String COMMAND_COMMITSUB = "commitSub";
    private static final String PARAM_VALUE = "value";
    private static final String PARAM_SUB = "sub";
    /**
     * Set by initContext; every IMSI lookup checks it for null and skips the TelephonyManager and
     * SDK calls when it is unset.
     */
    Context appContext;
    /**
     * Written only by validateActiveSubscription2; volatile because call(), callAppStartup2 and
     * onResult read it outside that synchronized method.
     */
    volatile ServiceInterface activeService;
    volatile ServiceInterface minorService;
    /**
     * Baseline for callAppStartup2's throttle; set in onCreate and reset only after a startup pass
     * actually runs.
     */
    private volatile long lastStartupTime;
    private boolean dualSim;
    /**
     * True only after TMDUALSDKContext.init returns without throwing; each SDK-based path checks
     * it and otherwise falls back to TelephonyManager or to no IMSI.
     */
    private boolean tmsdkInited;
    private boolean imsiFallbackUsed;
    private boolean simReadyNoImsi;

    public CarrierProvider() {
    }

    @Override
    public boolean onCreate() {
        Logger.logInfo(TAG, "onCreate()");

        // Starting the clock here means appStart calls within the configured interval after
        // creation skip the full pass, since onCreate already queues a validation.
        lastStartupTime = SystemClock.elapsedRealtime();

        // Must run before initTmsdk, which hands appContext to the SDK.
        initContext();
        initTmsdk();

        // After this, onConnected2 and onChanged re-validate both slots whenever a non-Wi-Fi
        // network comes up.
        ApnListenerRegistry.getInstance().addListener(this);

        // The first validation is handed to TaskExecutor with a reference to this provider, so
        // onCreate returns without waiting on IMSI lookups or service creation.
        TaskExecutor.getInstance().execute(new SubscriptionValidateTask(this));

        return true;
    }

    private void initTmsdk() {
        try {
            // SDK logging is switched on only when FeatureFlags.isDisabled() returns true.
            if (FeatureFlags.isDisabled()) {
                TMDUALSDKContext.setTMSDKLogEnable(true);
            }

            // If init or isDual throws, the Throwable is logged; tmsdkInited stays false when init
            // fails, and dualSim stays false in either case.
            TMDUALSDKContext.init(appContext, null, new CarrierSystemDelegate(this));
            this.tmsdkInited = true;
            dualSim = DualSimManager.getSinglgInstance(appContext).isDual();

            Logger.logInfoSafe(TAG, "initTMSdk() done! mIsDual=%b", dualSim);
        } catch (Throwable e) {
            Logger.logError(TAG, e);
        }
    }

    private void initContext() {
        appContext = BroadcastApplication.getAppContext();
        Logger.logInfoSafe(TAG, "initContext() mContext=%s", appContext);
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, String arg, Bundle extras) {
        Logger.logInfoSafe(TAG, "call(method=%s, arg=%s)", method, arg);

        CarrierSubscription result = null;

        if (COMMAND_GETSUB.equals(method)) {
            // Any arg other than "minor", including null, selects the active data SIM.
            if ("minor".equals(arg)) {
                String imsi = getMinorImsi();
                boolean notifyChanged = false;
                boolean notifyNotFound = false;

                // Held service with the same IMSI returns its subscription directly; a held
                // service with a different IMSI, or no service while the SIM reports an IMSI,
                // triggers a synchronous validation. No service and an empty IMSI returns null.
                // For example, if minorService holds IMSI A and the second SIM now reports B,
                // validation replaces the service and its new subscription is returned.
                if (minorService != null) {
                    if (TextUtils.equals(imsi, minorService.getImsi())) {
                        result = minorService.getSubscription();
                    } else {
                        notifyChanged = true;
                    }
                } else {
                    if (!TextUtils.isEmpty(imsi)) {
                        notifyNotFound = true;
                    }
                }

                if (notifyChanged || notifyNotFound) {
                    // Runs on the caller's thread; afterwards minorService may be null if no
                    // service could be created, and then the returned bundle is null.
                    validateMinorSubscription2(false);

                    if (minorService != null) {
                        result = minorService.getSubscription();
                    }
                }

            } else {

                // Mirrors the minor branch, using the active-SIM lookup, which can fall back to
                // TelephonyManager.
                String imsi = getActiveImsi();

                boolean notifyChanged = false;
                boolean notifyNotFound = false;

                if (activeService != null) {
                    if (TextUtils.equals(imsi, activeService.getImsi())) {
                        result = activeService.getSubscription();
                    } else {
                        notifyChanged = true;
                    }
                } else {
                    if (!TextUtils.isEmpty(imsi)) {
                        notifyNotFound = true;
                    }
                }

                if (notifyChanged || notifyNotFound) {
                    validateActiveSubscription2(false);

                    if (activeService != null) {
                        result = activeService.getSubscription();
                    }
                }
            }

        } else if (COMMAND_REFRESH.equals(method)) {

            if ("minor".equals(arg)) {
                // refresh(true) on the held service; nothing happens when that slot has no
                // service.
                refreshService(minorService);
            } else {
                refreshService(activeService);
            }

        } else if (COMMAND_COMMITSUB.equals(method)) {
            if (extras != null) {
                // The class loader must be set before getParcelable so the Bundle can unmarshal
                // the CarrierSubscription subclass sent from another process.
                extras.setClassLoader(CarrierSubscription.class.getClassLoader());
                CarrierSubscription sub = extras.getParcelable(PARAM_SUB);
                if (sub != null) {
                    String imsi = sub.getImsi();
                    boolean feedOk = false;

                    // Same monitor as the synchronized validate methods, so neither service can be
                    // swapped while the IMSI is matched and the subscription applied.
                    synchronized (this) {
                        if (activeService != null) {
                            if (TextUtils.equals(activeService.getImsi(), imsi)) {
                                activeService.applySubscription(sub);
                                feedOk = true;
                            }
                        }

                        // The active service takes priority; a subscription whose IMSI matches
                        // neither service is dropped without any response.
                        if (!feedOk) {
                            if (minorService != null && TextUtils.equals(minorService.getImsi(), imsi)) {
                                minorService.applySubscription(sub);
                            }
                        }
                    }
                }
            }

        } else if (COMMAND_VALIDATE.equals(method)) {
            validateSubscriptions(true);

        } else if (COMMAND_APPSTART.equalsIgnoreCase(method)) {
            callAppStartup2();

        }

        // A found subscription is returned under the "value" key; otherwise the caller gets null.
        Bundle ret = null;
        if (result != null) {
            ret = new Bundle();
            ret.putParcelable(PARAM_VALUE, result);
            Logger.logInfoSafe(TAG, "call(method=%s, arg=%s) ret = %s", method, arg, result);
        }

        return ret;
    }

    /**
     * Marks the active subscription inactive on every call, then runs a full pass (SDK fetch,
     * IP-check reset, forced active validation) only when more than the configured interval has
     * passed since the last pass.
     */
    private void callAppStartup2() {
        long now = SystemClock.elapsedRealtime();

        // The config value is in seconds, default 5400, converted to milliseconds: 5,400,000 ms,
        // or 90 minutes. A call 60 minutes after the last pass has diff 3,600,000 and only clears
        // the active flag.
        long startupInterval = 1000 * AppConfig.getConfig("carrierStartupInterval", 5400L);
        long diff = (now - lastStartupTime);

        Logger.logInfoSafe(TAG, "callAppStartup() diff=%d interval=%d lastStartupTime=%d",
                diff, startupInterval, lastStartupTime);

        // Local copy of the volatile field so the null check and the later instanceof test see the
        // same object, even though validation may replace the field.
        ServiceInterface service = activeService;
        if (service != null) {
            CarrierSubscription sub = service.getSubscription();
            if (sub != null) {
                sub.setActive(false);
            }
        }

        if (diff > startupInterval) {
            fetchDualSimSolution2();

            // resetIpCheck applies to the service captured before validation, which
            // validateActiveSubscription2 may then replace.
            if (service instanceof UnicomPotentialService) {
                ((UnicomPotentialService) service).resetIpCheck();
            }

            validateActiveSubscription2(true);

            // Updated only after a full pass; throttled calls leave the baseline untouched.
            lastStartupTime = now;
        }
    }

    private void fetchDualSimSolution2() {
        Logger.logInfoSafe(TAG, "fetchDualSimSolution() tmsdkInited=%b", tmsdkInited);

        // Does nothing when SDK init failed.
        if (tmsdkInited) {
            // Do fetching in background
            TaskExecutor.getInstance().execute(new DualSimSolutionTask(this));
        }
    }

    private void refreshService(ServiceInterface service) {
        if (service != null) {
            service.refresh(true);
        }
    }

    private void checkAvailableSims(ISimInterface smgr) {
        // Lock-free fast path; the re-check under the class lock lets exactly one thread through.
        // The flag is set before the probe, so a probe that throws is not retried.
        if (simCheckDone) {
            return;
        }

        synchronized (CarrierProvider.class) {
            if (simCheckDone) {
                return;
            }
            simCheckDone = true;

            // A null list counts as zero SIMs.
            ArrayList<Integer> avail = smgr.getAvailableSimPosList(appContext);

            String num;
            if (avail != null) {
                num = Integer.toString(avail.size());
            } else {
                num = "0";
            }

            if ("0".equals(num)) {
                try {
                    TelephonyManager telMgr = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fallback lookup through TelephonyManager.getSubscriberId; it never returns null. A missing
     * context or service, or any Throwable such as a SecurityException without phone-state
     * permission, yields an empty string.
     */
    @NonNull
    private String getOldImsi() {
        String imsi = null;
        boolean simReady = false;

        if (appContext != null) {
            try {
                TelephonyManager tm = (TelephonyManager) appContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    int simstate = tm.getSimState();
                    simReady = (simstate == TelephonyManager.SIM_STATE_READY);

                    imsi = tm.getSubscriberId();
                }
            } catch (Throwable th) {
                Logger.logError(TAG, th);
            }
        }

        if (imsi == null) {
            imsi = "";
        }

        Logger.logInfoSafe(TAG, "getOldIMSI() imsi=%s simReady=%b", imsi, simReady);

        if (imsi.length() == 0 && simReady) {
            if (!simReadyNoImsi) {
                simReadyNoImsi = true;
            }
        }

        return imsi;
    }

    /**
     * Get IMSI of the active data traffic SIM from TMSDK interface.
     * <p>
     * If TMSDK gives no valid IMSI, {@link #getOldImsi()} is called then.
     *
     * @return The IMSI of active SIM
     */
    @NonNull
    private String getActiveImsi() {
        // The -100 default marks a slot that was never read; it only reaches the log.
        int activeSim = -100;
        String imsi = null;
        boolean dual = false;
        String availSims = null;

        // The switch is checked on each call, so turning it off at runtime sends every lookup to
        // getOldImsi.
        boolean enableTMSDK = FeatureSwitches.isTmsdkEnabled();

        if (appContext != null && tmsdkInited && enableTMSDK) {
            try {
                ISimInterface smgr = DualSimManager.getSinglgInstance(appContext);

                activeSim = smgr.getActiveDataTrafficSimID(appContext);

                dual = smgr.isDual();

                // Get IMSI according to the setting for 'data traffic SIM card'
                imsi = smgr.getIMSI(activeSim, appContext);

                // The slot count is used only in the invalid-IMSI log.
                ArrayList<Integer> avail = smgr.getAvailableSimPosList(appContext);
                if (avail == null) {
                    availSims = "-1";
                } else {
                    availSims = Integer.toString(avail.size());
                }

                // Triggers the one-time SIM probe on the first successful SDK lookup.
                checkAvailableSims(smgr);

            } catch (Throwable ignore) {
                Logger.logError(TAG, ignore);
            }
        }

        // A null result or the literal compared here falls back to TelephonyManager, so the method
        // never returns null but can return an empty string.
        if (imsi == null || "000000000000000".equals(imsi)) {
            Logger.logInfoSafe(TAG, "getActiveIMSI() is invalid. " +
                    "tmsdkInited=%b enableTMSDK=%b Got IMSI=%s, dual=%b, activeSlot=%d",
                    tmsdkInited, enableTMSDK, imsi, dual, activeSim);
            imsi = getOldImsi();
            if (!TextUtils.isEmpty(imsi)) {
                if (!imsiFallbackUsed) {
                    imsiFallbackUsed = true;
                }
            }
        }

        return imsi;
    }

    /**
     * Get IMSI of minor-SIM from TMSDK interface.
     *
     * @return The IMSI of minor SIM, or an empty string if none is found
     */
    @NonNull
    private String getMinorImsi() {
        String imsi = null;
        boolean dual = false;
        int activeSim = -100;
        int minorSim = -100;
        int avail = 0;

        boolean enableTMSDK = FeatureSwitches.isTmsdkEnabled();

        if (appContext != null && tmsdkInited && enableTMSDK) {
            try {
                ISimInterface smgr = DualSimManager.getSinglgInstance(appContext);

                ArrayList<Integer> availSims = smgr.getAvailableSimPosList(appContext);

                activeSim = smgr.getActiveDataTrafficSimID(appContext);

                dual = smgr.isDual();

                checkAvailableSims(smgr);

                // Only when the SDK reports dual-SIM and lists more than one slot. Slots are
                // scanned from last to first, skipping the active one, and the first usable IMSI
                // wins. For example, with slots [0, 1] and active slot 0, only slot 1 is read; if
                // its IMSI is unusable, the loop ends and an empty string is returned.
                if (availSims != null && dual) {

                    avail = availSims.size();
                    // Search for a SIM other than the active one
                    if (avail > 1) {
                        for (int i = availSims.size() - 1; i >= 0; --i) {
                            int slot = availSims.get(i);
                            if (slot != activeSim) {
                                imsi = smgr.getIMSI(slot, appContext);
                                if (imsi != null && !"000000000000000".equals(imsi)) {
                                    minorSim = slot;
                                    break;
                                }
                            }
                        }
                    }
                }

            } catch (Throwable ignore) {
                Logger.logError(TAG, ignore);
            }
        }

        if (imsi == null || "000000000000000".equals(imsi)) {
            Logger.logInfoSafe(TAG, "getMinorIMSI() is invalid. " +
                            "tmsdkInited=%b enableTMSDK=%b Got IMSI=%s, dual=%b, " +
                            "count=%d, activeSlot=%d, minorSlot=%d",
                    tmsdkInited, enableTMSDK, imsi, dual, avail, activeSim, minorSim);
            // Unlike getActiveImsi there is no TelephonyManager fallback, so a failed SDK lookup
            // means no minor SIM.
            imsi = "";
        }

        return imsi;
    }

    /**
     * Locks this; the two inner methods are also synchronized on this, and Java monitors are
     * reentrant. Active is validated before minor.
     */
    synchronized void validateSubscriptions(boolean feedback) {
        validateActiveSubscription2(feedback);
        validateMinorSubscription2(feedback);
    }

    /**
     * Create service interface for given imsi
     *
     * @param imsi IMSI of sim card
     * @return A carrier handling service
     */
    private ServiceInterface createServiceInterface2(String imsi) {
        // BaseCarrierService is tried first unless the switch is on, and it is kept only when
        // feedIMSI answers Accepted or Unchanged. Otherwise a UnicomPotentialService is returned
        // on a single-SIM device whatever its feed result; on dual-SIM, or with the switch on, the
        // result is null.
        boolean unicomShutdown = FeatureSwitches.isUnicomDisabled();
        Logger.logInfoSafe(TAG, "createServiceInterface(imsi=%s)  unicomShutdown=%b ", imsi , unicomShutdown);
        if (!unicomShutdown){
            BaseCarrierService s = new BaseCarrierService(appContext);
            s.setListener(this);

            ServiceInterface.IMSIFeedCode code = s.feedIMSI(imsi);

            switch (code) {
                case Accepted:
                case Unchanged:
                    return s;
            }
        }
        // Stays false when the SDK is not initialised, so that case takes the single-SIM branch.
        boolean dual = false;
        if (tmsdkInited) {
            try {
                ISimInterface smgr = DualSimManager.getSinglgInstance(appContext);
                dual = smgr.isDual();
            } catch (Throwable e) {
                Logger.logError(TAG, e);
            }
        }

        if (!dual && !unicomShutdown) {
            UnicomPotentialService un = new UnicomPotentialService(appContext, null);
            un.setListener(this);

            un.feedIMSI(imsi);
            return un;
        }

        return null;
    }

    /**
     * Matches {@link #activeService} against the IMSI of the active SIM, creating a new
     * service or releasing the old one as needed. The carrier callback is notified
     * when {@link #activeService} changes.
     * <p>
     * "Active" means the service is associated with active data traffic-sim card.
     *
     * @param feedImy Passed to {@link ServiceInterface#refresh(boolean)} of a matching service.
     */
    private synchronized void validateActiveSubscription2(boolean feedImy) {
        boolean found = false;

        String imsi = getActiveImsi();
        Logger.logInfoSafe(TAG, "validateActiveSubscription(force=%b) imsi=%s", feedImy, imsi);

        // An empty IMSI goes straight to the not-found branch.
        if (imsi.length() > 0) {

            // Reuse needs the same IMSI and a non-stale service; a stale service is replaced even
            // when the IMSI is unchanged.
            if (activeService != null && imsi.equals(activeService.getImsi()) && !activeService.isStale()) {
                activeService.refresh(feedImy);
                found = true;
            } else {
                // Create one
                ServiceInterface s = createServiceInterface2(imsi);
                // If creation returns null, found stays false, so the old service is released and
                // cleared in the not-found branch below.
                if (s != null) {

                    // Release old service
                    if (activeService != null) {
                        activeService.release();
                    }

                    activeService = s;
                    activeService.setActive(true);

                    found = true;

                    // Listeners are notified before refresh(true), whose later completion may
                    // trigger onResult and a second notification.
                    notifyCarrierCallback(true, activeService.getSubscription());

                    activeService.refresh(true);
                }
            }
        }

        if (!found) {
            Logger.logInfoSafe(TAG, "validateActiveSubscription() NOT FOUND;  mActiveCarrierService=%s",
                    activeService);

            // Release old one
            if (activeService != null) {
                // The field is cleared before release, so later reads of the volatile field see
                // null rather than the service being torn down.
                ServiceInterface tt = activeService;
                activeService = null;
                tt.release();

                // Notify carrier changed
                notifyCarrierCallback(true, null);
            }
        }
    }

    /**
     * Matches {@link #minorService} against the IMSI of the minor SIM, creating a new
     * service or releasing the old one as needed. The carrier callback is notified
     * when {@link #minorService} changes.
     * <p>
     * "Minor" means the service is not associated with active data traffic-sim card.
     *
     * @param feedImsi Passed to {@link ServiceInterface#refresh(boolean)} of a matching service.
     */
    final synchronized void validateMinorSubscription2(boolean feedImsi) {
        boolean found = false;

        String imsi = getMinorImsi();
        Logger.logInfoSafe(TAG, "validateMinorSubscription(force=%b) imsi=%s", feedImsi, imsi);

        if (imsi.length() > 0) {

            if (minorService != null && imsi.equals(minorService.getImsi()) && !minorService.isStale()) {
                minorService.refresh(feedImsi);
                found = true;
            } else {
                ServiceInterface s = createServiceInterface2(imsi);
                if (s != null) {

                    // Release old service
                    if (minorService != null) {
                        minorService.release();
                    }

                    minorService = s;
                    // Marks this service as not the data SIM; the active path passes true instead.
                    minorService.setActive(false);
                    found = true;

                    notifyCarrierCallback(false, minorService.getSubscription());

                    minorService.refresh(true);
                }
            }
        }

        if (!found) {
            Logger.logInfoSafe(TAG, "validateMinorSubscription() NOT Found  mMinorCarrierService=%s",
                    minorService);

            // Release old one
            if (minorService != null) {
                ServiceInterface tt = minorService;
                minorService = null;
                tt.release();

                // Notify carrier changed
                notifyCarrierCallback(false, null);
            }
        }
    }

    @Override
    public void onConnected2(APN type) {
        Logger.logInfoSafe(TAG, "onConnected(apn=%s)", type);

        // Wi-Fi connections skip validation; any other APN re-validates both slots without
        // feedback.
        if (type == APN.WIFI) {
            return;
        }

        // Non-wifi network becomes online,
        // validate for carriers again

        validateSubscriptions(false);
    }

    @Override
    public void onDisconnected2(APN type) {
        Logger.logInfoSafe(TAG, "onDisconnected(apn=%s)", type);
    }

    @Override
    public void onChanged(APN old, APN _new) {
        Logger.logInfoSafe(TAG, "onConnectivityChanged(oldApn=%s, newApn=%s)", old, _new);

        // Only the new APN is checked; switching from Wi-Fi to a mobile APN triggers validation.
        if (_new == APN.WIFI) {
            return;
        }

        // Non-wifi network becomes online,
        // validate for carriers again

        validateSubscriptions(false);
    }


    /**
     * A null subscription is broadcast as invalid with an empty param; a null param from a real
     * subscription is also turned into an empty string.
     */
    private void notifyCarrierCallback(boolean active, CarrierSubscription sub) {
        boolean valid = false;
        String param = "";
        if (sub != null) {
            valid = sub.isValid();
            param = sub.getParam();
            if (param == null) {
                param = "";
            }
        }

        Logger.logInfoSafe(TAG, "callback() active=%b sub=%s", active, sub);
        if (active) {
            CarrierUris.notifyCarrierChange2(appContext, "active", valid, param);
        } else {
            CarrierUris.notifyCarrierChange2(appContext, "minor", valid, param);
        }
    }


    @Override
    public void onResult(ServiceInterface si, boolean subChanged) {

        String activeIMSI = "";
        String minorIMSI = "";

        // Each volatile field is read once into a local, so a concurrent swap cannot null it
        // between the check and getImsi.
        ServiceInterface as = activeService;
        if (as != null) {
            activeIMSI = as.getImsi();
        }
        as = minorService;
        if (as != null) {
            minorIMSI = as.getImsi();
        }

        String serviceIMSI = si.getImsi();

        boolean active = TextUtils.equals(activeIMSI, serviceIMSI);
        boolean minor = TextUtils.equals(minorIMSI, serviceIMSI);

        Logger.logInfoSafe(TAG, "onRefreshSubscriptionFinish(service=%s, serviceIMSI=%s, changed=%b) " +
                        "active=%b minor=%b | activeIMSI=%s minorIMSI=%s",
                si, serviceIMSI, subChanged, active, minor, activeIMSI, minorIMSI);

        if (active) {
            notifyCarrierCallback(true, si.getSubscription());

        } else if (minor) {

            notifyCarrierCallback(false, si.getSubscription());
        }
    }
}
