/*
 * Drives a native player in hardware-decode mode. initDecoder turns the view's render object into
 * a Surface, asks the native layer for a decoder mode and keeps the mode it accepted.
 * updateVideoView hands a new Surface to the native player during playback. onEvent receives
 * native events by number and moves the inherited state field through the prepared, seeking and
 * stopped states. It resets the player on terminal errors and forwards the event to the callback
 * unless a state check rejects it. initDecoder returns the accepted mode on success or a negative
 * code on failure.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.util2.DeviceUtils;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class NativeHwDecMediaPlayer extends SelfMediaPlayerBase {
	/**
	 * Holds the mode requested in the constructor until initDecoder replaces it with the mode the
	 * native layer reports (2 or 3); that stored value is what initDecoder returns on success.
	 */
	private int decodeMode;

	/**
	 * The view is stored here rather than passed to the base constructor; if it is null,
	 * initDecoder returns -7 before touching anything else.
	 */
	public NativeHwDecMediaPlayer(Context context, int threadMark, IVideoViewBase videoView, IMediaPlayer.PlayerCallback callback , int videoWidth, int videoHeight, int decodeMode) {
		super(context, threadMark, callback, videoWidth, videoHeight);
		this.videoView = videoView;
		this.decodeMode = decodeMode;
	}
	
	/**
	 * Returns -7 when there is no view or no valid Surface, and -3 if querying the view throws.
	 * Returns -1 when hardware decoding cannot be tried or the native call answers with anything
	 * but 1 or 3. Otherwise it runs the base initDecoder and returns decodeMode.
	 */
	@Override
	public int initDecoder() {
		if (this.videoView == null) {
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "initDecoder view is null ");
			return -7;
		}
		
		int viewWidth;
		int viewHeight;
		Surface surface = null;
		// All view calls sit inside the try, so an exception from the view becomes a -3 return
		// instead of propagating to the caller.
		try {
			videoView.chooseDisplayView(2);
			viewWidth = videoView.getViewWidth();
			viewHeight = videoView.getViewHeight();
			// The render object may be a SurfaceHolder, a SurfaceTexture or a Surface. Any other
			// type, or null, leaves surface null, which leads to the -7 return below.
			Object surfaceObject = videoView.getRenderObject();
			if (null != surfaceObject && surfaceObject instanceof SurfaceHolder) {
				SurfaceHolder holder = (SurfaceHolder) surfaceObject;
				surface = holder.getSurface();
			}
			else if(null != surfaceObject && surfaceObject instanceof SurfaceTexture) {
				// A SurfaceTexture is wrapped in a new Surface on every call.
				surface = new Surface((SurfaceTexture)surfaceObject);
			}
			else if(null != surfaceObject && surfaceObject instanceof Surface) {
				surface = (Surface) surfaceObject;
			}
		}  catch (Exception e) { 
			Logger.logException("MediaPlayerMgr", e);
			return -3;
		}

		Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "initDecoder width: "+videoWidth + ", height: " + videoHeight + ", viewWidth: " + viewWidth + ", viewHeight: " + viewHeight);
		// A Surface whose isValid() is false is treated the same as a missing one.
		if (surface == null || !surface.isValid()) {
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "surface is invalid");
			return -7;
		}
		if (!PlayerNative.isCanTryHwDec()) {
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "PlayerNative.isCanTryHwDec() is false!!");
			return -1;
		}

		// decodeMode 2 corresponds to native decoder mode 1
		int[] hwdecs = new int[4];
		// Worked mapping: decodeMode 3 sends 3, decodeMode 2 sends 1, and any other value sends -1
		// in the first slot. The second slot is always -1 and the last two stay 0.
		if (3 == this.decodeMode) {
			hwdecs[0] = 3;
		}
		else if (2 == this.decodeMode) {
			hwdecs[0] = 1;
		}
		else {
			hwdecs[0] = -1;
		}
		hwdecs[1] = -1;

		// The view width and height are passed twice. The native return names the mode it picked
		// and is mapped back the other way: 3 stays 3 and 1 becomes 2. For example, a request of 2
		// answered with 3 leaves decodeMode at 3.
		int ret = this.nativePlayer.setDecoderMode(this.playerId, surface, hwdecs, viewWidth, viewHeight, viewWidth, viewHeight, 0, DeviceUtils.getDecoderExtraParam());
		if (-1 == ret) {
			return -1;
		}
		else if (3 == ret) {
			this.decodeMode = 3;
		}
		else if (1 == ret) {
			this.decodeMode = 2;
		}
		else {
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "setDecoderMode() unexpected return="+ret);
			return -1;
		}
		
		// If either dimension is zero, the call is skipped and the view keeps its current size.
		if (videoWidth != 0 && videoHeight != 0) {
			videoView.setFixedSize(videoWidth, videoHeight);
		}
		// The base result is ignored; success is reported only through the accepted mode.
		super.initDecoder();
		
		return this.decodeMode;
	}
	
	/**
	 * Swaps the view and passes its Surface to the native player. If the player was playing, it is
	 * paused first and started again only after the native update. A null view is stored, but
	 * nothing is sent to the native layer.
	 */
	@Override
	public void updateVideoView(IVideoViewBase updateView) {
		Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "updateVideoView, dispView is null: " + (updateView == null));

		boolean changeSurface = false;
		Surface surface = null;
		// The field is replaced before any check, so a null or failing view still replaces the
		// previous one.
		this.videoView = updateView;
		try {
			if (this.videoView != null) {
				if (super.isPlaying()) {
					super.pause();
					changeSurface = true;
				}
			}
			if (this.videoView != null) {
				this.videoView.chooseDisplayView(2);
				Object surfaceObject = this.videoView.getRenderObject();
				if (null != surfaceObject && surfaceObject instanceof SurfaceHolder) {
					SurfaceHolder holder = (SurfaceHolder) surfaceObject;
					surface = holder.getSurface();
				}
				else if(null != surfaceObject && surfaceObject instanceof SurfaceTexture) {
					surface = new Surface((SurfaceTexture)surfaceObject);
				}
				else if(null != surfaceObject && surfaceObject instanceof Surface) {
					surface = (Surface) surfaceObject;
				}
				Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "About to change display view!! surface is null:" + ((surface == null)?true:false));
				if (this.videoWidth != 0 && videoHeight != 0) {
					this.videoView.setFixedSize(this.videoWidth, videoHeight);
				}
				// A non-null but invalid surface is only logged and is still passed to the native
				// player below.
				if (surface != null && !surface.isValid()) {
					Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "mVideoSurface is invalid");
				}
			}
			// Returning here skips the restart below, so a player paused above stays paused.
			if (surface == null) {
				return;
			}
		} catch (Exception e) {
			Logger.logException("MediaPlayerMgr", e);
			return;
		}
		this.nativePlayer.updateVideoView(this.playerId, surface);
		// changeSurface is true only when the pause above ran, so a player that was already paused
		// is not started here.
		if (this.videoView != null && changeSurface) {
			try {
				super.start();
			} catch (Exception e) {
				Logger.logException("MediaPlayerMgr", e);
			}
		}
	}
	
	/**
	 * Event numbers match the names in the log lines. Events 9, 11, 12, 13, 14, 18 and 19 forward
	 * obj to the callback, while all others pass null. Numbers not listed in the switch are
	 * ignored without a callback.
	 */
	@Override
	public void onEvent(int what, byte[] obj, long arg1, long arg2) {
		switch (what) {
		case 0: {
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_PREPARED");
			// Prepared is accepted only while PREPARING; in any other state it is logged and
			// dropped without storing the size or calling back. The video width and height arrive
			// in arg1 and arg2.
			if (IPlayerBase.PlayerState.PREPARING != this.state) {
				Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_PREPARED state error : " + this.state);
				return;
			}
			this.state = PlayerState.PREPARED;
			this.videoWidth = (int) arg1;
			this.videoHeight = (int) arg2;
			if (this.callback != null) {
				this.callback.onPlayerEvent(0, null, arg1, arg2);
			}
			break;
		}
		
		case 1:
		{
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_COMPLETED");
			// Once the state is STOPPED, completion is ignored, so resetPlayer and the callback
			// run at most once until the state changes again. The permission timeout below follows
			// the same rule.
			if (IPlayerBase.PlayerState.STOPPED != this.state) {
				this.state = PlayerState.STOPPED;
				this.resetPlayer();
				if (this.callback != null) {
					this.callback.onPlayerEvent(1, null, arg1, arg2);
				}
			}
			break;
		}
		
		case 2:
		{
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_SEEK_COMPLETED");
			// Seek completion returns to the state the seek started from: STARTED_SEEKING goes to
			// STARTED and PAUSED_SEEKING goes to PAUSED.
			if (this.state != PlayerState.STARTED_SEEKING && this.state != PlayerState.PAUSED_SEEKING) {
				Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_SEEK_COMPLETED state error : " + this.state);
				return;
			}
			if (this.state == PlayerState.STARTED_SEEKING) {
				this.state = PlayerState.STARTED;
			}
			else if (this.state == PlayerState.PAUSED_SEEKING) {
				this.state = PlayerState.PAUSED;
			}
			if (this.callback != null) {
				this.callback.onPlayerEvent(2, null, arg1, arg2);
			}
			break;
		}
		
		case 3:
		{
			// The size change is stored without a state check, so a later updateVideoView uses the
			// new size for setFixedSize.
			this.videoWidth = (int) arg1;
			this.videoHeight = (int) arg2;
			if (this.callback != null) {
				this.callback.onPlayerEvent(3, null, arg1, arg2);
			}
			break;
		}
		
		case 6:
		{
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_START_BUFFERING ");
			if (this.callback != null) {
				this.callback.onPlayerEvent(6, null, arg1, arg2);
			}
			break;
		}
		
		case 7:
		{
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_ENDOF_BUFFERING ");
			if (this.callback != null) {
				this.callback.onPlayerEvent(7, null, arg1, arg2);
			}
			break;
		}
		
		case 8:
		{
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_NOMORE_DATA ");
			if (this.callback != null) {
				this.callback.onPlayerEvent(8, null, arg1, arg2);
			}
			break;
		}
		
		case 9:
		{
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_REDIRECT_ADDR ");
			if (this.callback != null) {
				this.callback.onPlayerEvent(9, obj, arg1, arg2);
			}
			break;
		}
		
		case 10:
		{
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_PERISSION_TIMEOUT");
			if (IPlayerBase.PlayerState.STOPPED != this.state) {
				this.state = PlayerState.STOPPED;
				this.resetPlayer();
				if (this.callback != null) {
					this.callback.onPlayerEvent(10, null, arg1, arg2);
				}
			}
			break;
		}
		
		case 11:
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_SWITCH_URL ");
			if (this.callback != null) {
				this.callback.onPlayerEvent(11, obj, arg1, arg2);
			}
			break;
			
		case 12:
		{
			if (this.callback != null) {
				this.callback.onPlayerEvent(12, obj, arg1, arg2);
			}
			break;
		}
		
		case 13:
		{
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_SUB_FINISH ");
			if (this.callback != null) {
				this.callback.onPlayerEvent(13, obj, arg1, arg2);
			}
			break;
		}
		
		case 14:
		{
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_SUB_ERROR ");
			if (this.callback != null) {
				this.callback.onPlayerEvent(14, obj, arg1, arg2);
			}
			break;
		}
		
		case 15:
		{
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_SKIP_LOTS_OF_FRAMES ");
			if (this.callback != null) {
				this.callback.onPlayerEvent(15, null, arg1, arg2);
			}
			break;
		}
		
		case 18:
			if (this.callback != null) {
				this.callback.onPlayerEvent(18, obj, arg1, arg2);
			}
			break;
			
		case 19:
			if (this.callback != null) {
				this.callback.onPlayerEvent(19, obj, arg1, arg2);
			}
			break;
			
		case 50:
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_ERR_UNKNOW ");
			// Events 50, 52, 54 and 56 stop and reset in any state, unlike 51 and 53, which act
			// only while PREPARING.
			this.state = PlayerState.STOPPED;
			this.resetPlayer();
			if (this.callback != null) {
				this.callback.onPlayerEvent(50, null, arg1, arg2);
			}
			break;
			
		case 51:
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_URL_ERROR ");
			// Outside PREPARING, this event is logged and dropped with no reset and no callback.
			if (this.state != PlayerState.PREPARING) {
				Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_URL_ERROR state error : " + this.state);
				return;
			}
			this.state = PlayerState.STOPPED;
			this.resetPlayer();
			if (this.callback != null) {
				this.callback.onPlayerEvent(51, null, arg1, arg2);
			}
			break;
			
		case 52:
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_NET_ERROR ");
			this.state = PlayerState.STOPPED;
			this.resetPlayer();
			if (this.callback != null) {
				this.callback.onPlayerEvent(52, null, arg1, arg2);
			}
			break;
			
		case 53:
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_OPEN_FAILED ");
			if (this.state != PlayerState.PREPARING) {
				Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_OPEN_FAILED state error : " + this.state);
				return;
			}
			this.state = PlayerState.STOPPED;
			this.resetPlayer();
			if (this.callback != null) {
				this.callback.onPlayerEvent(53, null, arg1, arg2);
			}
			break;
			
		case 54:
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_ERR_TIMEOUT ");
			this.state = PlayerState.STOPPED;
			this.resetPlayer();
			if (this.callback != null) {
				this.callback.onPlayerEvent(54, null, arg1, arg2);
			}
			break;
			
		case 55:
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_HW_DEC_FAIL ");
			// Hardware decode failure resets the player but leaves state unchanged.
			this.resetPlayer();
			if (this.callback != null) {
				// arg2 is turned into a code above 10000 by its magnitude: -12 gives 10012 and 3
				// gives 10003. The cast to int happens before the sign test.
				int ret = (int) arg2;
				if (ret < 0) {
					ret = 10000 - ret;
				}
				else {
					ret = 10000 + ret;
				}
				this.callback.onPlayerEvent(55, null, arg1, ret);
			}
			break;
			
		case 56:
			Logger.printLog("NativeHWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_STREAM_ERR ");
			this.state = PlayerState.STOPPED;
			this.resetPlayer();
			if (this.callback != null) {
				this.callback.onPlayerEvent(56, null, arg1, arg2);
			}
			break;
		}
	}
}
