/*
 * Process-wide singleton that reads carrier subscriptions from the app's carrier content provider
 * through ContentResolver.call and caches the last active and minor results. In the app process,
 * each refresh compares the new result with the old one and announces a difference as a
 * notifyChange on a child URI. The observer registered on first resolver use receives that URI and
 * dispatches to registered CarrierListeners. Callers always get a non-null subscription, falling
 * back to a shared EmptySubscription.
 */
package com.tencent.qqlivebroadcast.component.net.carrier;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.net.carrier.internal.EmptySubscription;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ListenerManager;
import com.tencent.qqlivebroadcast.util.ServerTimeUtil;

public class CarrierManager {
    // 默认实例
    private static final CarrierSubscription emptySubscription = new EmptySubscription("");
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile CarrierManager instance;
    private volatile Uri carrierUri;
    private volatile ContentResolver resolver;
    private volatile CarrierSubscription activeSub;
    private volatile CarrierSubscription minorSub;

    /**
     * Package-visible so that CarrierChangeObserver can dispatch to it.
     */
    ListenerManager<CarrierListener> listeners = new ListenerManager<CarrierListener>();
    /**
     * Created with no Handler and registered lazily in getResolver, not here.
     */
    private ContentObserver observer = new CarrierChangeObserver(this, null);

    private final Context appContext;

    @NonNull // never null, otherwise NPE should be thrown.
    public static CarrierManager getInstance() {
        if (instance == null) {
            synchronized (CarrierManager.class) {
                if (instance == null) {
                    instance = new CarrierManager();
                }
            }
        }
        return instance;
    }

    private CarrierManager() {
        ServerTimeUtil.getSyncedServerTime();
        // appContext is the single context used for the provider URI, the resolver and change
        // notifications.
        appContext = BroadcastApplication.getAppContext();
    }

    private Uri getCarrierUri() {
        if (carrierUri == null) {
            synchronized (this) {
                if (carrierUri == null) {
                    carrierUri = CarrierUris.getCarrierUri(appContext);
                }
            }
        }
        return carrierUri;
    }

    public void addListener(CarrierListener l) {
        listeners.register(l);
    }

    private CarrierSubscription querySubscription(String type) {
        // The type argument selects the subscription: null for active, "minor" for minor. A null
        // Bundle or a missing "value" key yields null, which callers treat as no subscription.
        Bundle ret = getResolver().call(getCarrierUri(), "getSub", type, null);
        CarrierSubscription sub = null;
        if (ret != null) {
            // The Bundle needs the class loader of CarrierSubscription so that getParcelable can
            // rebuild its concrete subclass.
            ret.setClassLoader(CarrierSubscription.class.getClassLoader());
            sub = ret.getParcelable("value");
        }
        return sub;
    }

    private void notifyIfChanged2(boolean isActive, CarrierSubscription oldSub, CarrierSubscription newSub) {
        // A null subscription counts as type 0, invalid, param "", so null to null never notifies.
        // Example: old null and a new valid sub with type 2 and param "p" differ, so
        // notifyCarrierChange2(ctx, "active", true, "p") is sent.
        int oldType = 0;
        boolean oldValid = false;
        String oldParam = "";
        if (oldSub != null) {
            oldType = oldSub.getType();
            oldValid = oldSub.isValid();
            oldParam = oldSub.getParam();
        }

        int newType = 0;
        boolean newValid = false;
        String newParam = "";
        if (newSub != null) {
            newType = newSub.getType();
            newValid = newSub.isValid();
            newParam = newSub.getParam();
        }

        boolean changed = oldType != newType || oldValid != newValid || !TextUtils.equals(oldParam, newParam);
        if (changed) {
            Logger.logInfoFormatted(
                    "CarrierManager",
                    "notifyIfChanged(active=%b) oldType=%d newType=%d oldValid=%b newValid=%b oldParam=%s newParam=%s",
                    isActive, oldType, newType, oldValid, newValid, oldParam, newParam);
            // This only posts a URI change. Listeners run later in CarrierChangeObserver, which
            // sees the child URI because getResolver registered with notifyForDescendants true.
            CarrierUris.notifyCarrierChange2(appContext, isActive ? "active" : "minor", newValid, newParam);
        }
    }

    /**
     * 获取活跃用户的运营商信息
     */
    @NonNull
    public CarrierSubscription refreshActiveSubscription() {
        try {
            CarrierSubscription oldSub = activeSub;
            // If the query throws, activeSub keeps its previous value because the assignment never
            // happens; the error is only logged.
            activeSub = querySubscription(null);
            // Comparison and notification run only in the app process; other processes just update
            // this field.
            if (BroadcastApplication.getInstance().isAppProcess()) {
                // 只在运行于主进程时执行以下代码
                notifyIfChanged2(true, oldSub, activeSub);
            }
        } catch (Exception e) {
            Logger.logError("CarrierManager", e);
        }
        CarrierSubscription ret = activeSub;
        // Never returns null: a missing result becomes the shared emptySubscription.
        if (ret == null) {
            ret = emptySubscription;
        }
        Logger.logInfoFormatted("CarrierManager", "getActiveSubscription()=%s hash=%s@%d", ret, ret.getClass().getSimpleName(),
                System.identityHashCode(ret));
        return ret;
    }

    /**
     * 获取次要用户的运营商信息
     */
    @NonNull
    public CarrierSubscription refreshMinorSubscription() {
        try {
            CarrierSubscription oldSub = minorSub;
            // Same flow as refreshActiveSubscription, with "minor" as the query type and false as
            // isActive.
            minorSub = querySubscription("minor");
            if (BroadcastApplication.getInstance().isAppProcess()) {
                notifyIfChanged2(false, oldSub, minorSub);
            }
        } catch (Exception e) {
            Logger.logError("CarrierManager", e);
        }
        CarrierSubscription ret = minorSub;
        if (ret == null) {
            ret = emptySubscription;
        }
        Logger.logInfoFormatted("CarrierManager", "getMinorSubscription()=%s hash=%s@%d", ret, ret.getClass().getSimpleName(),
                System.identityHashCode(ret));
        return ret;
    }

    /**
     * 获取运营商信息的工具函数
     */
    @NonNull
    public CarrierSubscription getSubscription2(String imsi) {
        // An empty or null imsi returns emptySubscription without querying the provider.
        CarrierSubscription ret = emptySubscription;
        if (!TextUtils.isEmpty(imsi)) {
            // Each lookup refreshes from the provider, so it may also fire change notifications.
            // Active is tried before minor, and a match on neither returns emptySubscription.
            ret = refreshActiveSubscription();
            if (!TextUtils.equals(ret.getImsi(), imsi)) {
                ret = refreshMinorSubscription();
                if (!TextUtils.equals(ret.getImsi(), imsi)) {
                    ret = emptySubscription;
                }
            }
        }
        Logger.logInfoFormatted("CarrierManager", "getSubscription(imsi=%s) = %s", imsi, ret);
        return ret;
    }

    private ContentResolver getResolver() {
        // The first caller also registers observer on the carrier URI including descendants, which
        // lets child URIs such as .../active/true/x reach CarrierChangeObserver. Registration
        // happens once per manager.
        if (resolver == null) {
            synchronized (this) {
                if (resolver == null) {
                    resolver = appContext.getContentResolver();
                    resolver.registerContentObserver(getCarrierUri(), true, observer);
                }
            }
        }
        return resolver;
    }

    public void onAppStartup() {
        Logger.logInfo("CarrierManager", "appStartup()");
        try {
            // The provider result is ignored, and failures are logged, not rethrown.
            getResolver().call(getCarrierUri(), "appStart", null, null);
        } catch (Exception e) {
            Logger.logError("CarrierManager", e);
        }
    }

    public void commitSubscription2(CarrierSubscription sub) {
        Logger.logInfoFormatted("CarrierManager", "commitSubscription(sub=%s)", sub);
        // A null subscription or one with an empty IMSI is dropped before any provider call.
        if (sub == null || TextUtils.isEmpty(sub.getImsi())) {
            return;
        }
        Bundle arg = new Bundle(1);
        // The subscription travels as a Parcelable under "sub" in the extras of the "commitSub"
        // call.
        arg.putParcelable("sub", sub);
        try {
            getResolver().call(getCarrierUri(), "commitSub", null, arg);
        } catch (Exception e) {
            Logger.logError("CarrierManager", e);
        }
    }

}
