/*
 * Wraps one native playback engine instance, keyed by playerId, behind the player API, and
 * receives that engine's callbacks through the same object. Control calls move a PlayerState field
 * through PREPARED, STARTED, PAUSED, the seeking variants, STOPPED and IDLE, and the native engine
 * is told about each move. Decoded PCM from the engine goes straight to an AudioRenderer. When
 * checkMediaCodec turns hardware audio on, compressed audio instead arrives in onAudioStreamData
 * and is decoded by a MediaCodec, with queued timestamps shared between the input and output
 * halves. Decoder failures set decoderError and post a message to a Handler, which stops and
 * resets the player.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.playernative.IPlayerNativeCallBack;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as both the player object and the native callback target, because the constructor
 * registers this instance with updateCallBack under playerId.
 */
public class SelfMediaPlayerBase implements IMediaPlayer, IPlayerNativeCallBack{
	private static final String TAG = "SelfMediaPlayerBase.java";
	private static final String TAG_HA = "HA_MediaCodec_Audio";
	private static final String TAG_MEDIAPLAYERMGR = "MediaPlayerMgr";
	/**
	 * The handler reacts only to this what code; the arg1/arg2 pairs set by each sender are not
	 * read by handleMessage.
	 */
	private static final int MSG_AUDIO_DECODER_ERR = 65195;

	protected int  playerId = 0;
	protected Context context = null;
	protected PlayerNative nativePlayer = null;	// Play engine.
	protected long duration = 0;		// Duration of video.
	/**
	 * -1 until the engine first reports a non-negative position; afterwards it holds the last
	 * valid reading.
	 */
	protected long currentPosition = -1; // Updated video's current position.
	private Surface textureSurface = null;
	private SurfaceTexture surfaceTexture = null;
	/**
	 * Stays null until onSubtitleData first runs; getSubtitleText turns null into an empty string.
	 */
	private String subtitleText = null;		// Current subtitle. That is what you are going to display.
	protected IMediaPlayer.PlayerCallback callback;	// Callback of your own program.
	protected int videoWidth = 0;		// Width of video.
	protected int videoHeight = 0;
	/**
	 * Both audio fields are overwritten by onAudioData and by the decoded-output path before each
	 * renderer write.
	 */
	protected int audioSampleRate = 0;	// Sample rate of audio data to be rendered.
	protected int audioChannelLayout = AudioFormat.CHANNEL_OUT_STEREO;
	protected AudioRenderer audioRenderer = null;
	protected IPlayerBase.PlayerState state;	// Player state. Check it on your own risks.
	protected IVideoViewBase videoView;			// Your surface view.
	protected boolean outputMuted = false;
	private Handler handler = null;
	/**
	 * Once true, onAudioStreamData returns 0 at once and leaves the decoder untouched.
	 */
	protected Boolean decoderError = false;
	
	/**
	 * Created lazily by configureAudioDecoder and freed by releaseAudioCodec or by the
	 * IllegalStateException path of onAudioStreamData.
	 */
	private MediaCodec audioCodec = null;
	/**
	 * Cached from getInputBuffers at configure time; dequeueInputBuffer indices are used as
	 * positions in this array.
	 */
	private ByteBuffer[] inputBuffers = null;
	/**
	 * True from a successful configure until the first input buffer is queued; while true, re-sync
	 * flushes are skipped and the zero-PTS fallback is off.
	 */
	private Boolean firstFrame = true;
	/**
	 * Holds the PTS of each queued input, kept in ascending order; each released output removes
	 * the smallest. Every access locks the list itself.
	 */
	private List<Long> pendingTimestamps = new ArrayList<Long>();
	protected SparseArray<String> codecMimeTypes = null;
	protected SparseArray<String> h264Profiles = null;
	protected SparseArray<String> aacProfiles = null;
	/**
	 * Audio types for which configureAudioDecoder refuses to build a decoder when the engine has
	 * no user data for csd-0.
	 */
	protected ArrayList<Integer> audioCodecTypes = null;
	/**
	 * Reused scratch array for copying decoded output; it only grows, and outputBufferCapacity
	 * records its length.
	 */
	private byte[] outputBuffer = null;
	private int outputBufferCapacity = 0;
	/**
	 * Set only when the decoder reports INFO_OUTPUT_FORMAT_CHANGED; the render path reads sample
	 * rate and channel count from it.
	 */
	private MediaFormat outputFormat = null;
	/**
	 * Dequeue waits in microseconds: 10 ms normally, raised to 200 ms once the matching timeout
	 * count passes half its limit.
	 */
	private long inputTimeoutUs = 10000;
	private long outputTimeoutUs = 10000;
	/**
	 * Counts consecutive failed dequeues; reset by a successful dequeue or a re-sync flush, and
	 * kept across calls otherwise.
	 */
	private int inputTimeoutCount = 0;
	private int outputTimeoutCount = 0;
	protected int inputBufferTimeout = MediaPlayerConfig.PlayerConfig.mediacodec_inputbuffer_timeout;
	protected int outputBufferTimeout = MediaPlayerConfig.PlayerConfig.mediacodec_outputbuffer_timeout;
	/**
	 * Static method found by reflection; null if lookup fails, in which case subtitles fall back
	 * to UTF-8.
	 */
	private Method encodeTypeMethod = null;
	/**
	 * Called from notifyResetListener; while null, resets produce no notification.
	 */
	private PlayerStateListener resetListener = null;

	// The Surface wrapping a SurfaceTexture is reused while the texture stays the same.
	protected Surface surfaceForTexture(SurfaceTexture texture) {
		if (texture == surfaceTexture && textureSurface != null) {
			return textureSurface;
		}
		// The old Surface is released before the new texture is wrapped, so a caller must drop any
		// Surface it got for a previous texture.
		if (textureSurface != null) {
			textureSurface.release();
		}
		surfaceTexture = texture;
		textureSurface = new Surface(texture);
		return textureSurface;
	}

	/**
	 * Fills the lookup tables, binds the shared native engine to this player id, starts in
	 * PREPARED and sets up the renderer. The no-argument Handler binds to the constructing
	 * thread's Looper, so construction has to happen on a thread that has one.
	 */
	public SelfMediaPlayerBase(Context context, int id, IMediaPlayer.PlayerCallback callback, int playerWidth, int playerHeight)
	{
		codecMimeTypes = new SparseArray<String>();
		codecMimeTypes.put(1, "video/avc");//H264
		codecMimeTypes.put(2, "video/mp4v-es");//mp4v
		codecMimeTypes.put(3, "video/hevc");//hevc
		codecMimeTypes.put(4, "video/mpeg2");//mpeg2
		codecMimeTypes.put(32, "video/rv");
		codecMimeTypes.put(33, "video/rv");
		codecMimeTypes.put(40, "video/x-ms-wmv7");
		codecMimeTypes.put(41, "video/x-ms-wmv8");
		codecMimeTypes.put(42, "video/wmv3");
		codecMimeTypes.put(43, "video/wvc1");
		
		codecMimeTypes.put(103, "audio/ac3");//dolby
		codecMimeTypes.put(104, "audio/eac3");//ec3
		// Two type ids share the same MIME, so both build the same decoder.
		codecMimeTypes.put(102, "audio/mp4a-latm");//aac+
		codecMimeTypes.put(101, "audio/mp4a-latm");//aac
		codecMimeTypes.put(105, "audio/3gpp");//amr-nb
		codecMimeTypes.put(106, "audio/amr-wb");//amr-wb

		// Profile ids mapped to readable names; lookupMimeType resolves these as it does the MIME
		// table.
		h264Profiles = new SparseArray<String>();
		h264Profiles.put(-99, "Unknown");
		h264Profiles.put(-100, "Reserved");
		
		h264Profiles.put(0x0200, "H264_CONSTRAINED");
		h264Profiles.put(0x0800, "H264_INTRA");
		h264Profiles.put(0x42, "H264_BASELINE");
		h264Profiles.put(0x0242, "H264_CONSTRAINED_BASELINE");
		h264Profiles.put(77, "H264_MAIN");
		h264Profiles.put(88, "H264_EXTENDED");
		h264Profiles.put(100, "H264_HIGH");
		h264Profiles.put(110, "H264_HIGH_10");
		h264Profiles.put(0x086E, "H264_HIGH_10_INTRA");
		h264Profiles.put(122, "H264_HIGH_422");
		h264Profiles.put(0x087A, "H264_HIGH_422_INTRA");
		h264Profiles.put(144, "H264_HIGH_444");
		h264Profiles.put(244, "H264_HIGH_444_PREDICTIVE");
		h264Profiles.put(0x08F4, "H264_HIGH_444_INTRA");
		h264Profiles.put(44, "H264_CAVLC_444");

		aacProfiles = new SparseArray<String>();
		aacProfiles.put(-99, "Unknown");
		aacProfiles.put(-100, "Reserved");
		
		aacProfiles.put(0x00, "AAC_MAIN");
		aacProfiles.put(0x01, "AAC_LOW");
		aacProfiles.put(0x02, "AAC_SSR");
		aacProfiles.put(0x03, "AAC_LTP");
		aacProfiles.put(0x04, "AAC_HE");
		aacProfiles.put(0x1c, "AAC_HE_V2");
		aacProfiles.put(22, "AAC_LD");
		aacProfiles.put(38, "AAC_ELD");
		aacProfiles.put(128, "MPEG2_AAC_LOW");
		aacProfiles.put(131, "MPEG2_AAC_HE");

		audioCodecTypes = new ArrayList<Integer>();
		audioCodecTypes.add(1);
		audioCodecTypes.add(102);
		audioCodecTypes.add(101);

		playerId = id;
		this.callback = callback;
		this.context = context;
		this.videoWidth = playerWidth;
		this.videoHeight = playerHeight;
		this.nativePlayer = PlayerNative.GetPlayerInstance(context);
		// After this, engine callbacks for playerId arrive on this instance.
		nativePlayer.updateCallBack(playerId, this);
		// The player counts as PREPARED straight away, so start() can be called next.
		state = IPlayerBase.PlayerState.PREPARED;
		audioRenderer = new AudioRenderer();
		try {
			encodeTypeMethod = Class.forName("com.tencent.qqlive.mediaplayer.encodedetect.EncodeDetect").getDeclaredMethod("getSystemDeafultEncodeType", (Class[]) null);
		} catch (Exception e) {
			encodeTypeMethod = null;
		}
		
		// Runs on the constructing thread. stop() exceptions are ignored because stop throws in
		// STOPPED or IDLE and resetPlayer follows anyway. Setting param 12 to 0 undoes the 1 that
		// checkMediaCodec sets. For audio types 103 and 104 it also notifies the reset listener
		// and sends event 59. Because the state is IDLE by then, getCurrentPosition returns the
		// cached position.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				switch(msg.what){
				case MSG_AUDIO_DECODER_ERR:
					Logger.log(TAG, 0, 20, TAG_HA, "msg coming: AUDIO_DECODER_ERR...");
					try{
						stop();
					}catch(Exception e){
					}
					resetPlayer();
					nativePlayer.setExtraParameters(playerId, 12, 0, 0, 0);
					int audioType = nativePlayer.getIntParam(playerId, 10);
					if(103 == audioType || 104 == audioType)
					{
						notifyResetListener();
						if(SelfMediaPlayerBase.this.callback != null)
							SelfMediaPlayerBase.this.callback.onEvent(59, null, getCurrentPosition(), 0);
						return;
					}
					break;
				default:
					Logger.log(TAG, 0, 20, TAG_HA, "msg coming: unknown="+msg.what);
					break;
				}
			}
		};
	}
	
	/**
	 * Picks the implementation by index: 1 gives software decoding, 2 or 3 give the native
	 * hardware player with the index passed on, 4 and 5 give MediaCodecPlayer with false and true,
	 * and any other value, such as 0, falls back to software.
	 */
	public static IMediaPlayer createPlayer(Context context, int playerIndex, int playerId, IVideoViewBase videoView, 
				IMediaPlayer.PlayerCallback callback, int playerWidth, int playerHeight)
	{
		if(1 == playerIndex)
			return new SoftWareDecMediaPlayer(context, playerId, videoView, callback, playerWidth, playerHeight);
		else if(2 == playerIndex || 3 == playerIndex)
			return new NativeHwDecMediaPlayer(context, playerId, videoView, callback, playerWidth, playerHeight, playerIndex);
		else if(4 == playerIndex)
			return new MediaCodecPlayer(context, playerId, videoView, callback, playerWidth, playerHeight, false);
		else if(5 == playerIndex)
			return new MediaCodecPlayer(context, playerId, videoView, callback, playerWidth, playerHeight, true);
		else
			return new SoftWareDecMediaPlayer(context, playerId, videoView, callback, playerWidth, playerHeight); 
	}
	
	/**
	 * Returns an empty string for unknown ids, and callers test that with TextUtils.isEmpty; for
	 * example id 105 gives "audio/3gpp" and id 7 gives "".
	 */
	protected String lookupMimeType(SparseArray<String> mimeTypeIds, int id) {
		String mime = "";
		if(mimeTypeIds.indexOfKey(id) >= 0)
			mime = mimeTypeIds.get(id);
		else
			Logger.log(TAG, 0, 40, TAG_HA, "Unknown id=" + id);
			
		return mime;
	}
	
	/**
	 * Tears down any existing decoder and then builds a new one from the type, sample rate,
	 * channel count and user data the engine reports for this player. It is configured without a
	 * surface, so output stays in ByteBuffers for manual rendering. Any exception releases a
	 * half-built codec, clears firstFrame and returns false.
	 */
	@TargetApi(16) private boolean configureAudioDecoder()
	{
		try{
			int audioType = 0;
			
			if(audioCodec != null){
				audioCodec.stop();
				audioCodec.release();
				audioCodec = null;
			}
			
			audioType = nativePlayer.getIntParam(playerId, 10);
			int audioSampleRate = nativePlayer.getAudioSampleRate(playerId);
			int audioChannelCount = nativePlayer.getIntParam(playerId, 11);
			String audioMime = lookupMimeType(codecMimeTypes, audioType);
        	if(TextUtils.isEmpty(audioMime))
        		throw new Exception("Unsupported audio format: " + audioType);
			
			boolean isAACLC = audioCodecTypes.contains(audioType);
			
			// The capability check runs before the codec is created, so an unsupported MIME fails
			// without allocating one.
			if(!CodecCapability.isSupported(audioMime, false, 0, 0))
				throw new Exception("This device has no codec=" + audioMime);
			
			byte[] audioUserData = nativePlayer.getUserData(playerId, 4);

			if((null==audioUserData) && isAACLC){
				throw new Exception("No audio user data!! audioType=" + audioMime);
			}

			audioCodec = MediaCodec.createDecoderByType(audioMime);
			MediaFormat audioMediaFormat = MediaFormat.createAudioFormat(audioMime,audioSampleRate,audioChannelCount);
			
			if(null != audioUserData)
			{
				// The engine's user data becomes csd-0, the codec-specific configuration the
				// decoder reads before any frame.
				ByteBuffer csd = ByteBuffer.wrap(audioUserData);
				Logger.log(TAG, 0, 40, TAG_HA, "set AudioSpecificConfig=" + csd);
				audioMediaFormat.setByteBuffer("csd-0", csd);
			}
			// One second of 16-bit PCM in bytes, used as the input size limit; for example 44100
			// Hz stereo gives 44100*16*2/8 = 176400.
			int maxInputSize = audioSampleRate * 16 * audioChannelCount / 8;
			audioMediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);

        	long hlsDurationUs = getDuration();
			// The duration is multiplied by 1000 because MediaFormat takes KEY_DURATION in
			// microseconds.
			audioMediaFormat.setLong(MediaFormat.KEY_DURATION,  hlsDurationUs * 1000);

			Logger.log(TAG, 0, 40, TAG_HA, "AudioMediaFormat=" + audioMediaFormat);
			audioCodec.configure(audioMediaFormat, null, null, 0);
			
			audioCodec.start();
			inputBuffers = audioCodec.getInputBuffers();
			// Marks the fresh decoder so the first input is queued without a flush.
			firstFrame = true;
			
		}catch(Exception e){
			Logger.log(TAG_HA, e);
			if(audioCodec != null){
				audioCodec.release();
				audioCodec = null;
			}
			firstFrame = false;
			return false;
		}
		return true;
	}
	
	@Override
	public int checkMediaCodec() {
		int ret = 0;
		
		try{
			Class.forName("android.media.MediaCodec");
		}catch(ClassNotFoundException noFound){
			Logger.log(TAG, 0, 10, TAG_HA, "android.media.MediaCodec NOT FOUND!!");
			return -2;
		}catch(Exception e){
			Logger.log(TAG, 0, 10, TAG_HA, "unknown exception for Class_forName()!!");
			return -1;
		}
		
		int audioType = nativePlayer.getIntParam(playerId, 10);
		boolean useAudioHA = false;
		// Types 101 and 102 follow the AAC config flag, 103 and 104 follow the EAC3 strategy
		// check, and any other type keeps hardware audio off.
		switch(audioType){
		case 101:
		case 102:
			useAudioHA = MediaPlayerConfig.PlayerConfig.is_use_aac_ha;
			break;
		case 103:
		case 104:
			useAudioHA = PlayerStrategy.isEac3Supported(context);
			break;
		default:
			useAudioHA = false;
			break;
		}

		if(useAudioHA){
			// Param 12 is set to 1 before configuring and set back to 0 on failure only for
			// non-AAC types.
			nativePlayer.setExtraParameters(playerId, 12, 1, 0, 0);
			if(!configureAudioDecoder()){
				Logger.log(TAG, 0, 10, TAG_HA, "Failed to create audio decoder!!");
				if((audioType != 101) && (audioType != 102)){
					nativePlayer.setExtraParameters(playerId, 12, 0, 0, 0);
					if((103 == audioType) || (104 == audioType)){
						ret = -10;	// DOLBY.
					}
				}
			}
		}
		
		return ret;
	}
	
	@Override
	public void updateVideoView(IVideoViewBase videoView) {
		
	}

	@Override
	public void release() {
		resetPlayer();
	}
	
	@Override
	public void start() throws Exception {
		if(state == IPlayerBase.PlayerState.PREPARED)
		{
			duration = nativePlayer.getDuration(playerId);
			int res = nativePlayer.start(playerId);
			state = IPlayerBase.PlayerState.STARTED;
			if(res != 0)
				throw new Exception("start failed!!");
			try{
					int sdtDelayTime = MediaPlayerConfig.PlayerConfig.start_delay_time;
					if (sdtDelayTime > 0) {
						Thread.sleep(sdtDelayTime);
					}
			} catch (Exception e) {
					Logger.log(TAG, 0, 10, TAG_MEDIAPLAYERMGR, "start, sleep error");
			}
		}
		else if(state == IPlayerBase.PlayerState.PAUSED || state == IPlayerBase.PlayerState.PAUSED_SEEKING)
		{
			int res = nativePlayer.resume(playerId);
			if(audioRenderer != null) audioRenderer.resume();
			if(res != 0)
			{
				// Even on failure the state moves to its started form before the exception is
				// thrown.
				if(state == IPlayerBase.PlayerState.PAUSED_SEEKING)
					state = IPlayerBase.PlayerState.STARTED_SEEKING;
				else state = IPlayerBase.PlayerState.STARTED;
				throw new Exception("Resume failed!!");
			}
			if(state == IPlayerBase.PlayerState.PAUSED_SEEKING)
				state = IPlayerBase.PlayerState.STARTED_SEEKING;
			else state = IPlayerBase.PlayerState.STARTED;
		}
		else
		{
			Logger.log(TAG, 0, 10, TAG_MEDIAPLAYERMGR, "Resume, state error, state: " + state);
		}
	}

	@Override
	public void seekTo(int msec, int type)  throws IllegalAccessException{
		IPlayerBase.PlayerState prevState = state; 
		if(state != IPlayerBase.PlayerState.STARTED && state != IPlayerBase.PlayerState.PAUSED 
				&& state != IPlayerBase.PlayerState.STARTED_SEEKING && state != IPlayerBase.PlayerState.PAUSED_SEEKING 
				&& state != IPlayerBase.PlayerState.PREPARED)
			throw new IllegalStateException("error state: " + state);
		
		if(state == IPlayerBase.PlayerState.STARTED || state == IPlayerBase.PlayerState.STARTED_SEEKING)
			state = IPlayerBase.PlayerState.STARTED_SEEKING;
		else if(state == IPlayerBase.PlayerState.PAUSED)
			state = IPlayerBase.PlayerState.PAUSED_SEEKING;
		
		int res = nativePlayer.seekTo(playerId, msec, type);
		if(res < 0)
		{
			state = prevState;
			throw new IllegalAccessException("seek failed!!, ret: " + res);
		}
	}

	@Override
	public void pause() {
		// Rethrows the checked IllegalAccessException without declaring it.
		try
		{
			IPlayerBase.PlayerState prevState = state;
			// Other states return silently. If the native pause throws, res stays 0 and the call
			// is treated as a success. The renderer is paused whatever the engine returned.
			if(state == IPlayerBase.PlayerState.STARTED || state == IPlayerBase.PlayerState.STARTED_SEEKING)
			{
				int res = 0;
				try
				{
					res = nativePlayer.pause(playerId);
				}
				catch(Throwable e)
				{
				}

				try
				{
					if(audioRenderer != null) audioRenderer.pause();
				}
				catch(Throwable e)
				{
					Logger.log("MediaPlayerMgr", e);
				}
				
				if(res != 0)
				{
					state = prevState;
					throw new IllegalAccessException("Pause failed!!");
				}
				
				if(state == IPlayerBase.PlayerState.STARTED_SEEKING)
					state = IPlayerBase.PlayerState.PAUSED_SEEKING;
				else state = IPlayerBase.PlayerState.PAUSED;
			}
		}
		catch(Throwable t)
		{
			// sneakyThrow lets the checked IllegalAccessException escape a method that does not
			// declare it.
			throw sneakyThrow(t);
		}
	}

	@Override
	public void stop()  throws IllegalAccessException{
		if(state == IPlayerBase.PlayerState.STOPPED || state == IPlayerBase.PlayerState.IDLE)
			throw new IllegalStateException("stop, error state: " + state);
		state = IPlayerBase.PlayerState.STOPPED;
		if(audioRenderer != null)
			audioRenderer.stop();
		stopAudioDecoder();
		int nRetCode = nativePlayer.stop(playerId);
		resetPlayer();
		if(nRetCode != 0)
		{
			throw new IllegalAccessException("Stop Failed!!");
		}
	}

	@Override
	public long getCurrentPosition() {
		if(nativePlayer == null)
			return currentPosition;
		if(state == IPlayerBase.PlayerState.IDLE || state == IPlayerBase.PlayerState.INITIALIZED 
				|| state == IPlayerBase.PlayerState.PREPARING || state == IPlayerBase.PlayerState.STOPPED)
			return currentPosition;
		long t = nativePlayer.getCurrentPosition(playerId);
		if(t >= 0)
			currentPosition = t;
		return currentPosition;
	}

	@Override
	public long getDuration() {
		if(nativePlayer != null && duration == 0)
		{
			if(nativePlayer != null) duration = nativePlayer.getDuration(playerId);
			
			return duration;
		}
		return duration;
	}
	
	@Override
	public String getHlsTagInfo(String key)
	{
		if(nativePlayer == null) return "";
		return nativePlayer.getHlsTagInfo(playerId, key);
	}

	@Override
	public long getPlayerBufferLen() {
		if(nativePlayer == null) return 0;
		return nativePlayer.getPlayerBufferLen(playerId);
	}

	@Override
	public String getSubtitleText() {
		if(subtitleText == null)
			return "";
		synchronized(subtitleText){
			if(subtitleText == null)
				return "";
			return subtitleText;
		}
	}
	
	@Override
	public int getErrorCode()
	{
		if(nativePlayer == null) return 0;
		return nativePlayer.getLastErrNO(playerId);
	}
	
	@Override
	public int getVideoWidth()
	{
		return videoWidth;
	}
	
	@Override
	public int getVideoHeight()
	{
		return videoHeight;
	}
	
	@Override
	public boolean isPlaying() {
		return state == IPlayerBase.PlayerState.STARTED_SEEKING || state == IPlayerBase.PlayerState.STARTED;
	}

	@Override
	public boolean isPaused() {
		return IPlayerBase.PlayerState.PAUSED == state || IPlayerBase.PlayerState.PAUSED_SEEKING == state;
	}

	@Override
	public boolean setExternalSubtitle(String filename, String charset,
			int type) {
		// Each subtitle and audio-track accessor below works only while playing or paused;
		// otherwise it returns false or null without calling the engine.
		if(!isPlaying() && !isPaused()) 
			return false;
		return nativePlayer.setExternalSubtitlePath(playerId, filename, charset, type);
	}
	
	@Override
	public String[] getSubtitleNames() {
		if(!isPlaying() && !isPaused()) 
			return null;
		return nativePlayer.getSubtitleList(playerId);
	}

	@Override
	public boolean selectSubtitle(int index) {
		if(!isPlaying() && !isPaused()) 
			return false;
		return nativePlayer.setCurrentSubtitle(playerId, index);
	}
	
	@Override
	public String[] getAudioTrackNames() {
		if(!isPlaying() && !isPaused())
			return null;
		return nativePlayer.getAudioTrackList(playerId);
	}

	@Override
	public boolean selectAudioTrack(int index) {
		if(!isPlaying() && !isPaused())
			return false;
		return nativePlayer.setCurrentAudioTrack(playerId, index);
	}
	
	/**
	 * The state is set to IDLE first, so audio callbacks and onAudioStreamData stop working with
	 * the decoder before it is released. The renderer is set to null, so later writes and resumes
	 * skip it.
	 */
	protected void resetPlayer()
	{
		Logger.log(TAG, 0, 40, TAG_MEDIAPLAYERMGR, "Reset ");
		state = IPlayerBase.PlayerState.IDLE;
		nativePlayer.unInitPlayer(playerId);
		releaseAudioCodec();
		releaseAudioRenderer();
		notifyResetListener();
	}
	
	/**
	 * Errors while releasing are swallowed, so resetPlayer always goes on to notify the listener.
	 */
	protected void releaseAudioRenderer() {
		try {
			if(audioRenderer != null) {
				audioRenderer.release();
				audioRenderer = null;
			}
		} catch(Throwable e) {
			
		}
	}
	
	/**
	 * Stops the decoder but keeps the instance; releaseAudioCodec frees it. The success line is
	 * logged even when there is no decoder.
	 */
	protected void stopAudioDecoder()
	{
		try{
			if(audioCodec != null)
				audioCodec.stop();
			Logger.log(TAG, 0, 40, TAG_HA, "Successfully stopped audio decoder!!");
		} catch (Exception e) {
			Logger.log(TAG, 0, 20, TAG_HA, "Exception when stopping audio decoder!!");
			Logger.log(TAG_HA, e);
		}
	}
	
	protected void releaseAudioCodec() {
		try {
			if (audioCodec != null) {
				audioCodec.release();
				audioCodec = null;
			}
			
			Logger.log(TAG, 0, 40, TAG_HA, "Successfully released media codec instance!!");
			// Clearing here keeps stale PTS values from the old decoder out of the next decoder's
			// fallback.
			if(pendingTimestamps != null){
				synchronized(pendingTimestamps){
					pendingTimestamps.clear();
				}
			}
		} catch (Exception e) {
			Logger.log(TAG, 0, 20, TAG_HA, "Exception when clear MediaCodec resource!!");
			Logger.log(TAG_HA, e);
		}
	}
	
	@Override
	public void onVideoData(byte[] buf, int ts, int dts, int flag, int type) {
		if(callback != null)
			callback.onVideoFrame(buf, ts, dts);
	}
	
	@Override
	public void onVideoData(byte[] buf, byte[] frame_info, byte[] hlsinfo,
			int ts, int dts, int flag, int nWidth, int nHeight) {
		
	}
	
	@Override
	public void onExtraVideoData(byte[] buf, byte[] extra_buf, byte[] frame_info, int flag, int nWidth, int nHeight, int ts)
	{
		
	}

	@Override
	public void onAudioData(byte[] d,int len, int sampleRate, long ts) {
		if((state == IPlayerBase.PlayerState.STARTED || state == IPlayerBase.PlayerState.STARTED_SEEKING) ){
			try{
				if(audioRenderer != null){
					if(1551L == ts)
						audioChannelLayout = AudioFormat.CHANNEL_OUT_5POINT1;
					else if(4L == ts)
						audioChannelLayout = AudioFormat.CHANNEL_OUT_MONO;
					else 
						audioChannelLayout = AudioFormat.CHANNEL_OUT_STEREO;
					audioRenderer.write(d, len, sampleRate, audioChannelLayout);
				}
			}catch(Exception e){
				Logger.log(TAG_MEDIAPLAYERMGR, e);
			}
		}
	}
	
	@Override
	public void onSubtitleData(byte[] d,int len,int flag,byte[] b,int byLen)
	{
		String charset = null;
		if(subtitleText == null)
			subtitleText = "";
		else
		{
			if(byLen!=0)
			{
				try {	
					charset = new String(b,0,byLen,"UTF-8");
					Logger.log(TAG, 0, 50, TAG_MEDIAPLAYERMGR, "onSubtitleData type:" + flag +" attr:" + charset +" attrLen:" + byLen);
				} catch (UnsupportedEncodingException e) {
					Logger.log(TAG_MEDIAPLAYERMGR, e);
				}
			}
			synchronized(this){
				if(len == 0)
					videoView.setSubtitleString("");
				else
				{
					if(charset == null) {
						if (encodeTypeMethod != null) {
							try {
								charset = (String) encodeTypeMethod.invoke(null, (Object[])null);
							}
							catch(Exception ex) {
								charset = "UTF-8";
							}
						}
						else 
							charset = "UTF-8";
					}
					try{
						if(charset.equals("windows-1252")) charset = "UTF-16LE";
						subtitleText = new String(d,0,len,charset);
						videoView.setSubtitleString(subtitleText);
					}catch(UnsupportedEncodingException e){
						Logger.log(TAG_MEDIAPLAYERMGR, e);
					}
				}
			}
		}
	}

	@Override
	public void onEvent(int eventType, byte[] cbBuffer, long inputNum, long outputNum) {

	}

	@Override
	public void onUserData(int nFlag, byte[] buf, int nLen) {

	}

	/**
	 * Each external-decoder hook here declines with -1 or does nothing.
	 */
	@Override
	public int createAVCDecoder(int nPlayerID, int nID, byte[] sps, byte[] pps) {
		return -1;
	}
	
	@Override
	public int createHEVCDecoder(int nPlayerID, int nID, byte[] sps, byte[] pps, byte[] extra) {
		return -1;
	}

	@Override
	public void releaseDecoder(int nID) {
		
	}
	
	@Override
	public void updateDecoder(int nID) {
		
	}

	@Override
	public long tryDecodeByExternalID(int nID, byte[] buf, int nLen, long nFlag,
			int nFrameSize, long nTs) {
		return -1L;
	}

	@Override
	public void setParam(int paramID, int value1, long value2, byte[] value3, int Len) {

	}
	
	/**
	 * Called from resetPlayer and from the handler's 103/104 branch, so a listener can be told
	 * twice for one error.
	 */
	public void notifyResetListener() {
		if (resetListener != null) {
			resetListener.onReset();
		}
	}

	@Override
	@TargetApi(16) public int onAudioStreamData(byte[] buffer, int off, int buflen, long nPTS,
														int flush, long duration) {
		// PAUSED and the seeking states still accept data; only pre-playback, PREPARED and STOPPED
		// states drop it.
		if(state == IPlayerBase.PlayerState.IDLE || state == IPlayerBase.PlayerState.INITIALIZED || 
				state == IPlayerBase.PlayerState.PREPARING || state == IPlayerBase.PlayerState.PREPARED ||
				state==IPlayerBase.PlayerState.STOPPED){
			Logger.log(TAG, 0, 10, TAG_MEDIAPLAYERMGR, "onAudioData, voice cannot render because state error : " + state);
			return 0;
		}
		
		if(decoderError){
			Logger.log(TAG, 0, 20, TAG_HA, "Dealing with decoder errors, skip audio data...");
			return 0;
		}

		try{
			// Builds the decoder on first use or after it was released; on failure the error
			// message is posted once and decoderError blocks later packets.
			if(null==audioCodec){
				if(!configureAudioDecoder())
				{	
					decoderError = true;
					Message msg = new Message();
					msg.what = MSG_AUDIO_DECODER_ERR;
					msg.arg1 = 58;
					msg.arg2 = 2;
					handler.sendMessage(msg);
					return -1;
				}
			}

			// Retry input until a buffer is queued or playback is stopped.
			do{
				//when re-sync happens, we will flush the decoder
				if((0x10 & flush) != 0){
					// A fresh decoder holds nothing to discard, so the flush runs only after a
					// packet has been queued; it also resets both timeout counters and the PTS
					// list.
					if(!firstFrame){
						Logger.log(TAG, 0, 40, TAG_HA, "[audio]Re-SyncFrame is coming!!");
						inputTimeoutCount = 0;
						outputTimeoutCount = 0;
						if(pendingTimestamps != null){
							synchronized(pendingTimestamps){
								pendingTimestamps.clear();
							}
						}
						if(audioCodec != null)
							audioCodec.flush();
					}
				}

				int inputBufferIndex = -1;
				if(audioCodec != null)
					inputBufferIndex = audioCodec.dequeueInputBuffer(inputTimeoutUs);
				if(inputBufferIndex >= 0){
					inputTimeoutCount = 0;
					Logger.log(TAG, 0, 50, TAG_HA, "[audio][input]bufferIndex:" + inputBufferIndex + ", size:" + buflen + ", PTS:"  + nPTS + ", flag:" + 0 + ", inputStreamFlag:" + flush);
					ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
					((Buffer) inputBuffer).clear();
					// A packet larger than the input buffer throws BufferOverflowException, which
					// is handled below.
					inputBuffer.put(buffer,off,buflen);
					
					// Sorting keeps index 0 as the smallest PTS, which is what the output side
					// takes and removes.
					synchronized(pendingTimestamps){
						pendingTimestamps.add(nPTS);
						Collections.sort(pendingTimestamps, new Comparator<Long>() {
						        public int compare(Long o1, Long o2) {
						            return o1.compareTo(o2);
						          }
						      });
					}
					
					audioCodec.queueInputBuffer(inputBufferIndex,0,buflen,nPTS, 0);

					if(firstFrame)
						firstFrame = false;
					break;
				}else{
					Logger.log(TAG, 0, 50, TAG_HA, "[audio]invalid inputBufferIndex=" + inputBufferIndex);
					inputTimeoutCount++;
					// For example, with a limit of 10: failures 1 to 5 wait 10 ms, 6 to 9 wait 200
					// ms, and the 10th posts the error and returns -1.
					if(inputTimeoutCount <= (inputBufferTimeout/2))
						inputTimeoutUs = 10000;
					else if(inputTimeoutCount >= inputBufferTimeout){
						Logger.log(TAG, 0, 20, TAG_HA, "[audio]Too many intput buffer timeout!! val=" + inputTimeoutCount);
						decoderError = true;
						Message msg = new Message();
						msg.what = MSG_AUDIO_DECODER_ERR;
						msg.arg1 = 58;
						msg.arg2 = 8;
						handler.sendMessage(msg);
						return -1;
					}else{
						Logger.log(TAG, 0, 20, TAG_HA, "[audio]To increase input buffer timeout");
						inputTimeoutUs = 200000;
					}
				}
			}while(state != IPlayerBase.PlayerState.STOPPED && state != IPlayerBase.PlayerState.IDLE);
			// In IDLE the decoder has already been released, so the output stage is skipped.
			if(state == IPlayerBase.PlayerState.IDLE)
				return 0;

			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();


			int res = audioCodec.dequeueOutputBuffer(info,outputTimeoutUs);
			// Check output result.
			if (res >= 0) {
				outputTimeoutCount = 0;
				Logger.log(TAG, 0, 50, TAG_HA, "[audio][output]bufferIndex:" + res + ", timestamp:" + info.presentationTimeUs + ", size:" + info.size + ", flag:" + info.flags);
				int outputBufIndex = res;
				Boolean skipOutput = false;
				long outputPTS = info.presentationTimeUs;
				
				// Fall back to the oldest queued input timestamp when the decoder reports none.
				if((0 == outputPTS) && !firstFrame){
					synchronized(pendingTimestamps){
						// If no timestamp is queued, the engine is not asked and the buffer goes
						// straight to rendering.
						if(!pendingTimestamps.isEmpty()){
							outputPTS = pendingTimestamps.get(0);
							Logger.log(TAG, 0, 50, TAG_HA, "[audio]To use input DTS as callback PTS... val=" + outputPTS);
						}else
							skipOutput = true;
					}
				}
				
				if(!skipOutput)
				{
					int nRetCode = nativePlayer.onAudioFrameOutput(playerId, outputPTS, duration);

					// A set skipOutput leads to the buffer being written to the renderer below:
					// this happens when the engine returns 0, and any other return leaves the
					// buffer unplayed.
					skipOutput = (nRetCode == 0) ? true : false;
				}
				
				if(skipOutput){
					try{
						ByteBuffer outBuf;
						ByteBuffer[] outputBuffers;
						
						// Reads the format saved at INFO_OUTPUT_FORMAT_CHANGED. Any failure here,
						// including a channel count other than 1, 2 or 6, goes to the Throwable
						// handler, which posts a decoder error.
						audioSampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
						int CHANNEL_COUNT = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
						audioChannelLayout = AudioFormat.CHANNEL_OUT_STEREO;
						switch(CHANNEL_COUNT){
						case 1:
							audioChannelLayout = AudioFormat.CHANNEL_OUT_MONO;
							break;
						case 2:
							audioChannelLayout = AudioFormat.CHANNEL_OUT_STEREO;
							break;
						case 6:
							audioChannelLayout = AudioFormat.CHANNEL_OUT_5POINT1;
							break;
						default:
							throw new Exception("Unexpected channel count!!");
						}

						if(audioRenderer != null){
							outputBuffers = audioCodec.getOutputBuffers();
							outBuf = outputBuffers[res];

							// The scratch array grows only when needed; for example, capacity 4096
							// with an 8192-byte output reallocates to 8192, and a later 4096-byte
							// output reuses it.
							if(outputBufferCapacity < info.size)
							{
								outputBuffer = null;
								outputBuffer = new byte[info.size];
								outputBufferCapacity = info.size;
							}
							
							// When muted, the copy and write are skipped but the buffer is still
							// released below.
							if(info.size > 0 && outputBuffer != null && !outputMuted){
								outBuf.get(outputBuffer, 0, info.size);
								audioRenderer.write(outputBuffer, info.size,audioSampleRate, audioChannelLayout);
							}
						}
					}catch(Throwable e){
						Logger.log(TAG_HA, e);
						decoderError = true;
						Message msg = new Message();
						msg.what = MSG_AUDIO_DECODER_ERR;
						msg.arg1 = 57;
						msg.arg2 = 11;
						handler.sendMessage(msg);
					}
				}

				// The buffer is released on every path, and the oldest queued PTS is dropped to
				// match one input with one output.
				audioCodec.releaseOutputBuffer(outputBufIndex, false);
				synchronized(pendingTimestamps){
					if(!pendingTimestamps.isEmpty())
						pendingTimestamps.remove(0);
				}
			} else if(res==MediaCodec.INFO_TRY_AGAIN_LATER){
				outputTimeoutCount++;
				Logger.log(TAG, 0, 40, TAG_HA, "[audio][DecoderOut] msg=MediaCodec.INFO_TRY_AGAIN_LATER... count=" + outputTimeoutCount);
				// This follows the same ladder as input, but reaching the limit posts the error
				// without returning -1.
				if(outputTimeoutCount <= (outputBufferTimeout/2))
					outputTimeoutUs = 10000;
				else if(outputTimeoutCount < outputBufferTimeout){
					Logger.log(TAG, 0, 20, TAG_HA, "[audio]To increase output buffer timeout");
					outputTimeoutUs = 200000;
				}else{
					Logger.log(TAG, 0, 20, TAG_HA, "[audio]Too many output buffer timeout!! val=" + outputTimeoutCount);
					decoderError = true;
					Message msg = new Message();
					msg.what = MSG_AUDIO_DECODER_ERR;
					msg.arg1 = 58;
					msg.arg2 = 9;
					handler.sendMessage(msg);
				}
			}else if(res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED){
				// Only logged, because the render path fetches the output buffer array again on
				// each use.
				Logger.log(TAG, 0, 40, TAG_HA, "[audio][DecoderOut] msg=MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED...");
			}else if(res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
				// This must arrive before the first rendered buffer, since the render path reads
				// rate and channels from outputFormat.
				outputFormat = audioCodec.getOutputFormat();
				Logger.log(TAG, 0, 40, TAG_HA, "[audio][DecoderOut] msg=MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ||newFormat:" + outputFormat);
			}else{
				Logger.log(TAG, 0, 40, TAG_HA, "[audio][DecoderOut] unknown msg=" + res);
			}
		}catch(BufferOverflowException notFinished){
			Logger.log(TAG, 0, 40, TAG_HA, "[audio]BufferOverflowException!! audioStreamSize="+buflen);
			Logger.log(TAG_HA, notFinished);
			decoderError = true;
			Message msg = new Message();
			msg.what = MSG_AUDIO_DECODER_ERR;
			msg.arg1 = 58;
			msg.arg2 = 4;
			handler.sendMessage(msg);
		}catch(IllegalStateException ise){
			Logger.log(TAG_HA, ise);
			decoderError = true;
			// If no packet was queued yet, the decoder is stopped and released at once so the next
			// configure starts clean.
			if(firstFrame && audioCodec != null)
			{
				Logger.log(TAG, 0, 20, TAG_HA, "[audio]Try to stop&release decoder immediately! God bless me...");
				try{
					audioCodec.stop();
				}catch(Exception e){
					Logger.log(TAG_HA, e);
				}
				audioCodec.release();
				audioCodec = null;
			}
			Message msg = new Message();
			msg.what = MSG_AUDIO_DECODER_ERR;
			msg.arg1 = 57;
			msg.arg2 = 5;
			handler.sendMessage(msg);
		}catch(UnsupportedOperationException osge)
		{
			Logger.log(TAG_HA, osge);
			decoderError = true;
			Message msg = new Message();
			msg.what = MSG_AUDIO_DECODER_ERR;
			msg.arg1 = 57;
			msg.arg2 = 7;
			handler.sendMessage(msg);
		}catch(IllegalArgumentException iae)
		{
			Logger.log(TAG_HA, iae);
			decoderError = true;
			Message msg = new Message();
			msg.what = MSG_AUDIO_DECODER_ERR;
			msg.arg1 = 57;
			msg.arg2 = 6;
			handler.sendMessage(msg);
		}catch(Exception e){
			Logger.log(TAG_HA, e);
			decoderError = true;
			Message msg = new Message();
			msg.what = MSG_AUDIO_DECODER_ERR;
			msg.arg1 = 58;
			msg.arg2 = 1;
			handler.sendMessage(msg);
		}
		
		return 0;
	}
	
	@Override
	public int onVideoStreamDataV2(byte[] buffer, int off, int buflen, long pts, long dts, int flush, long duration) {
		return 0;
	}
	
	@Override
	public void setOutputMute(boolean output){
		Logger.log(TAG, 0, 40, TAG_MEDIAPLAYERMGR, "setOutputMute: " + output);
		outputMuted = output;
		if(audioRenderer != null) {
			audioRenderer.setMute(output);
		}
	}
	
	@Override
	public void setLoopback(boolean enabled, long start, long end) {
		// The loop flag is passed as 1 or 0 with its start and end values under param 17.
		nativePlayer.setExtraParameters(playerId, 17, enabled ? 1 : 0, start, end);
	}
	
	@Override
	public void setAudioGain(float value){
		Logger.log(TAG, 0, 40, TAG_MEDIAPLAYERMGR, "setAudioGainRatio: " + value);
		if(nativePlayer != null)
			nativePlayer.setAudioVolumeGain(playerId, value);
	}
	
	public int getIntParam(int id){
		Logger.log(TAG, 0, 40, TAG_MEDIAPLAYERMGR, "getIntParam: " + id);
		// Returns 0 when no engine is bound.
		return nativePlayer != null ? nativePlayer.getIntParam(playerId, id) : 0;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
