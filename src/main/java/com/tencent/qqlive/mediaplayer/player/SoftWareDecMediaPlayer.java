/*
 * A software-decoding media player built on SelfMediaPlayerBase binds the native decoder to a
 * Surface taken from the video view, draws decoded YUV frames into that view, and turns numeric
 * native events into player state changes and callbacks. initDecoder and updateVideoView resolve
 * the view's render object into a Surface. Only initDecoder hands that Surface to
 * nativePlayer.setDecoderMode, then sizes the view and runs the base initDecoder last. The frame
 * callbacks and onEvent share videoWidth and videoHeight, and the frame callbacks draw only in
 * states that allow it. Most error and completion events set STOPPED and call resetPlayer before
 * notifying the callback.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.util2.DeviceUtils;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class SoftWareDecMediaPlayer extends SelfMediaPlayerBase {

	/**
	 * Frames accepted by onVideoData; while it is zero, the next accepted frame first reports
	 * event 101 with the current position.
	 */
	private int videoFrameCount = 0;

	/**
	 * Frames accepted by onExtraVideoData; it is only incremented here.
	 */
	private int extraFrameCount = 0;

	/**
	 * Surface passed to the native decoder; if the render object is none of the three handled
	 * types it keeps its previous value, null at first.
	 */
	private Surface surface = null;

	public SoftWareDecMediaPlayer(Context context, int playerID,
			IVideoViewBase videoView, PlayerCallback callback, int decode,
			int bufferinms) {
		// The view is not passed to the base constructor and is stored only after it returns.
		super(context, playerID, callback, decode, bufferinms);
		this.videoView = videoView;
	}

	/**
	 * Returns -1 when setDecoderMode returns -1, otherwise 1 whatever else the native call
	 * returned. Errors while reading the view are logged and swallowed, so the native call can
	 * still run with a null surface and a 0x0 size.
	 */
	@Override
	public int initDecoder() {
		Logger.printTag("SoftWareDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "initDecoder ");
		int ret = -1;
		int videoSurfaceWidth = 0;
		int videoSurfaceHeight = 0;
		try {
			if (this.videoView != null) {
				this.videoView.chooseDisplayView(3);
				videoSurfaceWidth = this.videoView.getViewWidth();
				videoSurfaceHeight = this.videoView.getViewHeight();
				Object obj = this.videoView.getRenderObject();
				if (obj != null && obj instanceof SurfaceHolder) {
					SurfaceHolder surfaceHolder = (SurfaceHolder) obj;
					surface = surfaceHolder.getSurface();
				} else if (obj != null && obj instanceof SurfaceTexture) {
					// The Surface wrapping a SurfaceTexture is reused while the texture stays the
					// same.
					surface = surfaceForTexture((SurfaceTexture) obj);
				} else if (obj != null && obj instanceof Surface) {
					surface = (Surface) obj;
				}
			}

		} catch (Exception e) {
			Logger.e("MediaPlayerMgr", e);
		}

		// Four-entry crop array for the native decoder; only the first two entries are set, and
		// the last two stay 0.
		int crop[] = new int[4];
		crop[0] = 0;
		crop[1] = -1;
		// The view's width and height are passed twice, followed by 0 and the device decode
		// option.
		ret = nativePlayer.setDecoderMode(this.playerID, this.surface, crop,
				videoSurfaceWidth, videoSurfaceHeight, videoSurfaceWidth,
				videoSurfaceHeight, 0, DeviceUtils.getDecodeOption());
		if (ret == -1) {
			return ret;
		}
		ret = 1;
		// The view is sized only once the video dimensions are known, for example after event 0 or
		// 3 has stored them.
		if (videoWidth != 0 && this.videoHeight != 0 && this.videoView != null) {
			if (PlayerConfig.is_shouq) {
				// 设置旋转角度属性
				int degree = getIntParam(39);
				// A quarter turn swaps the dimensions, so a 1280x720 video gets a fixed size of
				// 720x1280. At 180 the degree is set but the size stays the same, and any other
				// value leaves the degree unset.
				if (degree == 90 || degree == 270) {
					this.videoView.setDegree(degree);
					this.videoView.setFixedSize(this.videoHeight, this.videoWidth);
				} else if (degree == 180) {
					this.videoView.setDegree(degree);
					this.videoView.setFixedSize(this.videoWidth, this.videoHeight);
				} else {
					this.videoView.setFixedSize(this.videoWidth, this.videoHeight);
				}
			} else {
				this.videoView.setFixedSize(this.videoWidth, this.videoHeight);
			}
		}

		// The base initialisation runs after the surface and sizes are in place, and its result
		// does not change the returned value.
		super.initDecoder();
		return ret;

	}

	/**
	 * Swaps in a new view and repeats the surface lookup, but does not call setDecoderMode or
	 * apply rotation. A null view is stored, and the surface keeps its old value.
	 */
	@Override
	public void updateVideoView(IVideoViewBase videoView) {
		try {
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 40, "MediaPlayerMgr",
					"updateVideoView, dispView is null: " + (videoView == null));
			this.videoView = videoView;
			if (this.videoView != null) {
				this.videoView.chooseDisplayView(3);
				Object obj = this.videoView.getRenderObject();
				if (obj != null && obj instanceof SurfaceHolder) {
					SurfaceHolder surfaceHolder = (SurfaceHolder) obj;
					surface = surfaceHolder.getSurface();
				} else if (obj != null && obj instanceof SurfaceTexture) {
					surface = surfaceForTexture((SurfaceTexture) obj);
				} else if (obj != null && obj instanceof Surface) {
					surface = (Surface) obj;
				}

				if (videoWidth != 0 && this.videoHeight != 0
						&& this.videoView != null) {
					this.videoView.setFixedSize(videoWidth, this.videoHeight);
				}
			}
		} catch (Exception e) {
			Logger.e("MediaPlayerMgr", e);
		}
	}

	@Override
	public void startPlayback() throws Exception {
		// Only delegates to the base implementation.
		super.startPlayback();
	}

	/**
	 * Frames are dropped in every idle, preparing, prepared, paused or stopped state. They are
	 * drawn while started or started-seeking and in any state not listed.
	 */
	@Override
	public void onVideoData(byte[] yData, byte[] uData, byte[] vData,
			int yStride, int uvStride, int width, int height, int pixelAspectRatio) {
		if (this.state == PlayerState.IDLE
				|| this.state == PlayerState.INITIALIZED
				|| this.state == PlayerState.PREPARING
				|| this.state == PlayerState.PREPARED
				|| this.state == PlayerState.PAUSED
				|| this.state == PlayerState.PAUSED_SEEKING
				|| this.state == PlayerState.STOPPED) {
			return;
		} else {
			// The check comes before the increment, so event 101 is sent once for each run of the
			// counter from zero.
			if (this.videoFrameCount == 0) {
				this.callback.onPlayerEvent(101,
						null, getCurrentPosition(), 0L);
			}
			this.videoFrameCount++;
			// Each frame overwrites the stored size, so later setFixedSize calls use the most
			// recent decoded dimensions.
			this.videoWidth = width;
			this.videoHeight = height;
			try {
				if (videoView != null) {
					videoView.drawFrame(yData, uData, vData, yStride, uvStride,
							width, height, pixelAspectRatio, false);
				}
			} catch (Exception e) {
				Logger.e("MediaPlayerMgr", e);
			}
		}
		return;
	}

	@Override
	public void onExtraVideoData(byte[] yData, byte[] uData, byte[] vData,
			int yStride, int uvStride, int width, int height) {

		// This gate is looser than onVideoData's: only IDLE, INITIALIZED and STOPPED reject a
		// frame, so extra frames still draw while preparing, prepared, paused or seeking.
		if (this.state == PlayerState.IDLE
				|| this.state == PlayerState.INITIALIZED
				|| this.state == PlayerState.STOPPED) {
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 10, "MediaPlayerMgr",
					"onExtraVideoData,picture cannot render because state error : "
							+ this.state);
			return;
		} else {
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 40, "MediaPlayerMgr",
					"onExtraVideoData,  receive one frame");
			this.extraFrameCount++;
			this.videoWidth = width;
			this.videoHeight = height;
			try {
				if (videoView != null) {
					// The aspect ratio is fixed at 0f, and no first-frame event is sent.
					videoView.drawFrame(yData, uData, vData, yStride, uvStride,
							width, height, 0f, false);
				}
			} catch (Exception e) {
				Logger.e("MediaPlayerMgr", e);
			}
		}
		return;
	}

	/**
	 * Dispatches on the native event code. Most cases log the name and forward the same code with
	 * arg1 and arg2 to the callback, which may be null. Codes without a case are ignored.
	 */
	@Override
	public void onEvent(int event, byte[] data, long arg1, long arg2) {
		switch (event) {
		// Stops and resets whatever the current state, then notifies the callback.
		case 56: {
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_STREAM_ERR ");
			this.state = PlayerState.STOPPED;
			resetPlayer();
			if (callback != null) {
				callback.onPlayerEvent(56, null, arg1, arg2);
			}
		}
		break;
		// Resets without changing state and without notifying the callback.
		case 55: {
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_HW_DEC_FAIL ");
			resetPlayer();
		}
		break;
		case 10: {
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_COMPLETED");
			// The STOPPED guard means a repeated completion event resets and notifies only once.
			if (PlayerState.STOPPED != this.state) {
				this.state = PlayerState.STOPPED;
				resetPlayer();
				if (callback != null) {
					callback.onPlayerEvent(10, null, arg1, arg2);
				}
			}
			break;
		}
		case 1: {
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_COMPLETED");
			// The callback hears of completion before handleCompletion and resetPlayer run.
			if (PlayerState.STOPPED != this.state) {
				this.state = PlayerState.STOPPED;
				if (callback != null) {
					callback.onPlayerEvent(1, null, arg1, arg2);
				}
				handleCompletion();
				resetPlayer();
			}
			break;
		}
		case 0: {
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_PREPARED");
			// Accepted only while PREPARING; in any other state it returns without storing sizes
			// or calling back.
			if (PlayerState.PREPARING != this.state) {
				Logger.printTag("SoftWareDecMediaPlayer.java", 0, 40, "MediaPlayerMgr",
						"handle EV_PLAYER_PREPARED state error : " + this.state);
				return;
			} else {
				this.state = PlayerState.PREPARED;
			}
			// arg1 and arg2 carry the video width and height and are cast to int.
			this.videoWidth = (int) arg1;
			videoHeight = (int) arg2;

			if (callback != null) {
				callback.onPlayerEvent(0, null, arg1, arg2);
			}
			break;
		}
		case 2: {
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_SEEK_COMPLETED");

			if (this.state != PlayerState.STARTED_SEEKING
					&& this.state != PlayerState.PAUSED_SEEKING) {
				Logger.printTag("SoftWareDecMediaPlayer.java", 0, 40, "MediaPlayerMgr",
						"handle EV_PLAYER_SEEK_COMPLETED state error : "
								+ this.state);
				return;
			} else {
				// A seek returns to its non-seeking counterpart: STARTED_SEEKING becomes STARTED
				// and PAUSED_SEEKING becomes PAUSED.
				if (this.state == PlayerState.STARTED_SEEKING) {
					this.state = PlayerState.STARTED;
				} else if (this.state == PlayerState.PAUSED_SEEKING) {
					this.state = PlayerState.PAUSED;
				}
			}
			if (callback != null) {
				callback.onPlayerEvent(2, null, arg1, arg2);
			}
			break;
		}
		case 3: {
			// Stores a size change with no state check, so it also applies before or after
			// playback.
			this.videoWidth = (int) arg1;
			videoHeight = (int) arg2;
			if (callback != null) {
				callback.onPlayerEvent(3, null, arg1, arg2);
			}
			break;
		}
		case 51: {

			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_URL_ERROR ");
			// A URL error is handled only during PREPARING; at any other time it is logged and
			// dropped.
			if (this.state != PlayerState.PREPARING) {
				Logger.printTag("SoftWareDecMediaPlayer.java", 0, 10, "MediaPlayerMgr",
						"handle EV_PLAYER_URL_ERROR state error : " + this.state);
				return;
			} else {
				this.state = PlayerState.STOPPED;
			}
			
			resetPlayer();
			if (callback != null) {
				callback.onPlayerEvent(51, null, arg1, arg2);
			}
			break;
		}
		case 50:
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_ERR_UNKNOW ");
			// Like event 56, this stops and resets unconditionally.
			this.state = PlayerState.STOPPED;
			resetPlayer();
			if (callback != null) {
				callback.onPlayerEvent(50, null, arg1, arg2);
			}
			break;

		case 54:
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_ERR_TIMEOUT ");
			this.state = PlayerState.STOPPED;
			resetPlayer();
			if (callback != null) {
				callback.onPlayerEvent(54, null, arg1, arg2);
			}
			break;
		case 53:
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_OPEN_FAILED ");
			// As with event 51, only an open failure during PREPARING stops the player.
			if (this.state != PlayerState.PREPARING) {
				Logger.printTag("SoftWareDecMediaPlayer.java", 0, 10, "MediaPlayerMgr",
						"handle EV_PLAYER_OPEN_FAILED state error : "
								+ this.state);
				return;
			} else {
				this.state = PlayerState.STOPPED;
			}
			resetPlayer();
			if (callback != null) {
				callback.onPlayerEvent(53, null, arg1, arg2);
			}
			break;

		case 52:
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_NET_ERROR ");
			this.state = PlayerState.STOPPED;
			resetPlayer();
			if (callback != null) {
				callback.onPlayerEvent(52, null, arg1, arg2);
			}
			break;
		case 15:
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_SKIP_LOTS_OF_FRAMES ");
			// Events 15, 8, 6 and 7 are forwarded with null data and no state change.
			if (callback != null) {
				callback.onPlayerEvent(15,
						null, arg1, arg2);
			}
			break;
		case 8:
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_NOMORE_DATA ");
			if (callback != null) {
				callback.onPlayerEvent(8, null, arg1, arg2);
			}
			break;
		case 6:
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_START_BUFFERING ");
			if (callback != null) {
				callback.onPlayerEvent(6, null, arg1, arg2);
			}
			break; 
		case 7:
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_ENDOF_BUFFERING ");
			if (callback != null) {
				callback.onPlayerEvent(7, null, arg1, arg2);
			}
			break;
		case 9:
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_REDIRECT_ADDR ");
			if (callback != null) {
				// From here on, events also pass their byte payload to the callback.
				callback.onPlayerEvent(9, data, arg1, arg2);
			}
			break;
		case 13:
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_SUB_FINISH ");
			if (callback != null) {
				callback.onPlayerEvent(13, data, arg1, arg2);
			}
			break;
		case 14:
			Logger.printTag("SoftWareDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_SUB_ERROR ");
			if (callback != null) {
				callback.onPlayerEvent(14, data, arg1, arg2);
			}
			break;
			case 11:
				Logger.printTag("SoftWareDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_SWITCH_URL ");
				if (callback != null) {
					callback.onPlayerEvent(11, data, arg1, arg2);
				}
				break;
			case 12:
				if (callback != null) {
					callback.onPlayerEvent(12, data, arg1, arg2);
				}
				break;
			case 18:
				// Events 12, 18 and 19 are forwarded without logging.
				if (callback != null) {
					callback.onPlayerEvent(18, data, arg1, arg2);
				}
				break;
			case 19:
				if (callback != null) {
					callback.onPlayerEvent(19, data, arg1, arg2);
				}						
			break;
		}
	}

}
