/*
 * Drives hardware video decoding with Android MediaCodec for a native player that pushes
 * compressed frames in through onVideoStreamDataV2. Each frame is queued into the codec, one
 * decoded buffer is pulled back out, the native side says how long to wait before showing it, and
 * the buffer is either rendered straight to the view's Surface or copied to the view as YUV planes
 * through drawFrame. Decoder setup reads codec id, size and parameter sets from the native player
 * or from setParam overrides, and the codec is rebuilt on view changes, new-slice frames or an
 * auxiliary-decoder swap. The player state, codecState, the one-element lock arrays and this
 * object's monitor are shared between the feeding thread and the stop, view and release calls.
 * Failures set decodeError and post a message to a handler on a private HandlerThread.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase.PlayerState;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative.MediaCodecState;
import com.tencent.qqlive.mediaplayer.util2.DeviceUtils;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reads and writes fields and helpers it inherits from SelfMediaPlayerBase, such as state,
 * nativePlayer, playerId, callback, videoView, videoWidth and videoHeight. Three monitors
 * coordinate threads: stopLock serializes the stop paths, renderingFlag lets stop wait for a frame
 * in progress, and viewLock keeps view swaps away from decoding. dealVideoStreamData and the codec
 * swap in updateDecoder also synchronize on the instance itself.
 */
public class MediaCodecPlayer extends SelfMediaPlayerBase {

	/**
	 * Static, so it is shared by every player in the process. initDecoder refuses hardware
	 * decoding once it reaches 3. The completion event lowers it by one and clamps it to the range
	 * 0..3.
	 */
	public static int bufferErrorCount = 0;
	
	/**
	 * Holds the numeric codec id from the last configureAudioDecoder call, not a MIME string. The
	 * value 1 is checked before the H.264 bitstream split in dealVideoStreamData. Inside
	 * configureAudioDecoder a local String of the same name shadows this field once it has been
	 * assigned.
	 */
	private int codecType;	//corresponding to codecId
	
	private Handler handler = null;

	// for MediaCodec
	private android.media.MediaCodec codec = null;
	/**
	 * Mirrors the MediaCodec lifecycle as this class drives it. The codec is Released, then
	 * Configured, then Flushed after start or flush, then ReadyToWork on the first dequeued input
	 * buffer, then Running on the first output buffer, and finally EndOfStream. stop() treats
	 * Flushed and ReadyToWork as the early stage in which it may skip stopping the codec.
	 */
	MediaCodecState codecState = MediaCodecState.Released;
	// Video
	private ByteBuffer[] inputBuffers2 = null, outputBuffers = null;
	/**
	 * Stays true until the first buffer is queued into a codec. While it is true, input timeouts
	 * do not drain output and a re-sync flag does not flush. The first-picture timer is also
	 * restarted on every call.
	 */
	private Boolean firstFrame2 = true;
	/**
	 * Set again on every successful codec configure. Until a frame carrying the 0x200 flag is
	 * queued, every other frame is refused with 12, so a fresh decoder starts on the frame the
	 * stream marks as a key frame.
	 */
	private Boolean waitingForIdr = true;
	private PtsQueue timestampQueue = new PtsQueue();	// PTS of the frames queued into the codec
    /**
     * Taken from the view's render object, which may be a SurfaceHolder, a SurfaceTexture or a
     * Surface. A null value means there is nothing to display, so dealVideoStreamData keeps frames
     * away from the codec and only advances timing.
     */
    private Surface surface = null;
    
    /**
     * Once this is set, dealVideoStreamData returns -5 for every frame without touching the codec.
     * Only stop and stopInternal clear it.
     */
    Boolean decodeError = false;
    /**
     * Set by updateVideoView in direct-Surface mode. The next frame then either tears the codec
     * down, when the surface is null, or rebuilds it on a frame flagged 0x200 so that decoding
     * restarts on the new surface.
     */
    private Boolean needChangeView = false;
    
    HandlerThread handlerThread = null; // 用来在另外的Thread处理MediaCodec的回调
    private int colorFormat = 0x13; // MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
    /**
     * Fixed at construction. When true, the codec is configured without a Surface and its output
     * buffers are read back and drawn as YUV. When false, the codec renders directly into the
     * view's Surface and output buffers are never read.
     */
    private boolean useSurfaceOutput = true;

    private boolean firstPictureReported = false;
    /**
     * Holds the wall-clock time of the most recent call made before the first frame is queued.
     * After the first picture it holds the elapsed time instead: a start of 1000 ms and a first
     * picture at 1350 ms store 350.
     */
    private long timeMarkMs = 0;

    /**
     * Both dequeue timeouts start at 10 ms. They rise to 200 ms once their timeout count passes
     * half of the base class limit, and the decoder is declared failed when the count reaches the
     * full limit.
     */
    private long inputTimeoutUs2 = 10 * 1000L;  // Microseconds
    private long outputTimeoutUs2 = 10 * 1000L;  // Microseconds
    /**
     * Consecutive-timeout counters. A successful dequeue resets them, as do re-sync flags,
     * new-slice flags and view rebuilds, so stalls left over from before a seek or a view change
     * do not count against the new codec.
     */
    private int inputTimeoutCount2 = 0;
    private int outputTimeoutCount2 = 0;

    private FileOutputStream dumpStream = null;

    /**
     * The value -1 means "ask the native player". Otherwise setParam ids 9, 15 and 16 replace the
     * codec id, width and height that the next configureAudioDecoder call uses.
     */
    private int codecOverride = -1;
    private int widthOverride = -1;
    private int heightOverride = -1;

    /**
     * The setParam SPS and PPS buffers (ids 34 and 35) take priority over the parameter sets read
     * from native user data when an H.264 decoder is configured.
     */
    private ByteBuffer spsBuffer = null;
    private ByteBuffer ppsBuffer = null;
    private ByteBuffer vpsBuffer = null;
    /**
     * Keep the wrapped user-data parameter sets referenced after they have been placed into the
     * MediaFormat as csd entries.
     */
    private ByteBuffer userSpsBuffer = null;
    private ByteBuffer userPpsBuffer = null;
    /**
     * Both must be true for the H.264 split in dealVideoStreamData. They are set only on the H.264
     * branch, when a parameter set actually reached csd-0 or csd-1.
     */
    private boolean spsSet = false;
    private boolean ppsSet = false;

    /**
     * Issues auxiliary decoder ids 1, 2, 3 and so on, which are used as keys into auxDecoders. An
     * id of -1 is what the create methods return on failure, so it never collides with a real id.
     */
    private AtomicInteger decoderIdCounter = new AtomicInteger(0);

    // 存放已经提前创建好的decoder
    private HashMap<Integer,MediaCodec> auxDecoders = new HashMap<>();

    /**
     * Slow-frame detection state for readYUVOutputBuffer. The check runs only while
     * frameDurationUs is nonzero and a previous output time has been recorded.
     */
    private long lastFrameTimeMs = 0;
    private int slowFrameCount = 0;
    private int frameDurationUs = 0;

    /**
     * Serves as both a monitor and a flag. Element 0 is true while updateVideoView swaps the view
     * in direct-Surface mode: the feeding thread waits on it, and waitForFrameTiming cuts its
     * sleep short so the swap is not held up.
     */
    private boolean viewLock[] = {false};
    /**
     * Element 0 is true while onVideoStreamDataV2 is handling a frame. The stop paths wait on this
     * array until it turns false, and the feeding thread notifies them after clearing it.
     */
    boolean[] renderingFlag = {false};
    
    /**
     * Makes stop, stopInternal and stopForNativeEvent mutually exclusive, so their state checks
     * and teardown cannot interleave.
     */
    boolean[] stopLock = {false};

    /**
     * Stops playback without throwing, and does nothing when already STOPPED or IDLE. Config flags
     * decide whether the video codec is stopped and whether reset releases it. On the keep-codec
     * path the MediaCodec instance survives, while the native player, the audio objects and the
     * handler thread are torn down.
     */
    void stopInternal() {
        synchronized (stopLock) {
            Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "PlayerOperation##stopInternal is coming...");
            if (state != PlayerState.STOPPED && state != PlayerState.IDLE) {
                // STOPPED is set before anything else so that a concurrent onVideoStreamDataV2
                // rejects new frames with -6 and waitForFrameTiming stops sleeping. Without this,
                // the wait on renderingFlag below could block for a full frame delay.
                state = PlayerState.STOPPED;

                if (audioRenderer != null) {
                    audioRenderer.stop();
                    releaseAudioRenderer();
                }

                // Waits until the feeding thread leaves its current frame, so the codec is not
                // stopped or released while dealVideoStreamData is still using it.
                synchronized (renderingFlag) {
                    while (renderingFlag[0]) {
                        try {
                            renderingFlag.wait();
                        } catch (Exception e) {
                            Logger.log("MediaPlayerMgr", e);
                        }
                    }
                    Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "stop#isVideoRendering, real do");
                }

                if (MediaPlayerConfig.PlayerConfig.is_need_stop_on_dec_err) {
                    stopVideoDecoder();
                }
                stopAudioDecoder();

                if (nativePlayer.stop(playerId) != 0) {
                    Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 20, "HA_MediaCodec_Video", "Failed to call native stop!!");
                }

                if (MediaPlayerConfig.PlayerConfig.is_need_release_mcodec_on_dec_err) {
                    reset(false, false);
                } else {
                    Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "resetWithoutReleaseMediacode ");
                    // Repeats the parts of reset() other than releaseCodec, so the MediaCodec
                    // instance and its timestamp queue stay in place.
                    state = PlayerState.IDLE;
                    nativePlayer.unInitPlayer(playerId);
                    releaseAudioCodec();
                    releaseAudioRenderer();
                    notifyResetListener();
                    if (handlerThread != null) {
                        handlerThread.quit();
                        handlerThread = null;
                    }
                }
                decodeError = false;
            }
        }
    }
    
	/**
	 * The HandlerThread is started before the handler is built on its looper, because
	 * MediaCodecHandler needs a live looper. reset() later quits and drops the thread, and
	 * messages sent to a quit looper are not delivered.
	 */
	public MediaCodecPlayer(Context context, int playerBase_player_type,
			IVideoViewBase view, PlayerCallback callback, int decodertype, int videoType, boolean surface_out) {
		super(context, playerBase_player_type, callback, decodertype,videoType);

		handlerThread = new HandlerThread("TxVMediaCodecIntern");
		handlerThread.start();

        useSurfaceOutput = surface_out;
        videoView = view;

		handler = new MediaCodecHandler(this,handlerThread.getLooper());
	}

    /**
     * Builds a spare H.264 decoder that has no output Surface and is not yet used for playback. It
     * is stored in auxDecoders under a fresh id, which is returned; any failure releases the
     * partly built codec and returns -1. updateDecoder later swaps it in as the main codec, or
     * releaseDecoder discards it.
     */
    @Override
    public int createAVCDecoder(int width, int height, byte[] sps, byte[] pps) {
        int result = -1;
        MediaCodec new_codec = null;
        try
        {
            // TO get video-codec
            final String codecType = lookupMimeType(codecMimeTypes, 1);
            if(TextUtils.isEmpty(codecType))
            {
                throw new Exception("[aux_codec]Shielded codec: H.264/AVC!!");
            }
            // TO judge isSupportCodec
            if(!CodecCapability.isSupported(codecType,true,width, height))
            {
                throw new Exception("[aux_codec]This device has no codec=" + codecType);
            }
            new_codec = MediaCodec.createDecoderByType(codecType);

            // Rounds the width up to a multiple of 16; the height is left as it is. For example,
            // 1080 gives ((1079 / 16) + 1) * 16 = 68 * 16 = 1088, and 1920 stays 1920.
            int newWidth = ((width - 1) / 16 + 1) * 16;
            MediaFormat videoMediaFormat = MediaFormat.createVideoFormat(codecType, newWidth, height);

            // set the SPS / PPS
            if(null != sps){
                ByteBuffer spsBuffer = ByteBuffer.wrap(sps);
                Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]set SPS=" + spsBuffer);
                videoMediaFormat.setByteBuffer("csd-0", spsBuffer);
            }
            if(null != pps)
            {
                ByteBuffer ppsBuffer = ByteBuffer.wrap(pps);
                Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]set PPS=" + ppsBuffer);
                videoMediaFormat.setByteBuffer("csd-1", ppsBuffer);
            }

            String modelName = Build.MODEL;
            // on some devices & Version, set-input-buffer-size can lead to failure while configure
            Boolean modelInWhiteList = false;
            // A single device model, matched by Build.MODEL, always gets max-input-size even when
            // the config flag is off.
            if(!TextUtils.isEmpty(modelName) && modelName.equals("vivo X5L"))
            {
                Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]WhiteList for KEY_MAX_INPUT_SIZE!! val=" + modelName);
                modelInWhiteList = true;
            }
            if(MediaPlayerConfig.PlayerConfig.mediacodec_set_input_buffer_size || modelInWhiteList)
            {
                Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]Set max input buffer size:" + (newWidth * height));
                // The input buffer limit is the aligned luma size. For a width of 1080 and a
                // height of 1080 this is 1088 * 1080 = 1,175,040 bytes.
                videoMediaFormat.setInteger("max-input-size", newWidth * height);
            }

            // KEY_DURATION is expressed in microseconds, so getDuration() is multiplied by 1000.
            videoMediaFormat.setLong(MediaFormat.KEY_DURATION,  getDuration() * 1000L);
            Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]VideoMediaFormat=" + videoMediaFormat);

            new_codec.configure(videoMediaFormat, null, null, 0);
            Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]Configure done. start...");
            new_codec.start();
            Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]Start done. getInputBuffers...");

            // The id is taken only after configure and start succeed, so a failed attempt consumes
            // no id. An existing entry with the same key is removed before the new codec is
            // stored.
            result = decoderIdCounter.incrementAndGet();
            synchronized (auxDecoders)
            {
                if(auxDecoders.containsKey(result))
                {// KEY has exist !!
                    Logger.log("MediaCodecDWDecMediaPlayer.java",0,20,"HA_MediaCodec_Video", "[aux_codec]W.T.F!! Key=" + result + " has existed!!");
                    auxDecoders.remove(result);
                }
                auxDecoders.put(result,new_codec);
            }
        }catch (Throwable e){
            result = -1;
            if(null != new_codec)
            {
                try { new_codec.release(); } catch (Throwable t) { Logger.log("HA_MediaCodec_Video",t); }
            }
            Logger.log("HA_MediaCodec_Video",e);
        }
        return result;
    }

    /**
     * Same flow as createAVCDecoder, but for the MIME type looked up with id 3. VPS, SPS and PPS
     * go into csd-0, csd-1 and csd-2 respectively.
     */
    @Override
    public int createHEVCDecoder(int width, int height, byte[] vps, byte[] sps ,byte[] pps){
        int result = -1;
        MediaCodec new_codec = null;
        try
        {
            // TO get video-codec
            final String codecType = lookupMimeType(codecMimeTypes, 3);
            if(TextUtils.isEmpty(codecType))
            {
                throw new Exception("[aux_codec]Shielded codec: H.265/HEVC!!");
            }
            // TO judge isSupportCodec
            if(!CodecCapability.isSupported(codecType,true,width, height))
            {
                throw new Exception("[aux_codec]This device has no codec=" + codecType);
            }
            new_codec = MediaCodec.createDecoderByType(codecType);

            int newWidth = ((width - 1) / 16 + 1) * 16;
            MediaFormat videoMediaFormat = MediaFormat.createVideoFormat(codecType, newWidth, height);

            // set the VPS / SPS / PPS
            if(null != vps)
            {
                ByteBuffer vpsBuffer = ByteBuffer.wrap(vps);
                Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]set HEVC_VPS=" + vpsBuffer);
                videoMediaFormat.setByteBuffer("csd-0", vpsBuffer);
            }
            if(null != sps){
                ByteBuffer spsBuffer = ByteBuffer.wrap(sps);
                Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]set HEVC_SPS=" + spsBuffer);
                videoMediaFormat.setByteBuffer("csd-1", spsBuffer);
            }
            if(null != pps)
            {
                ByteBuffer ppsBuffer = ByteBuffer.wrap(pps);
                Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]set HEVCPPS=" + ppsBuffer);
                videoMediaFormat.setByteBuffer("csd-2", ppsBuffer);
            }

            String modelName = Build.MODEL;
            // on some devices & Version, set-input-buffer-size can lead to failure while configure
            Boolean modelInWhiteList = false;
            if(!TextUtils.isEmpty(modelName) && modelName.equals("vivo X5L"))
            {
                Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]WhiteList for KEY_MAX_INPUT_SIZE!! val=" + modelName);
                modelInWhiteList = true;
            }
            if(MediaPlayerConfig.PlayerConfig.mediacodec_set_input_buffer_size || modelInWhiteList)
            {
                Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]Set max input buffer size:" + (newWidth * height));
                videoMediaFormat.setInteger("max-input-size", newWidth * height);
            }

            videoMediaFormat.setLong(MediaFormat.KEY_DURATION,  getDuration() * 1000L);
            Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]VideoMediaFormat=" + videoMediaFormat);

            new_codec.configure(videoMediaFormat, null, null, 0);
            Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]Configure done. start...");
            new_codec.start();
            Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]Start done. getInputBuffers...");

            result = decoderIdCounter.incrementAndGet();
            synchronized (auxDecoders)
            {
                if(auxDecoders.containsKey(result))
                {// KEY has exist !!
                    Logger.log("MediaCodecDWDecMediaPlayer.java",0,20,"HA_MediaCodec_Video", "[aux_codec]W.T.F!! Key=" + result + " has existed!!");
                    auxDecoders.remove(result);
                }
                auxDecoders.put(result,new_codec);
            }
        }catch (Throwable e){
            result = -1;
            if(null != new_codec)
            {
                try { new_codec.release(); } catch (Throwable t) { Logger.log("HA_MediaCodec_Video",t); }
            }
            Logger.log("HA_MediaCodec_Video",e);
        }

        return result;
    }

    /**
     * Removes the decoder from the map and releases it while holding the map's lock, so
     * updateDecoder cannot take the same instance at the same time. An unknown id is only logged.
     */
    @Override
    public void releaseDecoder(int decoderID){
        try
        {
            synchronized (auxDecoders)
            {
                // we check input id,
                if(!auxDecoders.containsKey(decoderID))
                {
                    throw new Exception("[aux_codec]Cannot find the decoder=" + decoderID);
                }
                MediaCodec auxCodec = auxDecoders.remove(decoderID);
                if(null != auxCodec)
                {// try to release this instance
                    auxCodec.release();
                }
            }
        }catch (Throwable e){
            Logger.log("HA_MediaCodec_Video",e);
        }
    }

    /**
     * Swaps a prepared auxiliary decoder in as the main codec. The auxDecoders lock is taken
     * first, then this object's monitor; because dealVideoStreamData holds the same monitor, the
     * swap happens between frames and never in the middle of one. An unknown id is only logged.
     */
    @Override
    public void updateDecoder(int decoderID){
        try
        {
            synchronized (auxDecoders)
            {
                // we check input id,
                if(!auxDecoders.containsKey(decoderID))
                {
                    throw new Exception("[aux_codec]Cannot find the decoder=" + decoderID);
                }
                Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[aux_codec]Replace current decoder with the auxiliary one!!");
                // The codec, its buffers and codecState are switched together, and the previous
                // codec is released.
                synchronized (this)
                {
                    MediaCodec oldCodec = codec;
                    codec = auxDecoders.remove(decoderID);
                    // The buffer arrays must come from the new codec, or the old indices would
                    // address the released codec's buffers. The new codec counts as Flushed
                    // because it has been started but has not yet been fed.
                    inputBuffers2 = codec.getInputBuffers();
                    if(useSurfaceOutput) {
                        outputBuffers = codec.getOutputBuffers();
                    }
                    codecState = MediaCodecState.Flushed;
                    if(null != oldCodec)
                    {
                        oldCodec.release();
                    }
                }
            }
        }catch (Throwable e){
            Logger.log("HA_MediaCodec_Video",e);
        }
    }

    @Override
    public long tryDecodeByExternalID(int decoderID,byte[] data, int size, long pts,int offset, long render_pts){
        return super.tryDecodeByExternalID(decoderID,data,size,pts,offset,render_pts);
    }

	/**
	 * Returns a negative code on each failed precondition: -7 for no view or an invalid surface,
	 * -8 for a small picture, -9 after repeated buffer errors, -3 if the view throws, -2 if
	 * MediaCodec is absent, -5 if codec setup fails and -1 if the native mode switch fails. Any
	 * nonnegative result from the base initDecoder is reported as 4.
	 */
	@Override
	public int initDecoder() {
        Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[TimeMark] Mediacodec initDecoder start");
		// Entrance condition check
		if (videoView == null) {
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "initDecoder view is null ");
			return -7;
		} else if ((videoWidth * videoHeight) < (240 * 320)) {
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,20,"HA_MediaCodec_Video", "Not HD movie!! no need use HA :) w=" + videoWidth + ", h=" + videoHeight);
			return -8;
		} else if (MediaCodecPlayer.bufferErrorCount >= 3) {
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,20,"HA_MediaCodec_Video", "Too many buffer errors!! No more HW try...");
			return -9;
		}

		int ret;
		int dw_width = 0, dw_height = 0;

		try {
            // The display view is chosen before the render object is read, because the render
            // object depends on which view type is active.
            if(useSurfaceOutput) {
                videoView.chooseDisplayView(3);
            }
            else {
                videoView.chooseDisplayView(2);
            }
			dw_width = videoView.getViewWidth();
			dw_height = videoView.getViewHeight();

			Object object = videoView.getRenderObject();
			if (object != null && object instanceof SurfaceHolder) {
				surface = ((SurfaceHolder) object).getSurface();
			} else if (object != null && object instanceof SurfaceTexture) {
				surface = surfaceForTexture((SurfaceTexture) object);
			} else if (object != null && object instanceof Surface) {
				surface = (Surface) object;
			}
		} catch (Exception e) {
			Logger.log("MediaPlayerMgr", e);
			return -3;
		}

		Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "initDecoder width: " + videoWidth + ", height: "
				+ videoHeight + ", viewWidth: " + dw_width + ", viewHeight: "
				+ dw_height + ", mVideoSurface is null:"
				+ (surface == null));

		if (surface == null || !surface.isValid()) {
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"HA_MediaCodec_Video", "mVideoSurface is invalid");
			ret = -7;
			return ret;
		}

		try {
			Class.forName("android.media.MediaCodec");
		} catch (ClassNotFoundException ex) {
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"HA_MediaCodec_Video", "android.media.MediaCodec NOT FOUND!!");
			return -2;
		} catch (Exception ex) {
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"HA_MediaCodec_Video", "unknown exception for Class_forName()!!");
			return -1;
		}

        // Despite its name, this call creates, configures and starts the video MediaCodec. A false
        // result aborts initialization with -5.
        boolean res = configureAudioDecoder();
        if(res == false){
            Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"HA_MediaCodec_Video", "Failed to create video decoder!!");
        	ret = -5;
            return ret;
        }

		// The first two entries are passed unchanged to setDecoderMode; the other two stay 0. The
		// view size is passed twice.
		int params[] = new int[4];
		params[0] = 2;
		params[1] = -1;
		if (-1 == nativePlayer.setDecoderMode(playerId, surface, params,
				dw_width, dw_height, dw_width, dw_height, 0,
				DeviceUtils.getDeviceFlag())) {
			ret = -1;
		} else {
			if (0 != videoWidth && 0 != videoHeight) {
				videoView.setFixedSize(videoWidth, videoHeight);
			}
			// The base initDecoder runs only after the native side has accepted the decoder mode
			// and the view has been given the video size.
			ret = super.initDecoder();
            Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[TimeMark] Mediacodec initDecoder end");

            if (ret >= 0) {
                ret = 4;
            }
		}
		
		return ret;
	}
	
	/**
	 * In YUV-drawing mode, the view is simply swapped under viewLock. The feeding thread holds
	 * viewLock for the whole frame, so the swap waits for the current frame. In direct-Surface
	 * mode the codec is bound to a surface, so the new surface is recorded and needChangeView
	 * makes the feeding thread rebuild the codec.
	 */
	@Override
	public void updateVideoView(IVideoViewBase dispView) {
		Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "updateVideoView, dispView is null: " + (dispView==null));

        if(useSurfaceOutput) {
            synchronized (viewLock) {
                videoView = dispView;
            }
            return;
        }

        // Raised without holding the monitor so that a frame sleeping in waitForFrameTiming wakes
        // early, and the next onVideoStreamDataV2 call waits until the swap below is finished.
        viewLock[0] = true;

		try {
			// Held on this object's monitor, the same one dealVideoStreamData uses, so surface and
			// needChangeView change only between frames.
			synchronized (this) {
				videoView = dispView;
				if (videoView != null) {
					videoView.chooseDisplayView(2);
					
					Object object = videoView.getRenderObject();
					if (object != null && object instanceof SurfaceHolder) {
						surface = ((SurfaceHolder) object).getSurface();
					} else if (object != null && object instanceof SurfaceTexture) {
						surface = surfaceForTexture((SurfaceTexture) object);
					} else if (object != null && object instanceof Surface) {
						surface = (Surface) object;
					}
					needChangeView = true;
					Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "About to change display view!! surface is null:" + (surface == null));
					if (0 != videoWidth && 0 != videoHeight) {
						videoView.setFixedSize(videoWidth, videoHeight);
					}
					
					if (surface != null && !surface.isValid())
					{
						Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "mVideoSurface is invalid");
					}
				} else {
					// A null view also sets needChangeView, so the next frame stops and releases
					// the codec instead of decoding to a surface that is gone.
					surface = null;
					needChangeView = true;
					Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "updateVideoView, set view to null");
				}
			}
		} catch (Exception e) {
			Logger.log("MediaPlayerMgr",e);
		}

        // Clears the flag and wakes one thread that is waiting in onVideoStreamDataV2.
        synchronized (viewLock) {
            viewLock[0] = false;
            viewLock.notify();
        }
	}

    /**
     * Walks the codec's advertised formats in the codec's own order and returns the first one that
     * also appears in the preferred list, so the codec's order decides the result, not the list's.
     * For example, if the codec reports [19, 21], the result is 19. If nothing matches, the result
     * is 19. It must be called after codec has been created.
     */
    private int getBestColorFormat(String codecType){
        final int PREFERRED_COLOR_FORMATS[] = {
                21,
                19,
                2141391876,
                25,
        };
        MediaCodecInfo codecInfo = codec.getCodecInfo();
        MediaCodecInfo.CodecCapabilities capability = codecInfo.getCapabilitiesForType(codecType);
        int goodFormat = 19;
        for(int i=0;i<capability.colorFormats.length;++i)
        {
            for(int j=0; j<PREFERRED_COLOR_FORMATS.length; ++j)
            {
                Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video","MediaCodec is support "+capability.colorFormats[i]);
                if(PREFERRED_COLOR_FORMATS[j] == capability.colorFormats[i])
                {
                    Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video","getBestColorFormat "+PREFERRED_COLOR_FORMATS[j]);
                    return PREFERRED_COLOR_FORMATS[j];
                }
            }
        }
        return goodFormat;
    }

	/**
	 * Stops and releases any current codec, ignoring errors, then builds a new one from the codec
	 * id, width and height. These come from the overrides when set, otherwise from the native
	 * player. The sequence adds the parameter sets, configures, starts and fetches the buffer
	 * arrays. Any exception marks codecState as Error and returns false. Callers use it both for
	 * the first setup and to rebuild the decoder.
	 */
	private boolean configureAudioDecoder() {
		try {
			if(null != codec)
			{
			codec.stop();
            codecState = MediaCodecState.Uninitialized;
			codec.release();
			codec = null;
            codecState = MediaCodecState.Released;
			}
		} catch (Exception ex) {
			Logger.log("HA_MediaCodec_Video", ex);
            Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "Ignore this, still try to create new one...");
			if(null != codec)
			{
				try { codec.release(); } catch (Exception e) { Logger.log("HA_MediaCodec_Video", e); }
				codec = null;
				codecState = MediaCodecState.Released;
			}
		}
		try {
			int codecId = 0, width = 0, height = 0;
            if(-1 == codecOverride){
                codecId = nativePlayer.getIntParam(playerId, 9);
            }
            else {
                codecId = codecOverride;
            }

            if(-1 == widthOverride) {
                width = nativePlayer.getIntParam(playerId, 15);
            }
            else{
                width = widthOverride;
            }

            if(-1 == heightOverride) {
                height = nativePlayer.getIntParam(playerId, 16);
            }
            else{
                height = heightOverride;
            }

			// TO get video-codec
			codecType = codecId;
			// An empty MIME result means this codec id is not enabled, and it aborts the setup
			// through the catch block below.
			final String codecType = lookupMimeType(codecMimeTypes, codecId);
			if(TextUtils.isEmpty(codecType))
			{
				throw new Exception("Unsupported video format: " + codecId);
			}

			audioCodecTypes.contains(codecId);

			// TO check isSupportedCodec
			if(!CodecCapability.isSupported(codecType,true,width, height))
			{
				throw new Exception("This device has no codec=" + codecType);
			}

			// TO create Decoder-instance for codec
			try
			{
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video","Create Decoder type:"+codecType);
				// A failure here is only logged. With codec still null, the configure call below
				// throws, and the outer catch returns false.
				codec = MediaCodec.createDecoderByType(codecType);
			}catch (Exception e){
				Logger.log("HA_MediaCodec_Video", e);
			}
			int newWidth = ((width - 1) / 16 + 1) * 16;
            MediaFormat videoMediaFormat = MediaFormat.createVideoFormat(codecType, newWidth, height);

            // set the SPS / PPS
            if(1 == codecId)
            {
                // H.264 SPS: the setParam copy is used first, then native user data 1. Either one
                // marks spsSet. If neither exists, the codec has to find the SPS in the stream.
                if(spsBuffer != null )
                {
                    videoMediaFormat.setByteBuffer("csd-0", spsBuffer);

                    String str = "";
                    for(int i = 0; i < spsBuffer.limit(); ++i)
                        str += String.format("0x%x ", spsBuffer.get(i));
                    Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "pre-set SPS=" + str);

                    spsSet = true;
                }
                else{
                    byte[] spsByte = nativePlayer.getUserData(playerId,1);
                    if(spsByte != null)
                    {
                        userSpsBuffer = ByteBuffer.wrap(spsByte);

                        String str = "";
                        for(int i = 0; i < spsByte.length; ++i)
                            str += String.format("0x%x ", spsByte[i]);
                        Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video","set SPS=" + str);

                        videoMediaFormat.setByteBuffer("csd-0", userSpsBuffer);
                        spsSet = true;
                    }
                }
                // Same order for the PPS: the setParam copy first, then native user data 2.
                if(ppsBuffer != null) {
                    videoMediaFormat.setByteBuffer("csd-1", ppsBuffer);

                    String str = "";
                    for(int i = 0; i < ppsBuffer.limit(); ++i)
                        str += String.format("0x%x ", ppsBuffer.get(i));
                    Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "pre-set PPS=" + str);

                    ppsSet = true;
                }
                else{
                    byte[] ppsByte = nativePlayer.getUserData(playerId,2);
                    if(ppsByte != null)
                    {
                        userPpsBuffer = ByteBuffer.wrap(ppsByte);

                        String str = "";
                        for(int i = 0; i < ppsByte.length; ++i)
                            str += String.format("0x%x ", ppsByte[i]);
                        Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "set PPS=" + str);

                        videoMediaFormat.setByteBuffer("csd-1", userPpsBuffer);
                        ppsSet = true;
                    }
                }
            }
            else if(3 == codecId) {

                // HEVC parameter sets come only from native user data 5, 6 and 7, as VPS, SPS and
                // PPS in csd-0 to csd-2. spsSet and ppsSet are left untouched.
                byte[] vpsByte = nativePlayer.getUserData(playerId,5);
                if(vpsByte != null)
                {
                    vpsBuffer = ByteBuffer.wrap(vpsByte);

                    Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "set HEVC_VPS=" + vpsBuffer);
                    videoMediaFormat.setByteBuffer("csd-0", vpsBuffer);

                }

                byte[] spsByte = nativePlayer.getUserData(playerId,6);
                if(spsByte != null)
                {
                    userSpsBuffer = ByteBuffer.wrap(spsByte);
                    Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "set HEVC_SPS=" + userSpsBuffer);
                    videoMediaFormat.setByteBuffer("csd-1", userSpsBuffer);
                }

                byte[] ppsByte = nativePlayer.getUserData(playerId,7);
                if(ppsByte != null)
                {
                    userPpsBuffer = ByteBuffer.wrap(ppsByte);
                    Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "set HEVC_PPS=" + userPpsBuffer);
                    videoMediaFormat.setByteBuffer("csd-2", userPpsBuffer);
                }

            }

			// The color format is queried only on API 18 and above, when output is read back.
			// Otherwise colorFormat keeps its previous value, which starts as 19, and is still
			// written into the format.
			if(useSurfaceOutput && Build.VERSION.SDK_INT >= 18)
			{
                colorFormat = getBestColorFormat(codecType);
            }

            // on some devices & Version, set-input-buffer-size can lead to failure while configure
            String modelName = Build.MODEL;
            Boolean modelInWhiteList = false;
            if(!TextUtils.isEmpty(modelName) && modelName.equals("vivo X5L"))
            {
                Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "WhiteList for KEY_MAX_INPUT_SIZE!! val=" + modelName);
                modelInWhiteList = true;
            }
            if(MediaPlayerConfig.PlayerConfig.mediacodec_set_input_buffer_size || modelInWhiteList)
            {
                Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "Set max input buffer size:" + (videoWidth * videoHeight));
                // Unlike the auxiliary decoders, this uses the unaligned video size: 1920x1080
                // gives 2,073,600 bytes.
                videoMediaFormat.setInteger("max-input-size", videoWidth * videoHeight);
            }

			videoMediaFormat.setLong(MediaFormat.KEY_DURATION,  getDuration() * 1000L);

			if(useSurfaceOutput) {
				videoMediaFormat.setInteger("color-format", colorFormat);
			}

            Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "VideoMediaFormat=" + videoMediaFormat);

			// MediaFormat format, android.view.Surface surface, MediaCrypto crypto, int flags
			codec.configure(videoMediaFormat, useSurfaceOutput ? null : surface, null, 0); 
            codecState = MediaCodecState.Configured;
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "Configure done. start...");

			codec.start();
            codecState = MediaCodecState.Flushed;
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "Start done. getInputBuffers...");

			// MUST get after start()
			this.inputBuffers2 = codec.getInputBuffers();
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "getInputBuffers done");
            if(useSurfaceOutput) {
                this.outputBuffers = codec.getOutputBuffers();
                Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "getOnputBuffers done");
            }

            // A new codec must first receive a flagged key frame. It must also report its first
            // picture again, which fires event 101 once more.
            waitingForIdr = true;
            firstPictureReported = false;

            timeMarkMs = 0;
		} catch (Exception e) {
            codecState = MediaCodecState.Error;
			Logger.log("HA_MediaCodec_Video", e);
			return false;
		}

		return true;
	}

	@Override
	public void startPlayback() throws Exception {

		super.startPlayback();

	}

	/**
	 * Only delegates to the base class. The codec flush happens later, when a frame flagged 0x10
	 * arrives in dealVideoStreamData.
	 */
	@Override
	public void seekTo(int nTimeMs, int seekFrameFlag)
			throws IllegalAccessException {
		Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "PlayerOperation##SeekTo is coming...");

		super.seekTo(nTimeMs,seekFrameFlag);

	}

    /**
     * Throws IllegalStateException if the player is already STOPPED or IDLE. Otherwise it marks
     * STOPPED, stops the audio renderer and waits for the frame in progress before touching the
     * codec. The native stop result is checked only after reset(true, true) and the error flags
     * have been cleared, so a failed native stop still leaves the player reset before
     * IllegalAccessException is thrown.
     */
    @Override
    public void stop() throws IllegalAccessException {
        synchronized (stopLock) {
            Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "PlayerOperation##stop is coming..., state: " + state);
            if (state == PlayerState.STOPPED || state == PlayerState.IDLE) {
                throw new IllegalStateException("stop, error state: " + state);
            }
            state = PlayerState.STOPPED;

            if (audioRenderer != null) {
                audioRenderer.stop();
            }

            synchronized (renderingFlag) {
                while (renderingFlag[0]) {
                    try {
                        renderingFlag.wait();
                    } catch (Exception e) {
                        Logger.log("MediaPlayerMgr", e);
                    }
                }
            }

            // In the early codec states, with the config flag on, codec.stop() is skipped. reset()
            // still releases the codec afterwards.
            if((MediaCodecState.Flushed == codecState || MediaCodecState.ReadyToWork == codecState) && MediaPlayerConfig.PlayerConfig.is_not_stop_on_early_stage)
            {
                Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "Try not stop at very early stage of codec...state=" + codecState);

                try {
                    Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "Successfully reset media codec instance!!");
                } catch (Throwable e) {
                    Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 20, "HA_MediaCodec_Video", "Exception when reset MediaCodec instance!!");
                    Logger.log("HA_MediaCodec_Video", e);
                }
            }
            else {
                Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "Stop video decoder...");
                stopVideoDecoder();
            }

            Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "Video decoder stopped. Stop audio decoder...");
            stopAudioDecoder();

            Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "Audio decoder stopped. Stop native decoder");
            int nRet = nativePlayer.stop(playerId);
            Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "Native decoder stopped");

            reset(true, true);
            decodeError = false;
            super.decoderError = false;
            if (nRet != 0) {
                throw new IllegalAccessException("Stop Failed!!");
            }
            Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "Stop done.");
        }
	}

	/**
	 * Teardown for native error and completion events, done under stopLock. Unlike stop(), it does
	 * not wait on renderingFlag and does not call the native stop. It is a no-op when already
	 * STOPPED or IDLE.
	 */
	private void stopForNativeEvent() {
        synchronized (stopLock) {
            if (PlayerState.STOPPED != state && state != PlayerState.IDLE) {
                Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "stopForNativeEvent,");
                state = PlayerState.STOPPED;

                if (audioRenderer != null) {
                    audioRenderer.stop();
                }
                stopVideoDecoder();
                stopAudioDecoder();
                reset(true,true);
            }
        }
		
	}

	/**
	 * When any of the handler, the codec or the handler thread is missing, it resets
	 * synchronously. Otherwise it uninitializes the native player and posts a ReleaseRunnable to
	 * the handler thread, so the rest of the release happens asynchronously after this method
	 * returns.
	 */
	@Override
	public void release() {
		if (handler == null || codec == null || handlerThread == null)
		{
			reset(true, true);
			return;
		}

		nativePlayer.unInitPlayer(playerId);
		handler.post(new ReleaseRunnable(MediaCodecPlayer.this));
	}

	/**
	 * Tears everything down and leaves the player IDLE. The native player is uninitialized before
	 * the codec is released, and the listener is notified before the handler thread is quit.
	 */
	protected void reset(boolean clearSurface, boolean clearPlayer) {
		Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "Reset ");
		state = PlayerState.IDLE;
		
		nativePlayer.unInitPlayer(playerId);
		
		releaseCodec();
		releaseAudioCodec();
		releaseAudioRenderer();
		notifyResetListener();
		
		if(handlerThread != null)
		{
			handlerThread.quit();
			handlerThread = null;
		}
		
	}
	
	/**
	 * codec.stop() moves the codec to Uninitialized but keeps the instance, so it can still be
	 * released or reconfigured. Errors are logged and swallowed.
	 */
	final void stopVideoDecoder() {
		try
		{
			if(null != codec)
			{
				codec.stop();
                codecState= MediaCodecState.Uninitialized;
			}
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "Successfully stopped video decoder!!");
		}catch(Throwable e)
		{
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,20,"HA_MediaCodec_Video","Exception when stopping video decoder!!");
			Logger.log("HA_MediaCodec_Video", e);
		}
	}

	final void releaseCodec() {
		try 
		{
			if(null != codec) {
                codec.release();
                codec = null;
                codecState= MediaCodecState.Released;
            }
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "Successfully released media codec instance!!");

			// Stale timestamps must not be paired with frames from a later codec, so the queue is
			// cleared along with the codec.
			if (timestampQueue != null) {
				timestampQueue.clear();
			}
		}catch(Throwable e)
		{
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,20,"HA_MediaCodec_Video", "Exception when clear MediaCodec resource!!");
			Logger.log("HA_MediaCodec_Video", e);
		}
	}

	// Clears the PTS queue and flushes the codec.
	private void flushCodec() {
		try 
		{
			// flush() discards every buffer queued so far, so their queued timestamps must go too.
			// Otherwise later outputs would be matched against frames that were never decoded.
			if (timestampQueue != null)
			{
				timestampQueue.clear();
			}
			
			if (null != codec)
			{
				codec.flush();
                codecState= MediaCodecState.Flushed;
			}
		}catch(Exception e)
		{
			Logger.log("HA_MediaCodec_Video", e);
		}
	}

	// Sleeps in steps of at most 50 ms, stopping early on stop or view change.
	private void waitForFrameTiming(long timeToSleepUs)
	{
		Logger.log("MediaCodecDWDecMediaPlayer.java",0,50,"Player_AVSync", "Wanna sleep=" + (timeToSleepUs / 1000L));
		// The target is converted from microseconds to milliseconds. An 80,000 us request sleeps
		// once for 80 ms. A 230,000 us request sleeps in 50 ms steps five times, 250 ms in total.
		// A zero or negative request does not sleep at all, because the loop condition already
		// fails.
		long sleep = timeToSleepUs / 1000L;
		long slept = 0;
		long sleep_interval_ms;
		if(sleep <= 100L){
			sleep_interval_ms = sleep;
		}else{
			sleep_interval_ms = 50L;
		}
        try{
			// The wait ends early when playback stops or when updateVideoView raises viewLock, so
			// stop and view swaps are not blocked for a whole frame delay.
			while(slept < sleep && state != PlayerState.STOPPED && state != PlayerState.IDLE && !viewLock[0])
			{
				Thread.sleep(sleep_interval_ms);
				slept += sleep_interval_ms;
			}//end-sleep
		}catch(Exception e){
            Logger.log("HA_MediaCodec_Video",e);
        }
	}
	
	/**
	 * Drains the codec after an end-of-stream input until an output carries
	 * BUFFER_FLAG_END_OF_STREAM, or the player leaves the playing states. Each frame is timed and
	 * released as in readYUVOutputBuffer. A try-again result (-1) is treated as a failure and ends
	 * the drain with -1. Returns 0 when the drain ends normally.
	 */
	private int pullOutLeftFrames(long durationnano)
	{
		Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video]Wanna to pull out all left frames...");
		int ret;
		int count = 0;

		try
		{
			while(true)
			{
				MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                int outputBufferIndex = codec.dequeueOutputBuffer(info, outputTimeoutUs2);
				int statusCode = info.flags;

				if (outputBufferIndex >= 0)
				{
					outputTimeoutCount2 = 0;
					Logger.log("MediaCodecDWDecMediaPlayer.java",0,50,"HA_MediaCodec_Video", "[video][output]bufferIndex:" + outputBufferIndex + ", timestamp:" + info.presentationTimeUs + ", size:" + info.size + ", flag:" + info.flags);
					count++;
					Boolean doRender = true;

					// A pop result of -1 means no queued timestamp matched, so the frame is
					// released at once without consulting the native clock.
					long pts = timestampQueue.pop(info.presentationTimeUs);
					if(pts == -1)
					{
						codec.releaseOutputBuffer(outputBufferIndex, doRender);
					} else{
						// The native side returns the delay in microseconds before display. A
						// negative delay drops the frame: doRender becomes false and
						// waitForFrameTiming does not sleep.
						long timeToRender = nativePlayer.onVideoFrameOutputV3(playerId, pts, durationnano);
						doRender = (timeToRender >= 0);
						waitForFrameTiming(timeToRender);
						codec.releaseOutputBuffer(outputBufferIndex, doRender);
					}
				}
				else if (-1 == outputBufferIndex)
				{
					throw new Exception("W.T.F!! has to quit this loop...");
				} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
				{
					Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video][DecoderOut] msg=MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED...");

				} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
				{
					Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "[video][DecoderOut] msg=MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ||newFormat:");
				}else{
					Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video][DecoderOut] unknown msg=" + outputBufferIndex);
				}
				
				/*
				 * loop-checking
				 */
				if((statusCode & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
				{
					Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video]We has reach END of stream!! God bless me...");
				}else if (state != PlayerState.STOPPED && state != PlayerState.IDLE) {
					continue;
				}
				ret = 0;
				break;
			}// end-of-while
			
		} catch(Exception e)
		{
			Logger.log("HA_MediaCodec_Video", e);
			ret = -1;
		}
		
		Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video]Pull out frame number=" + count);
		return ret;
	}
	
	/**
	 * Entry point for each compressed frame from the native side. It returns -6 when the player is
	 * IDLE, INITIALIZED or STOPPED. In YUV mode, the whole decode runs inside viewLock so view
	 * swaps wait for it. In direct-Surface mode it first waits out a pending view swap, then
	 * decodes under this object's monitor. renderingFlag brackets the work so that stop can wait
	 * for it.
	 */
	@Override
	public int onVideoStreamDataV2(byte[] data, int dataLen, int videoStreamSize, long timestamp, long dts,
			int flag, long renderTimeNano)
	{
		int ret = 0;
		
        if(state == PlayerState.IDLE
                || state == PlayerState.INITIALIZED
                || state == PlayerState.STOPPED
        ) {
            ret = -6;
        }else{
            renderingFlag[0] = true;

            if(useSurfaceOutput) {
                synchronized (viewLock) {
                    ret = dealVideoStreamData(data, dataLen, videoStreamSize, timestamp, dts, flag, renderTimeNano);
                }
            }
            else {
                synchronized (viewLock) {
                    while (viewLock[0]) {
                        try {
                            viewLock.wait();
                        } catch (Exception e) {
                            Logger.log("MediaPlayerMgr", e);
                        }
                    }
                }

                ret = dealVideoStreamData(data, dataLen, videoStreamSize, timestamp, dts, flag, renderTimeNano);
            }

            // Clearing the flag and notifying under the monitor wakes one stop path that is
            // waiting on renderingFlag.
            synchronized (renderingFlag){
                renderingFlag[0] = false;
                renderingFlag.notify();
            }
        }// end-if
		
		return ret;
	}

    /**
     * Used when a frame is not decoded, such as when there is no surface or a frame is skipped
     * while waiting for a key frame after a view change. The frame's timestamp goes through the
     * PTS queue to onVideoFrameOutputV3, and the returned delay is slept, so the native clock
     * still advances.
     */
    private void renderPendingFrame(long timestamp, long renderTimeNano)
    {
        try {
            timestampQueue.push(timestamp);
            long pts = timestampQueue.pop(-1);
            long timeToSleep = nativePlayer.onVideoFrameOutputV3(playerId,
                    pts, renderTimeNano);
            waitForFrameTiming(timeToSleep);
        }
        catch (Exception e){
            Logger.log("HA_MediaCodec_Video",e);
        }
    }

    /**
     * Ids 9, 15 and 16 store overrides that only take effect on the next configureAudioDecoder
     * call. Ids 34 and 35 store the H.264 SPS and PPS. Any other id is ignored.
     */
    @Override
    public void setParam(int paramId, int intValue, long longValue, byte[] data, int dataSize) {
        if (9 == paramId) {
            Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "Set Video-Codec=" + intValue);
            codecOverride = intValue;
        } else if (15 == paramId) {
            Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "Set Video-Width=" + intValue);
            widthOverride = intValue;
        } else if (16 == paramId) {
            Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "Set Video-Height=" + intValue);
            heightOverride = intValue;
        } else if (34 == paramId) {
            Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "Set AVC-SPS=" + data);
            // The buffer shares data's array with its limit at dataSize. The put advances the
            // position to dataSize, so the position is reset to 0 and the codec reads from the
            // first byte. wrap throws if dataSize exceeds data.length.
            spsBuffer = ByteBuffer.wrap(data, 0, dataSize);
            spsBuffer.put(data, 0, dataSize);
            ((Buffer) spsBuffer).position(0);
        } else if (35 == paramId) {
            Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "Set AVC-PPS=" + data);
            ppsBuffer = ByteBuffer.wrap(data, 0, dataSize);
            ppsBuffer.put(data, 0, dataSize);
            ((Buffer) ppsBuffer).position(0);
        }
    }

    /**
     * Returns the offset of the start code of the first NAL unit whose type, the low five bits of
     * the header byte, is 5, the H.264 IDR slice. It returns 0 when there is none or when the
     * input is null or shorter than 4 bytes, and a start code at offset 0 also yields 0. For
     * example, a frame holding parameter-set NALs followed by 00 00 00 01 65 at offset 20 returns
     * 20.
     */
    private int findIdrStart(byte[] videoStream,int videoStreamSize){
        int ret = 0;

        if(null == videoStream || (videoStreamSize < 4)){
            return ret;
        }

        for (int i = 4; i < videoStreamSize; i++) {
            if(videoStream[i - 3] == 0 && videoStream[i - 2] == 0 && videoStream[i - 1] == 1 &&
                    (videoStream[i] & 0x1f) == 5 ){

                // include a 4-byte start code if present
                if(i >= 4 && videoStream[i - 4] == 0)
                {
                    ret = i - 4;
                }
                else{
                    ret = i - 3;
                }
                break;
            }
        }

        return ret;
    }
	
	/**
	 * Feeds one frame into the codec and draws at most one output. Return codes: -6 for a wrong
	 * state, -5 after a decoder error, 0 when the frame was handled or skipped, 12 when it was
	 * refused or output needs handling, -25 on fatal output or input failure, or the drain result
	 * on end of stream. Exceptions set decodeError, post a message to the handler and fall through
	 * to return 0.
	 */
	private synchronized int dealVideoStreamData(byte[] videoStream, int dataLen,
			int videoStreamSize, long timestamp, long dts,
			int videoStreamFlag, long renderTimeNano) {
		
		int inputBufferIndex = -1;

        if (firstFrame2)
        {
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,20,"HA_MediaCodec_Video", "[TimeMark] Get First Frame");
            timeMarkMs = System.currentTimeMillis();
        }

        if( state == PlayerState.IDLE
                || state == PlayerState.INITIALIZED
                || state == PlayerState.STOPPED
        ) {
            Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "dealVideoStreamDataV2, video cannot render because state error : " + state);
            return -6;
        } else if(decodeError) {
            // do not proceed if decoder error
            Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 20, "HA_MediaCodec_Video", "Dealing with decoder errors, skip video data...");
            return -5;
        }

		// A view change in direct-Surface mode. With no surface, the codec is destroyed. With a
		// surface, every frame is timed but not decoded until a frame flagged 0x200 arrives, and
		// that frame triggers a fresh codec bound to the new surface.
		if(needChangeView == true)
		{
			if(null == surface)
			{
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "We need to close decoder, so no picture any more... flag=" + videoStreamFlag + ", need_change_view=" + needChangeView + ", surface=" + surface);
				if (null != codec)
				{// Go on, and release codec
					Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "To destroy decoder, for view empty!!");
					codec.stop();
                    codecState= MediaCodecState.Uninitialized;
					codec.release();
					codec = null;
                    codecState= MediaCodecState.Released;
				}
				needChangeView = false;
                renderPendingFrame(timestamp,renderTimeNano);
				return 0;
			} else{
				if( (videoStreamFlag & 0x200) == 0)
				{// To change display view, wait for an IDR frame
					Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 50, "HA_MediaCodec_Video", "To change display view, Skip non-I-Frames... flag=" + videoStreamFlag + ", need_change_view=" + needChangeView + ", surface=" + surface);
                    renderPendingFrame(timestamp,renderTimeNano);
					return 0;
				} else
				{
					Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "We need new decoder, to show pictures now... flag=" + videoStreamFlag + ", need_change_view=" + needChangeView + ", surface=" + surface);
					// reset the counts, it might be left by previous
					inputTimeoutCount2 = 0;
					outputTimeoutCount2 = 0;
					if(timestampQueue != null)
					{
						timestampQueue.clear();
					}

					// Create new Decoder & RELEASE previous codec
					if (!configureAudioDecoder())
					{
						Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "Failed to create decoder, try next GOP!!");
						needChangeView = true;	// Next-Time enter again
						return 12;
					}
					needChangeView = false;
				}
			}
		} else if( surface == null)
		{
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,50,"HA_MediaCodec_Video", "empty surface, keep away from decoder!! flag=" + videoStreamFlag + ", need_change_view=" + needChangeView + ", surface=" + surface);
            renderPendingFrame(timestamp,renderTimeNano);
			return 0;
		}
		
		int flag = 0;

		// The 0x100 input flag becomes BUFFER_FLAG_END_OF_STREAM on the queued buffer.
		if ((videoStreamFlag & 0x100) != 0) {
			flag = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
		}

		try{
			// A re-sync frame (0x10) flushes the codec, but only after the first frame, because
			// before that the codec holds nothing to flush.
			if (((videoStreamFlag & 0x10) != 0) && !firstFrame2) 
			{// to flush codec
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video]Re-SyncFrame is coming!!");
				// reset the input count, it might be timeout due to discontinuously seeked
				inputTimeoutCount2 = 0;
				outputTimeoutCount2 = 0;
				flushCodec();
			} else if( (videoStreamFlag & 0x20) != 0 )
			{
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video]New-Slice is coming!!");

				inputTimeoutCount2 = 0;
				outputTimeoutCount2 = 0;

				if (!timestampQueue.isEmpty()) {
					Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video]Queue state=" + timestampQueue);
					flushCodec();
				}
				// Create new Decoder & release old-one
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video]Ready to create new one...");
				
				this.configureAudioDecoder();
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video]Lucky~ Successfully created!!");
			}

			// Frames without the key-frame flag are refused before any input buffer is dequeued,
			// so a fresh codec never sees them.
			if (((videoStreamFlag & 0x200) == 0) && waitingForIdr) {
	            Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"HA_MediaCodec_Video", "Need IDR but the coming frame is non-IDR frame!!!!");
				return 12;
			}

			while (true) {
				// Each pass either queues the frame or handles one timeout. Continuing after a
				// timeout retries the same frame.
				inputBufferIndex = codec.dequeueInputBuffer(inputTimeoutUs2);

				if (inputBufferIndex < 0) {
					Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video]invalid inputBufferIndex=" + inputBufferIndex);
					// While no input buffer is free, one output is drained if frames have already
					// been queued, because the codec may be waiting for its outputs to be consumed
					// before it accepts more input.
					if (!firstFrame2) {
						int retStatus = readYUVOutputBuffer(renderTimeNano);
						if (retStatus == -25) {
							Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "invalid inputBufferIndex loop readYUVOutputBuffer retStatus " + retStatus);
							decodeError = true;
							Message msg = new Message();
							msg.what = 4660;
							msg.arg1 = 55;
							msg.arg2 = 3;
							handler.sendMessage(msg);
							return retStatus;
						}
						if (retStatus != 0) {
							Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "invalid inputBufferIndex loop readYUVOutputBuffer retStatus " + retStatus);
							handleDecoderOutputStatus(retStatus);
						}
					}
					// Escalating timeout. If inputBufferTimeout were 20, attempts 1 to 10 would
					// wait 10 ms, attempts 11 to 19 would wait 200 ms, and the 20th would set
					// decodeError, post a message and return -25.
					inputTimeoutCount2++;
					if (inputTimeoutCount2 <= inputBufferTimeout / 2) {
						inputTimeoutUs2 = 10 * 1000L;
					} else {
						if (inputTimeoutCount2 >= inputBufferTimeout) {
							Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video]Too many intput buffer timeout!! val=" + inputTimeoutCount2);
							decodeError = true;
							Message msg = new Message();
							msg.what = 4660;
							msg.arg1 = 58;
							msg.arg2 = 8;
							handler.sendMessage(msg);
							return -25;
						}
						Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video]To increase input buffer timeout");
						inputTimeoutUs2 = 200 * 1000L;
					}
					// Once the player stops, the retry loop is left and the code falls through to
					// read one output and return.
					if (state != PlayerState.STOPPED && state != PlayerState.IDLE) {
						continue;
					}
				} else {
					// The first input buffer dequeued after a start or flush moves the codec from
					// Flushed to ReadyToWork.
					if(MediaCodecState.Flushed == codecState)
					{
						codecState= MediaCodecState.ReadyToWork;
					}

					if (waitingForIdr)
					{
                        if ((videoStreamFlag & 0x200) != 0)
                        {
                            waitingForIdr = false;
                        }
						else {
                            Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 10, "HA_MediaCodec_Video", "MUST NOT send non-IDR frame into codec at just beginning!!");

                            String bytes = "";
                            for (int i = 0; i < 50 && i < videoStreamSize; i++)
                                bytes += String.format("0x%x ", videoStream[dataLen + i]);
                            Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "[Frame_Dump]size=" + videoStreamSize + ", flag=" + videoStreamFlag +
                                    ", PTS=" + timestamp + ", DTS=" + dts + ". bytes=||" + bytes + "||");
                            return 12;
                        }
                    }

					inputTimeoutCount2 = 0;
					
					Logger.log("MediaCodecDWDecMediaPlayer.java",0,60,"HA_MediaCodec_Video", "[video][input]bufferIndex:" + inputBufferIndex + ", size:" + videoStreamSize + ", PTS:" + timestamp + ", DTS:" + dts + ", flag:" + flag + ", inputStreamFlag:" + videoStreamFlag);

					// The buffer is cleared first so the put starts at index 0 and uses the full
					// capacity. A frame larger than the buffer throws BufferOverflowException,
					// which is handled below.
					ByteBuffer inputBuffer = inputBuffers2[inputBufferIndex];
					((Buffer) inputBuffer).clear();

                    int dump_offset = 0;
                    int inputSize;
                    // With the split enabled, for H.264 with both parameter sets already in the
                    // format, the bytes before the first IDR start code are dropped. For example,
                    // a 5000-byte frame whose IDR start code sits at offset 30 is queued as bytes
                    // 30 to 4999, 4970 bytes in total.
                    if(MediaPlayerConfig.PlayerConfig.is_split_h264_bitstream && 1 == codecType && spsSet && ppsSet
                            && (dump_offset = findIdrStart(videoStream,videoStreamSize)) > 0){
                        inputSize = videoStreamSize - dump_offset;
                    } else {
                        inputSize = videoStreamSize;
                    }
					inputBuffer.put(videoStream, dump_offset, inputSize);
					((Buffer) inputBuffer).position(0);
					// The timestamp is pushed before queueing so that the matching output finds it
					// when it is popped.
					timestampQueue.push(timestamp);
					
					codec.queueInputBuffer(inputBufferIndex, 0,
							inputSize, timestamp, flag);
					// EndOfStream is recorded only from Running. A codec that has not yet produced
					// output keeps its earlier state.
					if ((flag & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 && MediaCodecState.Running == codecState) {
						codecState= MediaCodecState.EndOfStream;
					}
					
					if (firstFrame2)
						firstFrame2 = false;
				}

				// With end-of-stream handling enabled, an end-flagged frame drains every remaining
				// output instead of just one.
				if (MediaPlayerConfig.PlayerConfig.is_deal_eof && (videoStreamFlag & 0x100) != 0) {
					return pullOutLeftFrames(renderTimeNano);
				}

				// Draws at most one decoded frame per input frame. Negative statuses other than
				// -25 are handled (try-again, buffer or format changes, and the -1 from slow
				// frames), and the frame is reported with 12.
				int retStatus = readYUVOutputBuffer(renderTimeNano);

				if (retStatus == -25)
				{
					Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "readYUVOutputBuffer retStatus " + retStatus);
					decodeError = true;
					Message msg = new Message();
					msg.what = 4660;
					msg.arg1 = 55;
					msg.arg2 = 3;
					handler.sendMessage(msg);
					return retStatus;
				}
				if(retStatus < 0 ){
					handleDecoderOutputStatus(retStatus);
					return 12;
				}
				break;
			}
		}// end-of-try
		catch (BufferOverflowException boe) {
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video]BufferOverflowException!! videoStream len " + videoStream.length + " videoStreamSize=" + videoStreamSize);
			if (inputBufferIndex >= 0)
			{
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video]BufferOverflowException!! inputBuffer info: " + inputBuffers2[inputBufferIndex]);
			}
			Logger.log("HA_MediaCodec_Video", boe);
			decodeError = true;
			Message msg = new Message();
			msg.what = 4660;
			msg.arg1 = 58;
			msg.arg2 = 4;
			handler.sendMessage(msg);
		}catch(IllegalStateException exStateErr)
		{
			Logger.log("HA_MediaCodec_Video", exStateErr);
			decodeError = true;
			Message msg = new Message();
			msg.what = 4660;
			msg.arg1 = 57;
			msg.arg2 = 5;
			handler.sendMessage(msg);
		}catch(UnsupportedOperationException exUnSupportOperation)
		{
			Logger.log("HA_MediaCodec_Video", exUnSupportOperation);
			decodeError = true;
			Message msg = new Message();
			msg.what = 4660;
			msg.arg1 = 57;
			msg.arg2 = 7;
			handler.sendMessage(msg);
		}
		catch (IllegalArgumentException iae) {
			Logger.log("HA_MediaCodec_Video", iae);
			decodeError = true;
			Message msg = new Message();
			msg.what = 4660;
			msg.arg1 = 57;
			msg.arg2 = 6;
			handler.sendMessage(msg);
		} catch (Exception e) {
			Logger.log("HA_MediaCodec_Video", e);
			decodeError = true;
			Message msg = new Message();
			msg.what = 4660;
			msg.arg1 = 58;
			msg.arg2 = 1;
			handler.sendMessage(msg);
		}

		if (frameDurationUs == 0) {
		}

		return 0;
	}

    /**
     * Dequeues one output buffer. A negative index is returned unchanged as the status. For a real
     * buffer, it reports the first picture, checks for slow frames, draws in YUV mode, pairs the
     * buffer with its queued timestamp, sleeps for the native delay and releases the buffer.
     * Returns drawFrame's result, or 0.
     */
    private int readYUVOutputBuffer(long renderTimeNano)
    {
		int retStatus;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int outputBufferIndex = codec.dequeueOutputBuffer(info, outputTimeoutUs2);
        if (outputBufferIndex >= 0) {
            // report the TTFP time
            if (!firstPictureReported) {
                // Converts the stored start time into the time to first picture before event 101
                // is sent.
                timeMarkMs = System.currentTimeMillis() - timeMarkMs;
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[TimeMark] Get First Picture take time " + timeMarkMs + " ms");
                firstPictureReported = true;
                if (callback != null) {
                    callback.onPlayerEvent(101, null,
                            getCurrentPosition(), 0L);
                }
            }
            outputTimeoutCount2 = 0;

			// status transfer
			if (MediaCodecState.ReadyToWork == codecState) {
				codecState = MediaCodecState.Running;
			}

            if (useSurfaceOutput){

                // count frames rendered slower than the frame duration
                long now = System.currentTimeMillis();
                if(frameDurationUs != 0 && lastFrameTimeMs != 0)
                {
                    // Counts consecutive late outputs. With frameDurationUs at 40,000 (25 fps), a
                    // 45 ms gap counts as late because 45,000 > 40,000, while any on-time frame
                    // resets the count. The eleventh consecutive late frame fails the decoder.
                    if((now - lastFrameTimeMs) * 1000 > frameDurationUs){
                        slowFrameCount++;
                    }
                    else{
                        slowFrameCount = 0;
                    }
                }
                lastFrameTimeMs = now;
                if(slowFrameCount > 10){
                    Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"HA_MediaCodec_Video", "render " + slowFrameCount +
                            " frames  take longer than frame duration " + frameDurationUs);
                    decodeError = true;
                    Message msg = new Message();
                    msg.what = 4660;
                    msg.arg1 = 55;
                    msg.arg2 = 3;
                    handler.sendMessage(msg);
                    return -1;
                }

                MediaFormat quamingFormat = codec.getOutputFormat();
                int format = quamingFormat.getInteger("color-format");
                int stride = quamingFormat.getInteger("stride");
                int slice_height = quamingFormat.getInteger("slice-height");
                int width = quamingFormat.getInteger("width");
                int height = quamingFormat.getInteger("height");
                int cropLeft = 0;
                if(quamingFormat.containsKey("crop-left"))
                {
                    cropLeft = quamingFormat.getInteger("crop-left");
                }
                // The crop bounds are inclusive pixel indices, so missing keys default to the
                // whole frame: a width of 1920 gives cropRight = 1919, which drawFrame passes on
                // as 1920.
                int cropRight = width - 1;
                if(quamingFormat.containsKey("crop-right"))
                {
                    cropRight = quamingFormat.getInteger("crop-right");
                }
                int cropTop = 0;
                if(quamingFormat.containsKey("crop-top"))
                {
                    cropTop = quamingFormat.getInteger("crop-top");
                }
                int cropBottom = height - 1;
                if(quamingFormat.containsKey("crop-bottom"))
                {
                    cropBottom = quamingFormat.getInteger("crop-bottom");
                }

                if(cropTop != 0 || cropLeft != 0){
                    Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"HA_MediaCodec_Video", "media format: cropLeft " + cropLeft + " cropTop "
                            + cropTop + " is not support by opengl!!!");
                }

                // A stride or slice height that is missing or zero falls back to the visible size,
                // which assumes tightly packed planes.
                if(stride <= 0) {
                    stride = width;
                }
                if(slice_height <= 0){
                    slice_height = height;
                }

                Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 50, "HA_MediaCodec_Video", "media format: " + quamingFormat);

                if(stride <= 0) {
                    stride = width;
                }
                if(slice_height <= 0){
                    slice_height = height;
                }

                Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 50, "HA_MediaCodec_Video", "media format: " + quamingFormat);

                ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];

                if(outputBuffer == null) {
                    Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "HA_MediaCodec_Video", "drawFrame, buffer is null");
                    retStatus = 0;
                }
                else {
                    int capacity = outputBuffer.capacity();
                    //show frame
                    if (capacity >= videoWidth * videoHeight * 3 / 2) {
                        retStatus = drawFrame(outputBuffer, format, width, height, stride, slice_height, cropRight, cropBottom);
                    } else {
                        retStatus = 0;
                    }
                }
            } else {
                retStatus = 0;
            }

            Logger.log("MediaCodecDWDecMediaPlayer.java",0,60,"HA_MediaCodec_Video", "[video][output]bufferIndex:" + outputBufferIndex + ", timestamp:" + info.presentationTimeUs + ", size:" + info.size + ", flag:" + info.flags);

            Boolean doRender = true;
            final long timestampOut = info.presentationTimeUs;
            // Pairs this output with the timestamp queued for its input. A result of -1 means no
            // match, and the buffer is released without waiting on the native clock.
            long pts = timestampQueue.pop(timestampOut);
            if(pts == -1)
            {
                codec.releaseOutputBuffer(outputBufferIndex, doRender);
            }
            else {
                long timeToRender = nativePlayer.onVideoFrameOutputV3(playerId,pts, renderTimeNano);
                doRender = (timeToRender >= 0);
                waitForFrameTiming(timeToRender);
                codec.releaseOutputBuffer(outputBufferIndex, doRender);
            }
        } else {
            retStatus = outputBufferIndex;
        }

        return retStatus;
	}
    
    /*
     *  return 0, success, value <0, error value = error code
     */
    private int drawFrame(ByteBuffer buffer, int format, int width, int height, int stride, int slice_height, int cropRight , int cropBottom){

        // Two device models get their height cut to cropBottom + 1 when height differs from it and
        // equals the slice height. Three other models get this unconditionally. For example, a
        // height of 1088 with cropBottom 1079 becomes 1080.
        String modelName = Build.MODEL;
        if(!TextUtils.isEmpty(modelName)){
            if((modelName.equals("GT-N7105") || modelName.equals("GT-N7100")) && height != cropBottom + 1 && height == slice_height){
                slice_height = cropBottom + 1;
                Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 10, "HA_MediaCodec_Video", "media format: the video height is cropped to " + slice_height);
                height = slice_height;
            }
        }

        if(!TextUtils.isEmpty(modelName)){
            if(modelName.equals("SM-G900H") || modelName.equals("GT-I9500") || modelName.equals("GT-I9300")){
                slice_height = cropBottom + 1;
                Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 10, "HA_MediaCodec_Video", "media format: the video height is cropped to " + slice_height);
                height = slice_height;
            }
        }

        // A buffer whose limit exactly equals the tightly packed size is treated as tightly
        // packed, whatever stride was reported. For 1920x1080 a limit of 3,110,400 forces stride
        // 1920 and slice height 1080, even if the format claimed 2048.
        if(stride != width || slice_height != height){
            if(buffer.limit() == width * height * 3 / 2){
                stride = width;
                slice_height = height;
            }
        }

        // A stride or slice height below the visible size cannot hold the frame, so the visible
        // size is used instead.
        if(stride < width || slice_height < height){
            stride = width;
            slice_height = height;
        }

        switch(format){
            case 19:
            {
                if (videoView != null) {
                    if(buffer.capacity()>= stride * slice_height * 3 / 2)
                    {
                        ((Buffer) buffer).limit(stride * slice_height * 3 / 2);
                    }
                    buffer.limit();
                    ((Buffer) buffer).position(stride * slice_height * 5 / 4);
                    ByteBuffer vBuffer = buffer.slice();
                    ((Buffer) buffer).position(stride * slice_height);
                    ByteBuffer uBuffer = buffer.slice();
                    ((Buffer) uBuffer).limit(stride * slice_height / 4);
                    ((Buffer) buffer).position(0);
                    ((Buffer) buffer).limit(stride * slice_height);
                    ByteBuffer yBuffer = buffer.slice();
                    ((Buffer) yBuffer).position(0);
                    ((Buffer) uBuffer).position(0);
                    ((Buffer) vBuffer).position(0);
                    ((Buffer) buffer).position(0);
                    try {
                        videoView.drawFrame(yBuffer, uBuffer, vBuffer, 19,stride ,slice_height ,cropRight + 1, cropBottom + 1,0.0f, false);
                    } catch (Exception ex){
                        Logger.log("MediaPlayerMgr",ex);
                    }
                    return 0;
                }
            }
            break;
            case 21:
            case 25:
            case 2141391876:
            {
                if (videoView != null) {
                    if(buffer.capacity()>= stride * slice_height * 3 / 2)
                    {
                        ((Buffer) buffer).limit(stride * slice_height * 3 / 2);
                    }
                    buffer.limit();
                    ((Buffer) buffer).position(stride * slice_height);
                    ByteBuffer uvBuffer = buffer.slice();
                    ((Buffer) buffer).position(0);
                    ((Buffer) buffer).limit(stride * slice_height);
                    ByteBuffer yBuffer = buffer.slice();
                    ((Buffer) yBuffer).position(0);
                    ((Buffer) uvBuffer).position(0);
                    ((Buffer) buffer).position(0);
                    try {
                        videoView.drawFrame(yBuffer, uvBuffer, null, 21,stride ,slice_height ,cropRight + 1, cropBottom + 1,0.0f, false);
                    } catch (Exception ex){
                        Logger.log("MediaPlayerMgr",ex);
                    }
                    return 0;
                }
            }
            break;
            default:
                // Any other format returns -25, which the caller treats as a fatal decoder error.
                Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 50, "HA_MediaCodec_Video", "drawFrame, format " + format + " is unsupport!\n");
                return -25;
        }

        return 0;
    }

	/**
	 * Handles a negative dequeue status. Try-again (-1) raises the output timeout in the same
	 * steps as input: 10 ms up to half the limit, 200 ms below the limit, and a decoder error at
	 * the limit. A buffer change refetches the output array in YUV mode. A format change records
	 * the new color format and, in YUV mode, posts an error if drawFrame cannot draw that format.
	 */
	private void handleDecoderOutputStatus(int retStatus){
		if (-1 == retStatus) {
			outputTimeoutCount2++;
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video][DecoderOut] msg=MediaCodec.INFO_TRY_AGAIN_LATER... count=" + outputTimeoutCount2);
			if (outputTimeoutCount2 <= outputBufferTimeout / 2) {
				outputTimeoutUs2 = 10 * 1000L;
			} else if (outputTimeoutCount2 < outputBufferTimeout) {
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,20,"HA_MediaCodec_Video", "[video]To increase output buffer timeout");
				outputTimeoutUs2 = 200 * 1000L;
			} else {
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,20,"HA_MediaCodec_Video", "[video]Too many output buffer timeout!! val=" + outputTimeoutCount2);
				decodeError = true;
				Message msg = new Message();
				msg.what = 4660;
				msg.arg1 = 58;
				msg.arg2 = 9;
				handler.sendMessage(msg);
			}
		} else if (retStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video][DecoderOut] msg=MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED...");
			if(useSurfaceOutput) {
				outputBuffers = codec.getOutputBuffers();
			}

		} else if (retStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			MediaFormat newFormat = codec.getOutputFormat();
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video][DecoderOut] msg=MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ||newFormat:" + newFormat);
			colorFormat = newFormat.getInteger("color-format");

            if(useSurfaceOutput) {
                outputBuffers = codec.getOutputBuffers();
                int format = colorFormat;
                boolean supportFmt = false;
                switch (format) {
                    case 19:
                    case 21:
                    case 25:
                    case 2141391876:
                        supportFmt = true;
                        break;
                    default:
                        Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 50, "HA_MediaCodec_Video", "format " + format + " is unsupport!\n");
                        break;
                }

                if (!supportFmt) {
                    Message msg = new Message();
                    msg.what = 4660;
                    msg.arg1 = 55;
                    msg.arg2 = 3;
                    handler.sendMessage(msg);
                }
            }
		}else{
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"HA_MediaCodec_Video", "[video][DecoderOut] unknown msg=" + retStatus);
		}

	}

	@Override
	public void onUserData(int eventId, byte[] data, int dataSize) {
	}

	/**
	 * Maps native player events onto state changes and callback events that use the same numbers.
	 * Prepared is accepted only while PREPARING. Seek-complete returns a seeking state to STARTED
	 * or PAUSED. Completion and most error events stop the player first, unless it is already
	 * STOPPED or IDLE. The URL error is honored only while PREPARING. Unlisted events are ignored.
	 */
	@Override
	public void onEvent(int evt, byte[] data, long param1, long param2) {

		switch (evt) {
		case 0:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "handle EV_PLAYER_PREPARED");
			if (PlayerState.PREPARING != state) {
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "handle EV_PLAYER_PREPARED state error : " + state);
			} else {
				state = PlayerState.PREPARED;
				// For the prepared event, param1 and param2 carry the width and height; they are
				// cast to int before the callback receives the original values.
				videoWidth = (int) param1;
				videoHeight = (int) param2;
				if (callback != null) {
					callback.onPlayerEvent(0, null, param1, param2);
				}
			}
			break;

		case 1:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "handle EV_PLAYER_COMPLETED");
			// Lowers the shared error count and keeps it within 0..3: a count of 0 becomes -1 and
			// is clamped back to 0, and 3 becomes 2.
			MediaCodecPlayer.bufferErrorCount = MediaCodecPlayer.bufferErrorCount -1;
			MediaCodecPlayer.bufferErrorCount = MediaCodecPlayer.clamp(0,3,MediaCodecPlayer.bufferErrorCount );
			if ( PlayerState.STOPPED == state || state == PlayerState.IDLE) {
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_COMPLETED, state error");
			} else {
				stopForNativeEvent();
				if (callback != null) {
					callback.onPlayerEvent(1, null, param1,
									param2);
				}
			}
			break;

		case 2:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "handle EV_PLAYER_SEEK_COMPLETED");
			if (state != PlayerState.STARTED_SEEKING && state != PlayerState.PAUSED_SEEKING) {
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "handle EV_PLAYER_SEEK_COMPLETED state error : " + state);
			} else {
				if (state == PlayerState.STARTED_SEEKING)
					state = PlayerState.STARTED;
				else if (state == PlayerState.PAUSED_SEEKING)
					state = PlayerState.PAUSED;

				if (callback != null) {
					callback.onPlayerEvent(2, null, param1,
							param2);
				}
			}
			break;

		case 3:
			videoWidth = (int) param1;
			videoHeight = (int) param2;
			if (callback != null) {
				callback.onPlayerEvent(3, null, param1, param2);
			}
			break;

		case 6:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "handle EV_PLAYER_START_BUFFERING ");
			if (callback != null) {
				callback.onPlayerEvent(6, null, param1, param2);
			}
			break;
		case 7:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "handle EV_PLAYER_ENDOF_BUFFERING ");
			if (callback != null) {
				callback.onPlayerEvent(7, null, param1, param2);
			}
			break;
		case 8:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "handle EV_PLAYER_NOMORE_DATA ");
			if (callback != null) {
				callback.onPlayerEvent(8, null, param1, param2);
			}
			break;
		case 9:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_REDIRECT_ADDR ");
			if (callback != null) {
				callback.onPlayerEvent(9, data, param1, param2);
			}
			break;
		case 10:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "handle EV_PLAYER_PERISSION_TIMEOUT");
			if ( PlayerState.STOPPED == state || state == PlayerState.IDLE) {
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_PERISSION_TIMEOUT, state error");
			} else {
				stopForNativeEvent();
				if (callback != null) {
					callback.onPlayerEvent(10, null, param1, param2);
				}
			}
			break;
		case 11:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_SWITCH_URL ");
            if (callback != null) {
				callback.onPlayerEvent(11, data, param1, param2);
			}
            break;
        case 12:
            if (callback != null) {
                callback.onPlayerEvent(12, data, param1, param2);
            }
            break;
        case 13:
            Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handle EV_PLAYER_SUB_FINISH ");
            if (callback != null) {
                callback.onPlayerEvent(13, data, param1, param2);
            }
            break;
        case 14:
            Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handle EV_PLAYER_SUB_ERROR ");
            if (callback != null) {
                callback.onPlayerEvent(14, data, param1, param2);
            }
            break;
		case 15:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,40,"MediaPlayerMgr", "handle EV_PLAYER_SKIP_LOTS_OF_FRAMES ");
			if (callback != null) {
				callback.onPlayerEvent(15, null, param1, param2);
			}
			break;
		case 18:
            if (callback != null) {
				callback.onPlayerEvent(18, data, param1, param2);
			}
			break;
        case 19:
            if (callback != null) {
                callback.onPlayerEvent(19, data, param1, param2);
            }
            break;

		case 50:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_ERR_UNKNOW ");
			if ( PlayerState.STOPPED == state || state == PlayerState.IDLE) {
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_ERR_UNKNOW, state error");
			} else {
				stopForNativeEvent();
				if (callback != null) {
					callback.onPlayerEvent(50, null, param1, param2);
				}
			}
			break;
		case 51:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_URL_ERROR ");
			if (state != PlayerState.PREPARING) {
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_URL_ERROR state error : " + state);
			} else {
				stopForNativeEvent();
				if (callback != null) {
					callback.onPlayerEvent(51, null, param1, param2);
				}
			}
			break;
		case 52:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_NET_ERROR ");
			if ( PlayerState.STOPPED == state || state == PlayerState.IDLE) {
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_NET_ERROR, state error");
			} else {
				stopForNativeEvent();
				if (callback != null) {
					callback.onPlayerEvent(52, null, param1, param2);
				}
			}
			break;
		case 53:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_OPEN_FAILED ");
			if ( PlayerState.STOPPED == state || state == PlayerState.IDLE) {
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_OPEN_FAILED, state error");
			} else {
				stopForNativeEvent();
				if (callback != null) {
					callback.onPlayerEvent(53, null, param1, param2);
				}
			}
			break;
		case 54:
			Logger.log("MediaCodecDWDecMediaPlayer.java", 0,10, "MediaPlayerMgr", "handle EV_PLAYER_ERR_TIMEOUT ");
			if ( PlayerState.STOPPED == state || state == PlayerState.IDLE) {
				Logger.log("MediaCodecDWDecMediaPlayer.java", 0, 10,"MediaPlayerMgr", "handle EV_PLAYER_ERR_TIMEOUT, state error");
			} else {
				stopForNativeEvent();
				if (callback != null) {
					callback.onPlayerEvent(54, null, param1, param2);
				}
			}
			break;
		case 55:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_HW_DEC_FAIL ");
			if ( PlayerState.STOPPED == state || state == PlayerState.IDLE) {
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_HW_DEC_FAIL, state error");
			} else {
				stopForNativeEvent();
				if (callback != null) {
					callback.onPlayerEvent(55, null, param1, param2);
				}
			}
			break;
		case 56:
			Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_STREAM_ERR ");
			if ( PlayerState.STOPPED == state || state == PlayerState.IDLE) {
				Logger.log("MediaCodecDWDecMediaPlayer.java",0,10,"MediaPlayerMgr", "handle EV_PLAYER_STREAM_ERR, state error");
			} else {
				stopForNativeEvent();
				if (callback != null) {
					callback.onPlayerEvent(56, null, param1, param2);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Limits value to the range min..max: clamp(0, 3, -1) is 0, clamp(0, 3, 5) is 3 and clamp(0,
	 * 3, 2) is 2. If min exceeds max, the result is max.
	 */
	public static int clamp (int min, int max, int value) {
		return Math.min(Math.max(min ,value),max);
	}
	
}
