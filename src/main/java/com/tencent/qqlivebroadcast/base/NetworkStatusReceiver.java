/*
 * Receiver for connectivity changes that reads the current network type and forwards it to a
 * TaskCallback. register and unregister ignore null arguments and log, rather than throw, any
 * exception from the platform call.
 */
package com.tencent.qqlivebroadcast.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

/**
 * 
 * 监听网络变化广播
 * <p>调用{@link NetworkStatusReceiver#register(Context, NetworkStatusReceiver)}进行注册<p/>
 * <p>调用{@link NetworkStatusReceiver#unregister(Context, NetworkStatusReceiver)}进行注销<p/>
 * 
 * @see BaseActivity
 * 
 */
public class NetworkStatusReceiver extends BroadcastReceiver {

    private TaskCallback listener;

    public NetworkStatusReceiver(TaskCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String netInfo = NetworkUtils.getNetworkType(context);
        Logger.logInfo(NetworkStatusReceiver.class.getSimpleName(), "onReceive, netInfo=" + netInfo);
        // A null listener or an empty type drops the event; the type "other" calls onFinish
        // without a value, and every other type goes to onResult.
        if (listener != null && !TextUtils.isEmpty(netInfo)){
            if ("other".equals(netInfo)){
                listener.onFinish();
            } else {
                listener.onResult(netInfo);
            }
        }
    }

    /**
     * 注册Receiver广播
     * @param receiver 广播接收器
     */
    public static void register(Context context, NetworkStatusReceiver receiver){
    	if (null == context || null == receiver){
    		return;
    	}
    	IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Failures are logged with their stack trace instead of propagating to the caller.
		try {
			context.registerReceiver(receiver, intentFilter);
		}catch(Exception e) {
			Logger.logWarn(Log.getStackTraceString(e));
		}
	}
	/**
     * 取消注册Receiver广播
     *
     * @param receiver 广播接收器
     */
	public static void unregister(Context context, NetworkStatusReceiver receiver) {
		if (context == null || receiver == null) {
			return;
		}
		try {
			context.unregisterReceiver(receiver);
		}catch(Exception e) {
			Logger.logWarn(Log.getStackTraceString(e));
		}
	}
}
