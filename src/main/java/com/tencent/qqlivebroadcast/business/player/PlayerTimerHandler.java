/*
 * Drives a once-per-second progress loop: each message with code 1 makes the player report
 * progress and then posts another code-1 message one second later. The loop only starts when code
 * 1 is first sent from outside, and it stops once the player is gone.
 */
package com.tencent.qqlivebroadcast.business.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class PlayerTimerHandler extends Handler {
	
	/**
	 * Held weakly so pending timer messages do not keep the player reachable; once it is
	 * collected, get returns null and no further message is posted.
	 */
	private WeakReference<VideoPlayerCoreWrapper> playerRef = null;

	public PlayerTimerHandler(Looper looper, VideoPlayerCoreWrapper player) {
		super(looper);
		playerRef = new WeakReference<VideoPlayerCoreWrapper>(player);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			VideoPlayerCoreWrapper player = playerRef.get();
			if(player != null){
				player.reportProgress();
				sendMessageDelayed(Message.obtain(this, 1), 1000);
			}
			
			break;
		default:
			break;
		}
	}

}
