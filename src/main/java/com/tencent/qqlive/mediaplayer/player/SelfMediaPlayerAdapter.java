/*
 * Implements IPlayerBase with a native player instance plus a separate IMediaPlayer decoder chosen
 * from an ordered queue of decoder types. openUrl builds the queue from PlayerStrategy or forces
 * type 1, initializes the native player, applies configuration and starts an async prepare.
 * NativeCallback then marks PREPARED, and start creates the decoder on the main thread, waiting
 * for the surface if needed. On decoder failure the worker EventHandler reopens the native player
 * at the current position to try the next queued type. reset releases the native id, worker
 * thread, view callback and client handler.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.playernative.IPlayerNativeCallBack;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.util2.DeviceUtils;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.util2.ThreadUtils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Adapts the native self-developed player to IPlayerBase and picks decoders from a strategy queue.
 */
public class SelfMediaPlayerAdapter implements IPlayerBase {

    /**
     * Id from InitPlayer that every native call takes. A negative result is treated as failure,
     * and reOpenPlayer replaces the id with a new one.
     */
    int mPlayerId = 0;
    PlayerNative mNativePlayer = null;
    /**
     * The current decoder. It is null until createDecoder succeeds and again after reset or
     * reOpenPlayer; while it is null most getters fall back to the native player or to cached
     * values.
     */
    IMediaPlayer mDecoder = null;
    /**
     * Client handler that receives every status code. reset sets it to null, so senders check it
     * first.
     */
    Handler mCallbackHandler = null;

    private String mUrl;
    private String[] mBackupUrls;
    /**
     * End position kept so that reOpenPlayer can pass the same range again.
     */
    private long mEndPosition;
    private boolean mIsRedirectable;
    /**
     * String user params keyed by int. getConfigInt parses entries 2, 3, 4 and 7, and
     * applyPlayerConfig sends entry 1 as user info.
     */
    private SparseArray<String> mUserParams = new SparseArray<String>();
    private Map<String, String> mHeaders = null;

    private boolean mIsLoopback = false;
    // Cached so it can be applied to a newly created decoder.
    private boolean mIsMuted = false;
    /**
     * Speed, loopback range and mute are cached so createDecoder can apply them to each new
     * decoder; a speed of 1.0 means no setSpeed call.
     */
    private float mSpeed = 1.0f;
    private long mLoopStart;
    private long mLoopEnd;

    /**
     * The constructor overwrites this with false. start sets it false and pause sets it true, and
     * the decoder switch leaves a paused player unstarted.
     */
    boolean mIsPaused = true;
    private long mCachedDuration = 0;
    /**
     * Last accepted position. getCurrentPosition returns it when the live value is unavailable or
     * exceeds the cached duration; openUrl seeds it with the start position.
     */
    private long mLastPosition = -1;
    int mVideoWidth = 0;
    int mVideoHeight = 0;

    // Set while the player is reopened to switch to the next decoder.
    boolean mIsSwitching = false;

    /**
     * Once set, it suppresses any further code 29 from either callback.
     */
    boolean mIsBufferingReported = false;

    // Surface not ready when start was called, start once it is created.
    boolean mNeedStartOnSurface = false;

    // Surface not ready when the decoder was to be switched, reopen once it is created.
    boolean mNeedReopenOnSurface = false;

    // Surface not ready, update the view once it is created.
    boolean mNeedUpdateView = false;

    private Context mContext;
    IPlayerBase.PlayerState mState;
    private boolean mIsHighQuality = false;

    // Handler on a worker thread for the player's internal events.
    EventHandler mEventHandler;
    private HandlerThread mHandlerThread = null;

    IVideoViewBase mVideoView;
    IPlayerBase.PlayerCallback mPlayerCallback;


    private SparseArray<String> mDecoderNames = new SparseArray<String>();

    /**
     * First queue entry at openUrl time, returned by getDefaultDecoderType.
     */
    private int mDefaultDecoderType = 0;

    /**
     * Type last taken by createDecoder, or set by the MediaCodec retry path. getDecoderType maps 1
     * to 3 and any other value to 2.
     */
    int mCurrentDecoderType = 0;

    /**
     * Set, to 6, only when software decoding is forced; otherwise it keeps its earlier value.
     */
    private int mStrategyCode = 0;

    // 记录详细的错误码
    int mErrorCode = 0;
    /**
     * Counts MediaCodec retry events against mediacodec_retry_times.
     */
    int mMediaCodecRetryCount = 0;

    // Decoder types still to be tried, in order.
    ArrayList<Integer> mDecoderQueue;
    /**
     * Client-set buffer pool size; 0 means applyPlayerConfig uses the config defaults.
     */
    private int mBufferPoolSize = 0;

    /**
     * Once true, set either by setForceSoftware or by the is_shouq check on prepare, the next
     * openUrl builds a queue of type 1 only.
     */
    boolean mForceSoftware = false;

    /**
     * These callback objects hold this adapter and are created once, so the same instances are
     * registered with the view, every decoder and every native player id.
     */
    IVideoViewBase.IVideoViewCallBack mViewCallback = new SurfaceCallback(this);
    IMediaPlayer.PlayerCallback mDecoderCallback = new SelfPlayerCallback(this);
    IPlayerNativeCallBack mNativeCallback = new NativeCallback(this);

    /**
     * Only the native player instance is required. A null handler is logged but accepted, and
     * reports are then skipped wherever the sender checks for null.
     */
    public SelfMediaPlayerAdapter(Context context, Handler handler, IVideoViewBase videoView) throws Exception {
        if (handler == null) {
            Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "SelfDevelopedMediaPlayer handler is null");
        }
        // These names are used only by describeDecoder for log messages.
        mDecoderNames.put(1, "DecoderType_Software");
        mDecoderNames.put(2, "DecoderType_OMX");
        mDecoderNames.put(3, "DecoderType_StageFright");
        mDecoderNames.put(4, "DecoderType_MediaCodec");
        mDecoderNames.put(5, "DecoderType_MediaCodec_GLRender");

        mNativePlayer = PlayerNative.GetPlayerInstance(context);
        if (mNativePlayer == null) {
            throw new Exception("SelfDevelopedMediaPlayer, get player instance failed");
        }
        mVideoView = videoView;
        mContext = context;
        mCallbackHandler = handler;
        mDecoderQueue = new ArrayList<Integer>();
        mBufferPoolSize = 0;
        mState = PlayerState.IDLE;
        // Starting unpaused means a decoder switch before any pause call starts the new decoder.
        mIsPaused = false;
    }

    @Override
    public void setUserParam(int key, String param) {
        if (mUserParams == null) {
            mUserParams = new SparseArray<String>();
        }
        // SparseArray.append behaves like put when the key is not larger than existing keys, so a
        // repeated key replaces its value.
        mUserParams.append(key, param);
    }

    @Override
    public void setHighQuality(boolean isTrue) {
        mIsHighQuality = isTrue;
    }

    /**
     * Allowed only from IDLE or STOPPED. It moves through INITIALIZED to PREPARING and returns
     * before prepare completes; NativeCallback reports completion later.
     */
    @Override
    public void openUrl(final String url, final String[] backupURLs, final long startPosition,
                        final long endPosition,
                        final boolean isRedirectable)
            throws Exception {
        if (mState != PlayerState.IDLE && mState != PlayerState.STOPPED) {
            throw new Exception("player error state: " + mState);
        }
        if (TextUtils.isEmpty(url)) {
            throw new Exception("url is null");
        }
        // The worker thread is kept across reopens. reset quits it and sets it null, so the next
        // openUrl creates a fresh one.
        if (mHandlerThread == null) {
            try {
                mHandlerThread = new HandlerThread("SelfMediaPlayerAdapter");
                mHandlerThread.start();
                mEventHandler = new EventHandler(this, mHandlerThread.getLooper());
            } catch (Throwable e) {
                throw new Exception("thread start failed");
            }
        }
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "OpenPlayerByURL enter");

        mState = PlayerState.INITIALIZED;
        mUrl = url;
        mBackupUrls = backupURLs;
        mEndPosition = endPosition;
        mIsRedirectable = isRedirectable;
        // getCurrentPosition returns the start position until a decoder exists, and the cached
        // duration is cleared for the new URL.
        mLastPosition = startPosition;
        mCachedDuration = 0;

        ArrayList<Integer> decoderList = new ArrayList<Integer>();
        if (mForceSoftware) {
            Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "Forced to init decoder as DecoderType_Software");
            decoderList.add(1);
            mStrategyCode = 6;
        } else {
            // The strategy result replaces the empty list built above; it may be null, which is
            // handled just below.
            decoderList = PlayerStrategy.getHwAccelerationStrategy(mContext);
        }
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "Strategy code is:" + mStrategyCode);

        mDecoderQueue = decoderList;
        // With no decoder type there is nothing to play: code 2005 is sent if a handler exists,
        // otherwise this throws. The native player is not initialized, and the state stays
        // INITIALIZED.
        if (mDecoderQueue == null || mDecoderQueue.isEmpty()) {
            if (mCallbackHandler != null) {
                mCallbackHandler.sendEmptyMessage(2005);
            } else {
                throw new Exception("decoder list empty!!");
            }
            return;
        }

        if (mDecoderQueue != null && !mDecoderQueue.isEmpty()) {
            mDefaultDecoderType = (int) mDecoderQueue.get(0);
        }

        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "##### InitPlayer before::" + System.currentTimeMillis() + "#####");
        // A URL beginning with an XML declaration opens with InitPlayer mode 2, any other URL with
        // mode 1; reOpenPlayer makes the same choice.
        if (mUrl.startsWith("<?xml")) {
            mPlayerId = mNativePlayer.InitPlayer(mNativeCallback, 2);
        } else {
            mPlayerId = mNativePlayer.InitPlayer(mNativeCallback, 1);
        }
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "##### InitPlayer after::" + System.currentTimeMillis() + "#####");
        // A negative id puts the state back to IDLE so openUrl can be called again.
        if (mPlayerId < 0) {
            mState = PlayerState.IDLE;
            throw new Exception("apply player id failed, may be so error !!");
        }
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "##### setDataSource before::" + System.currentTimeMillis() + "#####");

        // Every setting is keyed by the new player id, so configuration can only be applied after
        // InitPlayer.
        applyPlayerConfig();

        mNativePlayer.setDataSource(mPlayerId, url, backupURLs);
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "##### setDataSource after::" + System.currentTimeMillis() + "#####");
        // A range is set only when either end is positive; with both at 0 no range call is made.
        if (startPosition > 0 || endPosition > 0) {
            mNativePlayer.setStartAndEndPosition(mPlayerId, startPosition, endPosition);
        }
        // PREPARING is set before prepareAsync so that a prepared callback arriving quickly passes
        // NativeCallback's state check.
        mState = PlayerState.PREPARING;
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "##### prepareAsync before::" + System.currentTimeMillis() + "#####");
        int ret = mNativePlayer.prepareAsync(mPlayerId);
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "##### prepareAsync after::" + System.currentTimeMillis() + "#####");
        if (ret == 0) {
            // Refresh the codec capabilities only when a MediaCodec decoder may be used.
            boolean containMediaCodec = false;
            if (mDecoderQueue != null && !mDecoderQueue.isEmpty()) {
                if (mDecoderQueue.contains(4) || mDecoderQueue.contains(5)) {
                    containMediaCodec = true;
                }
            }
            if (containMediaCodec) {
                CodecCapability.refresh();
            }
        } else {
            // reset releases the id and the worker thread before the failure is thrown.
            reset();
            throw new Exception("prepareAsync failed!!");
        }
    }

    @Override
    public void setVideoView(IVideoViewBase view) {
        // The old view's callback is removed first so its surface events cannot start or reopen
        // playback once the view has changed.
        if (mVideoView != null) {
            mVideoView.removeViewCallBack(mViewCallback);
        }
        mVideoView = view;

        // Without a decoder nothing more is needed, because createDecoder reads mVideoView when it
        // builds one.
        if (mDecoder != null) {

            if (mVideoView != null) {
                if (mVideoView.isSurfaceReady()) {
                    mDecoder.updateVideoView(mVideoView);
                } else {
                    // mNeedUpdateView makes SurfaceCallback hand the view to the decoder once the
                    // surface exists.
                    mNeedUpdateView = true;
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "updateVideoView, surface not ready, so wait, : " + mState);
                    mVideoView.addViewCallBack(mViewCallback);
                }
            } else {
                // A null view is passed straight to the decoder.
                mDecoder.updateVideoView(mVideoView);
            }
        }
    }

    /**
     * Pushes user params and MediaPlayerConfig values into the native player for the current
     * mPlayerId. openUrl and reOpenPlayer call it after InitPlayer.
     */
    private void applyPlayerConfig() {
        String userInfo = mUserParams.get(1);
        mNativePlayer.setUserInfo(userInfo == null ? "" : userInfo, "", "", "");
        int bufferSize = MediaPlayerConfig.PlayerConfig.buffer_pool_avgSize;
        // The buffer pool size depends on the video format parameter.
        if (getConfigInt(7, 0) == 99) {
            bufferSize = MediaPlayerConfig.PlayerConfig.buffer_pool_ad;
        } else if (getConfigInt(7, 0) == 1 || getConfigInt(7, 0) == 2) {
            bufferSize = MediaPlayerConfig.PlayerConfig.buffer_pool_liveStreaming;
            mNativePlayer.setExtraParameters(mPlayerId, 13,
                    MediaPlayerConfig.PlayerConfig.preload_buffer_size_livestreaming, 0, 0);
        } else if (getConfigInt(7, 0) == 7 || getConfigInt(7, 0) == 8) {
            bufferSize = mBufferPoolSize != 0 ? mBufferPoolSize : MediaPlayerConfig.PlayerConfig.buffer_pool_higSize;
        } else if (mBufferPoolSize != 0) {
            bufferSize = mBufferPoolSize;
        }
        mNativePlayer.setBufferSize(mPlayerId, bufferSize);

        // Param 4 sets the buffer timeout only when it is positive. Missing or unparsable params
        // count as 0 here and below.
        if (getConfigInt(4, 0) > 0) {
            mNativePlayer.setBufferTimeout(mPlayerId, getConfigInt(4, 0), 0);
        }

        // The TCP timeout and retry count are sent only when param 2 is positive and param 3 is
        // not negative.
        if (getConfigInt(2, 0) > 0 &&
                getConfigInt(3, 0) >= 0) {
            mNativePlayer.setTcpTimeoutAndRetry(mPlayerId, getConfigInt(2, 0),
                    getConfigInt(3, 0));
        }

        mNativePlayer.setExtraParameters(mPlayerId, 1, MediaPlayerConfig.PlayerConfig.min_buffering_time, 0, 0);
        mNativePlayer.setExtraParameters(mPlayerId, 2, MediaPlayerConfig.PlayerConfig.max_buffering_time, 0, 0);

        if (MediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking > 0) {
            mNativePlayer.setExtraParameters(mPlayerId, 21, MediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking, 0, 0);
        }

        // Param 7 = 99 also selects the ad retry counts for the primary URL, the backup URL and
        // the per-attempt maximum.
        if (getConfigInt(7, 0) == 99) {
            mNativePlayer.setExtraParameters(mPlayerId, 6, MediaPlayerConfig.PlayerConfig.ad_primary_url_retry_times, 0, 0);
            mNativePlayer.setExtraParameters(mPlayerId, 7, MediaPlayerConfig.PlayerConfig.ad_bak_url_retry_times, 0, 0);
            mNativePlayer.setExtraParameters(mPlayerId, 8, MediaPlayerConfig.PlayerConfig.ad_max_retry_times_once, 0, 0);
        } else {
            mNativePlayer.setExtraParameters(mPlayerId, 6, MediaPlayerConfig.PlayerConfig.primary_url_retry_times, 0, 0);
            mNativePlayer.setExtraParameters(mPlayerId, 7, MediaPlayerConfig.PlayerConfig.bak_url_retry_times, 0, 0);
            mNativePlayer.setExtraParameters(mPlayerId, 8, MediaPlayerConfig.PlayerConfig.max_retry_times_once, 0, 0);
        }

        if (MediaPlayerConfig.PlayerConfig.hls_keep_alive) {
            mNativePlayer.setExtraParameters(mPlayerId, 31, 1, 0, 0);
        }

        if (MediaPlayerConfig.PlayerConfig.is_calculate_sample_diff) {
            mNativePlayer.setExtraParameters(mPlayerId, 40, 1, 0, 0);
        }

        if (MediaPlayerConfig.PlayerConfig.enable_multi_decode_thread) {
            mNativePlayer.setExtraParameters(mPlayerId, 18, DeviceUtils.getDecodeThreadCount(), 0, 0);
        }

        // Extra param 32 is 3 for high quality and 2 otherwise, so setHighQuality takes effect
        // only at the next openUrl or reopen.
        if (mIsHighQuality) {
            mNativePlayer.setExtraParameters(mPlayerId, 32, 3, 0, 0);
        } else {
            mNativePlayer.setExtraParameters(mPlayerId, 32, 2, 0, 0);
        }

        // Each header is sent with its own extra string param 33 call; only the keys are logged.
        if (mNativePlayer != null && mHeaders != null && mHeaders.size() > 0) {
            StringBuffer sb = new StringBuffer();
            Iterator itr = mHeaders.entrySet().iterator();
            while (itr.hasNext()) {
                Map.Entry entry = (Map.Entry) itr.next();
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "header : key ==" + entry.getKey().toString());
                mNativePlayer.setExtraStringParam(mPlayerId, 33, entry.getKey().toString(), entry.getValue().toString(), "", "");
            }
        }
    }

    /**
     * Called by EventHandler during a decoder switch. It drops the decoder reference and prepares
     * a new native player at startPosition with the saved URL, backup URLs and end position.
     */
    public void reOpenPlayer(long startPosition) throws Exception {
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "reOpenPlayer , position: " + startPosition);
        // mDecoder is cleared first, so getters fall back to native values and the following
        // prepared event leads to a new decoder.
        mDecoder = null;
        if (mUrl.startsWith("<?xml")) {
            mPlayerId = mNativePlayer.InitPlayer(mNativeCallback, 2);
        } else {
            mPlayerId = mNativePlayer.InitPlayer(mNativeCallback, 1);
        }
        if (mPlayerId < 0) {
            throw new Exception("reOpenPlayer, apply player id failed, may be so error !!");
        }

        applyPlayerConfig();

        mNativePlayer.setDataSource(mPlayerId, mUrl, mBackupUrls);
        if (startPosition > 0 || mEndPosition > 0) {
            mNativePlayer.setStartAndEndPosition(mPlayerId, startPosition, mEndPosition);
        }
        // The switch position becomes the last known position for getCurrentPosition until the new
        // decoder runs.
        mLastPosition = startPosition;

        // PREPARING lets the next prepared event through, and EventHandler turns it into decoder
        // creation because mIsSwitching is set.
        mState = PlayerState.PREPARING;
        int ret = mNativePlayer.prepareAsync(mPlayerId);
        // reset also ends the worker thread, and the thrown exception reaches EventHandler's
        // catch, which reports the failure.
        if (ret != 0) {
            reset();
            throw new Exception("prepareAsync failed!!");
        }
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder sh) {

    }

    /**
     * Needs a state after PREPARING in enum order. The decoder is created lazily on the first
     * start.
     */
    @Override
    public void start() throws Exception {
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "start");
        if (mState.ordinal() <= PlayerState.PREPARING.ordinal()) {
            Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "Start failed, state error: " + mState);
            throw new Exception("Start failed, state error: " + mState);
        } else {
            // With no decoder and no surface yet, start is deferred: SurfaceCallback posts
            // startInner when the surface is created.
            if (mVideoView != null && !mVideoView.isSurfaceReady() && mDecoder == null) {
                mNeedStartOnSurface = true;
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "start, surface not ready, so wait, : " + mState);
                mVideoView.addViewCallBack(mViewCallback);
            } else {
                // The decoder is created on the main thread.
                if (mDecoder == null && Looper.myLooper() != Looper.getMainLooper()) {
                    // StartRunnable logs exceptions from startInner, so this caller does not see
                    // them.
                    ThreadUtils.runOnMainThread(new StartRunnable(this));
                } else {
                    startInner();
                }
            }
        }
    }

    /**
     * Creates the decoder if needed and starts it. On failure it stops the native player and
     * reports 2005 with the native position, leaving mState unchanged.
     */
    final void startInner() throws Exception {
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "start_inner start");
        if (mDecoder == null) {
            if (!createDecoder()) {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "choosePlayerDec failed");
                int position = (int) mNativePlayer.getCurrentPosition(mPlayerId);
                mNativePlayer.stop(mPlayerId);
                if (mCallbackHandler != null) {
                    Message msg = new Message();
                    msg.what = 2005;
                    msg.arg1 = position;
                    mCallbackHandler.sendMessage(msg);
                }
                return;
            }
        }

        if (mDecoder != null) {
            mDecoder.start();
            // STARTED is set only after the decoder's start returns; an exception leaves the state
            // and mIsPaused as they were.
            mState = PlayerState.STARTED;
            mIsPaused = false;
        }
    }

    /**
     * Takes types from the head of mDecoderQueue until one initializes, so each call consumes the
     * queue. It returns true on success or on the -10 result, and false when the queue runs out or
     * an exception is thrown.
     */
    final boolean createDecoder() {
        boolean deccreated = false;
        try {
            if (mDecoderQueue != null) {
                // The stored hardware error count is read once and adjusted per attempt: +1 for
                // each failed init of a type other than 1, -1 (not below 0) when such a type
                // succeeds. Example: count 2, type 4 fails and type 2 succeeds gives 2 + 1 - 1 =
                // 2.
                int hwtotalerrcount = PlayerStrategy.getHwTotalErrCount(mContext);
                while (!mDecoderQueue.isEmpty()) {
                    int val = mDecoderQueue.get(0);
                    // A type is removed before it is tried, so a failed type is not tried again
                    // unless something puts it back, as the MediaCodec retry does.
                    mDecoderQueue.remove(0);
                    mCurrentDecoderType = val;
                    // The GL render decoder is skipped above this resolution.
                    if (5 == val && mVideoWidth * mVideoHeight > 942080) {
                        // Example: 1280x720 = 921600 keeps type 5, while 1920x1080 = 2073600 drops
                        // it and moves to the next type. The size comes from the prepared event.
                        Logger.log("SelfMediaPlayerAdapter.java", 0, 20, "MediaPlayerMgr", "createDecPlayer disard DECODER_TYPE_MEDIACODEC_GLRENDER_DEC decoder!!!");
                        continue;
                    }

                    // Each attempt builds a decoder bound to the current player id, the view, the
                    // shared decoder callback and the video size.
                    mDecoder = SelfMediaPlayerBase.createPlayer(mContext, val, mPlayerId, mVideoView, mDecoderCallback, mVideoWidth, mVideoHeight);
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "createDecPlayer, Try to init decoder as val=" + describeDecoder(mDecoderNames, val));

                    // -10 counts as created but posts id 59 with the current position, which leads
                    // EventHandler to stop, report and reset. Other negative values release this
                    // decoder and try the next type. A value of 0 or more is sent as code 24 and
                    // ends the loop.
                    int ret = mDecoder.initDecoder();
                    if (-10 == ret) {
                        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "Failed init Dolby_HW_Decoder, use AAC streaming...");
                        deccreated = true;
                        Message msg = new Message();
                        msg.what = 59;
                        msg.arg1 = (int) getCurrentPosition();
                        if (mEventHandler != null) {
                            mEventHandler.sendMessage(msg);
                        }
                        break;
                    } else if (ret < 0) {
                        Logger.log("SelfMediaPlayerAdapter.java", 0, 20, "MediaPlayerMgr", "Failed to init decoder as val=" + describeDecoder(mDecoderNames, val) + ", ret: " + ret);
                        if (-2 == ret) {
                            // -2 records error code 10 and any other failure records 2; if every
                            // type fails, the last failure's code remains.
                            mErrorCode = 10;
                        } else {
                            mErrorCode = 2;
                        }
                        if (val != 1) {
                            hwtotalerrcount++;
                        }
                        mDecoder.release();
                        mDecoder = null;
                    } else {
                        deccreated = true;
                        if (mCallbackHandler != null) {
                            Message msg = new Message();
                            msg.what = 24;
                            msg.arg1 = ret;
                            mCallbackHandler.sendMessage(msg);
                        }
                        if (val != 1 && hwtotalerrcount > 0) {
                            hwtotalerrcount--;
                        }
                        break;
                    }
                }
                // The cached loopback, mute and speed settings are applied again, so a decoder
                // created after a switch matches what the client set.
                if (mIsLoopback && mDecoder != null) {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "createDecPlayer, isLoopback: " + mIsLoopback);
                    mDecoder.setLoopback(mIsLoopback, mLoopStart, mLoopEnd);
                }

                if (mIsMuted && mDecoder != null) {
                    mDecoder.setMute(mIsMuted);
                }

                if (mSpeed != 1.0f && mDecoder != null) {
                    mDecoder.setSpeed(mSpeed);
                }

                // The adjusted count is written back only if no exception escaped before this
                // point.
                PlayerStrategy.setHwTotalErrCount(mContext, hwtotalerrcount);
            }
        } catch (Exception e) {
            // An exception ends the loop with the current result, so one thrown after a success
            // still returns true.
            Logger.log("MediaPlayerMgr", e);
        }
        return deccreated;
    }

    /**
     * Requires a decoder. IllegalAccessException schedules PauseRunnable on the worker handler
     * after 1000 ms and still marks PAUSED. IllegalStateException and IllegalArgumentException are
     * rethrown with the state unchanged.
     */
    @Override
    public void pause() {
        if (mDecoder == null) {
            throw new IllegalStateException("player have not start or have been release");
        }
        try {
            mDecoder.pause();
        } catch (IllegalAccessException e) {
            Logger.log("MediaPlayerMgr", e);
            mEventHandler.postDelayed(new PauseRunnable(this), 1000);
        } catch (IllegalStateException e) {
            throw e;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        mState = PlayerState.PAUSED;
        mIsPaused = true;
    }

    /**
     * Stop runs asynchronously on the worker thread through StopRunnable. Without a worker
     * handler, before openUrl or after reset, the call does nothing.
     */
    @Override
    public void stop() {
        if (mEventHandler != null) {
            mEventHandler.post(new StopRunnable(this));
        }
    }

    /**
     * With a decoder the seek goes to it, and caching the duration first gives getCurrentPosition
     * its upper bound. Otherwise the seek goes to the native player, and a negative result
     * schedules SeekRetryRunnable after 1000 ms.
     */
    @Override
    public void seekTo(final int msec, final int seekMode) {
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "In selfplayer SeekTo, value= " + msec
                + " mode= " + seekMode + ", mState = " + mState);
        if (mDecoder != null) {
            if (mCachedDuration == 0) {
                mCachedDuration = mDecoder.getDuration();
            }
            try {
                mDecoder.seekTo(msec, seekMode);
            } catch (IllegalAccessException e) {
                Logger.log("MediaPlayerMgr", e);
                // IllegalAccessException schedules SeekRunnable with the same arguments after 1000
                // ms.
                mEventHandler.postDelayed(new SeekRunnable(this, msec, seekMode), 1000);
            }
        } else if (mNativePlayer != null) {
            int ret = mNativePlayer.seekTo(mPlayerId, msec, seekMode);
            if (ret < 0) {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "seekTo, fail, ret= " + ret);
                mEventHandler.postDelayed(new SeekRetryRunnable(this, msec, seekMode), 1000);
            }
        }
    }

    @Override
    public long getDuration() {
        // The cache is cleared only by openUrl, so a duration read before a reopen is kept through
        // decoder switches.
        if (mCachedDuration > 0) {
            return mCachedDuration;
        }

        if (mDecoder != null) {
            mCachedDuration = mDecoder.getDuration();

        } else if (mState == PlayerState.IDLE || mState == PlayerState.INITIALIZED || mState == PlayerState.PREPARING || mState == PlayerState.STOPPED) {
            mCachedDuration = 0;
        } else if (mNativePlayer != null) {
            mCachedDuration = mNativePlayer.getDuration(mPlayerId);
        }
        return mCachedDuration;
    }

    /**
     * Picks a source by state: the last position when stopped or not yet playing, the decoder once
     * one exists, otherwise the native player. A Throwable leaves the reading at -1.
     */
    @Override
    public long getCurrentPosition() {
        long postion = -1;
        try {
            // Keep the last position once the player has been stopped.
            if (mState == PlayerState.STOPPED) {
                postion = mLastPosition;
            } else if (mDecoder != null && mState != PlayerState.IDLE) {
                postion = mDecoder.getCurrentPosition();
            } else if (mState == PlayerState.INITIALIZED || mState == PlayerState.PREPARING || mState == PlayerState.PREPARED) {
                postion = mLastPosition;

            } else if (mNativePlayer != null) {
                postion = mNativePlayer.getCurrentPosition(mPlayerId);
            }
        } catch (Throwable e) {

        }

        // A reading above a known duration is rejected and the last position is kept; a reading of
        // 0 or more replaces it. Example: with duration 60000, a reading of 60500 returns the
        // previous value, while 1200 returns 1200 and stores it.
        if (postion > mCachedDuration && mCachedDuration > 0) {
            Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "getCurrentPostion, postion Error=" + postion
                    + ", use lastpostion: " + mLastPosition + ", duration: " + mCachedDuration);
            postion = mLastPosition;
        } else if (postion >= 0) {
            mLastPosition = postion;
        }
        // A -1 reading returns the stored value unchanged.
        return mLastPosition;
    }

    @Override
    public String getHlsTagInfo(String tag) {
        // Empty string when there is neither a decoder nor a native player.
        String ret = "";
        if (mDecoder != null) {
            ret = mDecoder.getHlsTagInfo(tag);
        } else if (mNativePlayer != null) {
            ret = mNativePlayer.getHlsTagInfo(mPlayerId, tag);
        }
        return ret;
    }

    /**
     * The decoder's cached duration, or 0 without a decoder. getBufferPercent treats it as time
     * buffered beyond the current position.
     */
    public long getBufferedPosition() {
        long pos = 0;
        if (mDecoder != null) {
            pos = mDecoder.getCachedDuration();
        }
        return pos;
    }

    @Override
    public String getDecoderInfo() {
        String decoderInfo = null;
        if (mDecoder != null) {
            decoderInfo = mDecoder.getDecoderInfo();
        }
        return decoderInfo;
    }

    @Override
    public int getVideoCodecType() {
        int videoCodecType = 0;
        if (mDecoder != null) {
            videoCodecType = mDecoder.getVideoCodecType();
        }
        return videoCodecType;
    }

    /**
     * Percent of the duration covered by position plus buffered time, and 0 when the duration is
     * 0. Example: position 30000, buffered 15000, duration 90000 gives 45000 * 100 / 90000 = 50.
     * The sum is not capped, so the result can exceed 100.
     */
    @Override
    public int getBufferPercent() {
        long buffposition = getBufferedPosition() + getCurrentPosition();
        long duration = getDuration();
        int percent = 0;
        if (duration != 0) {
            percent = (int) ((double) (buffposition * 100) / duration);
        }
        return percent;
    }

    /**
     * The decoder's size when a decoder exists, else the size from the prepared event or the last
     * size change.
     */
    @Override
    public int getVideoWidth() {
        if (mDecoder != null) {
            return mDecoder.getVideoWidth();
        } else {
            return mVideoWidth;
        }
    }

    @Override
    public int getVideoHeight() {
        if (mDecoder != null) {
            return mDecoder.getVideoHeight();
        }
        return mVideoHeight;
    }

    @Override
    public boolean isBuffering() {
        boolean buffering = false;
        if (mDecoder != null) {
            try {
                // An exception from the decoder is read as not buffering.
                buffering = mDecoder.isBuffering();
            } catch (Exception e) {

            }
        }


        return buffering;
    }

    @Override
    public boolean setMute(final boolean bEnable) {
        // The value is cached even if applying it fails or no decoder exists, and createDecoder
        // applies it again; the method returns true in every case.
        mIsMuted = bEnable;
        try {
            if (mDecoder != null) {
                mDecoder.setMute(bEnable);
            }
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        return true;
    }

    @Override
    public void setSpeed(float speed) {
        mSpeed = speed;
        try {
            if (mDecoder != null) {
                mDecoder.setSpeed(mSpeed);
            }
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
    }

    @Override
    public void setLoopback(boolean isLoopback, long loopStart, long loopEnd) {
        // Stored first so that a decoder created later gets the same loop range; without a decoder
        // only the log records the call.
        mIsLoopback = isLoopback;
        mLoopStart = loopStart;
        mLoopEnd = loopEnd;
        try {
            if (mDecoder != null) {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "setLoopback, isLoopback: " + isLoopback);
                mDecoder.setLoopback(mIsLoopback, mLoopStart, mLoopEnd);
            } else {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "setLoopback, player null, isLoopback: " + isLoopback);
            }
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
    }

    /**
     * Option and track calls pass through to the decoder and return false or null without one.
     * Nothing is cached, so the client must repeat them after a decoder switch.
     */
    @Override
    public boolean setDecoderOption(final String optKey, final String optVal, final int optCat) {
        boolean ret = false;
        if (mDecoder != null) {
            ret = mDecoder.setDecoderOption(optKey, optVal, optCat);
        }
        return ret;
    }

    @Override
    public String[] getVideoTracks() {
        String[] ret = null;
        if (mDecoder != null) {
            ret = mDecoder.getVideoTracks();
        }

        return ret;
    }

    @Override
    public boolean selectTrack(final int track) {
        boolean ret = false;
        if (mDecoder != null) {
            ret = mDecoder.selectTrack(track);
        }
        return ret;
    }

    @Override
    public String[] getAudioTracks() {
        String[] ret = null;
        if (mDecoder != null) {
            ret = mDecoder.getAudioTracks();
        }
        return ret;
    }

    @Override
    public boolean deselectTrack(final int track) {
        boolean ret = false;
        if (mDecoder != null) {
            ret = mDecoder.deselectTrack(track);
        }
        return ret;
    }

    @Override
    public boolean isSeekable() {
        boolean result = false;
        if (mDecoder != null) {
            result = mDecoder.isSeekable();
        }
        return result;
    }

    @Override
    public boolean isMuted() {
        return mIsMuted;
    }

    @Override
    public int getDecoderType() {
        // Maps type 1 to 3, and every other type, including 0 before any attempt, to 2.
        int type = 2;
        if (mCurrentDecoderType == 1) {
            type = 3;
        }
        return type;
    }

    /**
     * Decodes the native dump bytes as UTF-8 and trims them; returns null when no bytes are
     * available or a Throwable occurs.
     */
    @Override
    public String getStreamDumpInfo2() {
        String info = null;
        if (mNativePlayer != null) {
            try {
                byte[] infoData = mNativePlayer.getStreamDumpInfo(mPlayerId);
                if (infoData != null) {
                    info = new String(infoData, "UTF-8").trim();
                    if (!TextUtils.isEmpty(info)) {
                        Logger.log("SelfMediaPlayerAdapter.java", 0, 20, "MediaPlayerMgr", "getStreamDumpInfo()=" + info);
                    }
                }
            } catch (Throwable e) {
                Logger.log("MediaPlayerMgr", e);
            }
        }
        return info;
    }

    @Override
    public void setDownloadInfo(int prepareTime, int bufferSize, int playTime, int wifiDown, int mobileDown, int dbuff) {
        mNativePlayer.setExtraDownloadInfo(mPlayerId, prepareTime, bufferSize, playTime, wifiDown, mobileDown, dbuff);
    }

    @Override
    public void setBufferTimeout(final long timeout) {
    }

    @Override
    public void setPlayerCallback(PlayerCallback callback) {
        mPlayerCallback = callback;
    }

    /**
     * Returns the adapter to IDLE. It releases the native player id, drops the decoder and client
     * callbacks, clears pending surface flags, ends the worker thread and detaches from the view.
     * Because it nulls mCallbackHandler, every caller sends its report first.
     */
    final void reset() {
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "Reset ");
        mState = PlayerState.IDLE;
        mIsPaused = false;
        mNativePlayer.unInitPlayer(mPlayerId);
        mDecoder = null;
        mPlayerCallback = null;
        mNeedStartOnSurface = false;
        mNeedReopenOnSurface = false;
        try {
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
            if (mEventHandler != null) {
                // Removing all callbacks also cancels any pending PauseRunnable, SeekRunnable or
                // SeekRetryRunnable.
                mEventHandler.removeCallbacksAndMessages(null);
                mEventHandler = null;
            }
            if (mVideoView != null) {
                mVideoView.removeViewCallBack(mViewCallback);
                mVideoView = null;
            }
        } catch (Throwable e) {
        }


        mCallbackHandler = null;
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    @Override
    public void setBufferPoolSize(int bufferSize) {
        mBufferPoolSize = bufferSize;
    }

    /**
     * Parses a user param as an int. Missing, empty or non-numeric text returns defaultValue; for
     * example "15" gives 15 and "abc" gives the default.
     */
    private int getConfigInt(int key, int defaultValue) {
        String strValue = mUserParams.get(key);
        if (!TextUtils.isEmpty(strValue)) {
            try {
                defaultValue = Integer.valueOf(strValue);
            } catch (Exception e) {
                Logger.log("MediaPlayerMgr", e);
            }
        }
        return defaultValue;
    }

    /**
     * Returns the known name for a type, else "Unknown(id=N)", for log messages.
     */
    private String describeDecoder(SparseArray<String> decoders, int val) {
        String ret = "Unknown(id=" + val + ")";
        if (decoders.indexOfKey(val) >= 0) {
            ret = decoders.get(val);
        }
        return ret;
    }

    @Override
    public int getDefaultDecoderType() {
        return mDefaultDecoderType;
    }

    @Override
    public int getCurrentDecoderType() {
        return mCurrentDecoderType;
    }

    @Override
    public int getStrategyCode() {
        return mStrategyCode;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Takes effect on the next openUrl, which builds a queue of type 1 only and sets strategy code
     * 6.
     */
    @Override
    public void setForceSoftware(boolean force) {
        mForceSoftware = force;
    }

}
