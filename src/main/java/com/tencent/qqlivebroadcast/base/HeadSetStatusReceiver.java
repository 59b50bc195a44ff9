/*
 * Receiver for wired headset plug events that logs each change and briefly interrupts the live
 * stream when a headset with a microphone is plugged in or unplugged. register subscribes it to
 * ACTION_HEADSET_PLUG and unregister removes it; both return quietly on a null context or
 * receiver. Events for a headset without a microphone only produce a log line.
 */
package com.tencent.qqlivebroadcast.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.qqlivebroadcast.component.encoder.camera.InterruptHelper;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * 
 * 监听耳机插拔广播
 * <p>调用{@link HeadSetStatusReceiver#register(Context, HeadSetStatusReceiver)}进行注册<p/>
 * <p>调用{@link HeadSetStatusReceiver#unregister(Context, HeadSetStatusReceiver)}进行注销<p/>
 */
public class HeadSetStatusReceiver extends BroadcastReceiver {
		
    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras default to -1, which matches no branch, so such intents do nothing.
        // Example: state 1 with microphone 1 logs and calls interruptLiveTimed(-4, 1000L).
        int state = intent.getIntExtra("state", -1);
        int microphone = intent.getIntExtra("microphone", -1);
        //headset without microphone disconnected
        if(state == 0 && microphone == 0) {
        	Logger.logInfo(HeadSetStatusReceiver.class.getSimpleName(), "headset without microphone disconnected");
        } 
        //headset with microphone disconnected
        else if(state == 0 && microphone == 1) {
        	Logger.logInfo(HeadSetStatusReceiver.class.getSimpleName(), "headset with microphone disconnected");
            InterruptHelper.getInstance().interruptLiveTimed(-4, 1000L);
        } 
        //headset without microphone connected
        else if(state == 1 && microphone == 0) {
        	Logger.logInfo(HeadSetStatusReceiver.class.getSimpleName(), "headset without microphone connected");
        } 
        //headset with microphone connected
        else if(state == 1 && microphone == 1) {
        	Logger.logInfo(HeadSetStatusReceiver.class.getSimpleName(), "headset with microphone connected");
            InterruptHelper.getInstance().interruptLiveTimed(-4, 1000L);
        }
    }
    
    /**
     * 注册HeadSetStatusReceiver广播
     * @param receiver 广播接收器
     */
    public static void register(Context context, HeadSetStatusReceiver receiver){
    	if (null == context || null == receiver){
    		return;
    	}
    	Logger.logInfo(HeadSetStatusReceiver.class.getSimpleName(), "registerReceiver, "+ receiver);
    	// ACTION_HEADSET_PLUG is sticky, so registration can deliver the current plug state to
    	// onReceive at once.
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		context.registerReceiver(receiver, intentFilter);	
	}
    
    /**
     * 取消注册HeadSetStatusReceiver广播
     *
     * @param receiver 广播接收器
     */
	public static void unregister(Context context, HeadSetStatusReceiver receiver) {
		if (context == null || receiver == null) {
			return;
		}
		Logger.logInfo(HeadSetStatusReceiver.class.getSimpleName(), "unregisterReceiver, " + receiver);
		// Unlike NetworkStatusReceiver, nothing is caught here, so this must pair with an earlier
		// register.
		context.unregisterReceiver(receiver);
	}
}
