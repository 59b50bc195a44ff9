/*
 * Process-wide singleton that tracks the network type as 1 for wifi, 2 for mobile or 3 for none,
 * and calls registered listeners when a check sets it. updateNetworkState refreshes the type and
 * is called in four places. These are the constructor, the system network callback on API 23 and
 * above, the connectivity broadcast below that, and isNetworkReachable, which rechecks at most
 * once a minute while the type is 3. Listeners sit in a copy-on-write list, so one added during a
 * notification loop does not break the loop.
 */
package com.tencent.odk.client.service.dispatch;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.tencent.odk.client.repository.AppInfo;
import com.tencent.odk.client.utils.Logger;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络状态监听
 */
public class NetworkMonitor {


    Context context;
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile NetworkMonitor instance = null;
    // 网络类型：1 wifi，2 移动网络，3 无网络
    private volatile AtomicInteger networkType = new AtomicInteger(3);
    /**
     * Stamped at the end of every updateNetworkState call, whatever its outcome.
     * isNetworkReachable uses it to throttle rechecks.
     */
    private volatile long lastUpdateTime = 0;
    private CopyOnWriteArrayList<NetworkChangeListener> listeners = new CopyOnWriteArrayList<NetworkChangeListener>();
    private BroadcastReceiver receiver = new NetworkChangeReceiver(this);


    /**
     * 获取实例
     */
    public static NetworkMonitor getInstance(Context context) {
        // Only the first caller's context is kept; contexts passed in later calls are ignored.
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private NetworkMonitor(Context context) {
        // The application context is preferred so the singleton does not hold the caller's
        // context. The given context is used if none is returned.
        this.context = context.getApplicationContext();
        if (this.context == null){
            this.context = context;
        }
        // The first check runs while the listener list is empty, so listeners added later get no
        // callback for the starting state.
        updateNetworkState(this.context);
        registerNetworkListener(this.context);
    }


    /**
     * 当前是否为wifi网络
     *
     * @return true表示wifi，false不是
     */
    public boolean isWifi() {
        return networkType.get() == 1;
    }

    /**
     * 当前是否为移动网络
     *
     * @return true表示移动网络，false不是
     */
    public boolean isMobile() {
        return networkType.get() == 2;
    }


    /**
     * 网络是否可以到达,判断当前是否有网络，无网络时重新探测
     *
     * @return true表示网络可达，否则不可达
     */
    public boolean isNetworkReachable() {
        // With type 3 and the last check 30 s ago, this returns false at once. At 61 s it checks
        // again and returns true if that check found wifi or mobile. Types 1 and 2 return true
        // without any check.
        if (networkType.get() == 3) {
            // 无网络且距上次检测超过一分钟时重新检测网络
            if (System.currentTimeMillis() - lastUpdateTime >= 60 * 1000) {
                updateNetworkState(context);
            }
            if (networkType.get() == 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * 实时更新网络状态,是否为wifi网络
     */
    public void updateNetworkState(Context context) {
        // oldType is read once and every change is a compare-and-set against it. If another thread
        // changes the type in the meantime, this call neither updates nor notifies.
        int oldType = networkType.get();
        try {
            if (AppInfo.hasPermission(context, "android.permission.INTERNET") && AppInfo.hasPermission(context,
                    "android.permission.ACCESS_NETWORK_STATE")) {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo foo = connectivity.getActiveNetworkInfo();
                if (foo != null && foo.isConnected()) {
                    String currentType = foo.getTypeName();
                    if (currentType != null) {
                        // Any connected type whose name contains MOBILE counts as mobile. Every
                        // other name counts as wifi.
                        if (currentType.contains("MOBILE")) {
                            // The compare-and-set also succeeds when the new type equals the old
                            // one, so listeners can be called with equal values such as (2, 2).
                            if (networkType.compareAndSet(oldType, 2)) {
                                notifyListeners(oldType, 2);
                            }
                        } else {
                            if (networkType.compareAndSet(oldType, 1)) {
                                notifyListeners(oldType, 1);
                            }
                        }
                        // Early return for a connected network with a type name. The finally block
                        // still stamps lastUpdateTime.
                        return;
                    }
                }
            } else {
                Logger.warn("can not get the permission of android.permission.ACCESS_WIFI_STATE");
            }
        } catch (Throwable e) {
            Logger.error("updateCurrentNetwork", e);
        } finally {
            lastUpdateTime = System.currentTimeMillis();
        }

        // 无权限、无网络或检测出错时，标记为无网络
        if (networkType.compareAndSet(oldType, 3)) {
            notifyListeners(oldType, 3);
        }
    }

    public void addListener(NetworkChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    // 通知网络状态变化
    private void notifyListeners(int oldType, int newType) {
        // Loops up to a size read beforehand. This class has no removal method, so indices below
        // that size stay valid.
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onNetworkChanged(oldType, newType);
        }
    }

    @SuppressLint("NewApi")
    private void registerNetworkListener(Context context) {
        try {
            // API 23 and above registers a NetworkCallback for any network; older versions
            // register the broadcast receiver for CONNECTIVITY_ACTION. A failure is only logged,
            // leaving the monitor on its initial state and the once-a-minute recheck.
            if (Build.VERSION.SDK_INT >= 23) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkRequest request = new NetworkRequest.Builder().build();
                connectivityManager.registerNetworkCallback(request, new NetworkStateCallback(this));
            } else {
                IntentFilter networkIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(receiver, networkIntentFilter);
            }
        } catch (Throwable e) {
            Logger.error("registerNetworkCallback", e);
        }

    }


}
