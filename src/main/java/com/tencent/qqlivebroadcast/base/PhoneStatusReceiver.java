/*
 * Receiver for phone-state broadcasts that, on each one, attaches a single static
 * PhoneStateListener to TelephonyManager for call-state changes. The static listener list, last
 * state and listening flag are package-private so classes in this package can share them. register
 * and unregister skip null arguments.
 */
package com.tencent.qqlivebroadcast.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 手机状态变化广播
 * <br/>
 * 调用
 * {@link PhoneStatusReceiver#register(Context, PhoneStatusReceiver)} 进行注册<br/>
 * 调用{@link PhoneStatusReceiver#unregister(Context, PhoneStatusReceiver)}进行注销<br/>
 *
 * @see BaseActivity
 * 
 */
public class PhoneStatusReceiver extends BroadcastReceiver {

    /**
     * Weak references do not keep callbacks alive, so readers must skip entries whose get()
     * returns null.
     */
    static List<WeakReference<PhoneCallCallback>> sListeners = new LinkedList<WeakReference<PhoneCallCallback>>();
    static String sLastState;

    static boolean sListening;

    /**
     * 监听电话状态
     */
    private static PhoneStateListener sPhoneStateListener = new PhoneCallStateListener();

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager t = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Every broadcast repeats this listen call with the same static listener and the
        // LISTEN_CALL_STATE mask.
        t.listen(sPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 注册PhoneStatusReceiver广播
     * @param context
     * @param receiver 广播接收器
     */
    public static void register(Context context, PhoneStatusReceiver receiver){
    	if (null == context || null == receiver){
    		return;
    	}
    	
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		context.registerReceiver(receiver, intentFilter);	
	}

    /**
     * 取消注册PhoneStatusReceiver广播
     * @param context
     * @param receiver 广播接收器
     */
    public static void unregister(Context context, PhoneStatusReceiver receiver) {
    	if (null == context || null == receiver){
    		return;
    	}
    	// Unregistering does not detach the TelephonyManager listener attached in onReceive.
    	context.unregisterReceiver(receiver);
	}
}
