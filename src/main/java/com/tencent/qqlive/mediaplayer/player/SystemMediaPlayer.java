/*
 * Wraps the platform MediaPlayer behind IPlayerBase and keeps its own PlayerState in mPlayerState
 * rather than asking the platform player. Public calls such as open, pause, seekTo and start2
 * check that state, update it, and queue numbered messages on mInnerHandler, which is bound to a
 * HandlerThread created on each open. The package-private handle* and openAndPrepared* methods
 * make the MediaPlayer calls. View and surface work goes through mEventHandler on the main looper,
 * or waits on a view callback while the surface is not ready. Buffering is inferred from a stalled
 * position in checkBuffering, and scheduled futures each have their own lock object.
 * handleResetAndRelease2 tears everything down for both stop and error paths.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.sync.FrameGate;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.util2.DeviceUtils;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.util2.StringUtils;
import com.tencent.qqlive.mediaplayer.util2.ThreadUtils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase.IVideoViewCallBack;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * All playback state lives in instance fields that several threads touch: the caller, the work
 * thread, the main looper and the shared scheduled executor.
 */
public class SystemMediaPlayer implements IPlayerBase
{
  /**
   * Each instance of this class keeps its own seek target, last buffer position and skip flag.
   */
  long seekTarget = 0L;
  /**
   * Position from the previous evaluated checkBuffering sample; two equal nonzero samples while
   * STARTED count as a stall.
   */
  long lastBufferPosition = 0L;
  /**
   * When true, the next detected stall is ignored once and the flag is cleared.
   */
  boolean bufferSkipOnce = false;
  private final String logTag = "MediaPlayerMgr";
  private final String logFileName = "SystemMediaPlayer.java";
  /**
   * Receives buffering notifications and forwarded error codes; it is set to null after stop or a
   * forwarded error, so later sends are skipped.
   */
  Handler mCallBackHandler = null;
  Context context = null;
  MediaPlayer mMediaPlayer;
  /**
   * Every public method decides what to do from this field, so it must be updated before the
   * matching message is handled.
   */
  IPlayerBase.PlayerState mPlayerState;
  String[] mBackupURLs;
  String mUrl;
  /**
   * Start offset in ms, reported as the position while PREPARED; seekTo before preparation
   * overwrites it in mode 2.
   */
  int mStartPosition = 0;
  /**
   * When duration - position - mSkipEndMs is at most 100, checkBuffering queues message 6 with obj
   * 0; e.g. 600000 - 569950 - 30000 = 50 triggers it.
   */
  long mSkipEndMs = 0L;
  boolean mOpenFlag;
  private HandlerThread mWorkThread = null;
  /**
   * Recreated by every open on the new work thread and set to null on release, so every sender
   * null-checks it first.
   */
  PlayerMessageHandler mInnerHandler = null;
  Map<String, String> mHttpHeaders;
  private SparseArray<String> mExtraParams;
  /**
   * Bound to the main looper where one is available; used to post view and surface work from other
   * threads.
   */
  Handler mEventHandler = null;
  boolean mViewRefreshing = false;
  private int mLastPosition = 0;
  /**
   * Last position accepted as steady playback; open sets it to startPos, seeks set it to the
   * target, and pause copies it into mPausePostion.
   */
  long flush = 0L;
  /**
   * Cached duration in ms; 0 means not yet known, and several getters fill it lazily from the
   * platform player.
   */
  int duration = 0;
  int currentPosition = 0;
  long mLastCheckPosition = 0L;
  /**
   * Returned directly by getCurrentPosition while PAUSED, as long as it is above 0.
   */
  long mPausePostion = 0L;
  /**
   * checkBuffering runs its stall logic on only one call in four and resets this counter each time
   * it does.
   */
  int checkCounter = 0;
  boolean mSeekInStart = false;
  /**
   * open creates a new instance; stopAsync blocks on it and handleStop2 opens it once teardown is
   * done.
   */
  FrameGate releaseHelper = null;
  volatile boolean released = false;
  boolean isSetMute = false;
  boolean isLooping = false;
  private float audioGain = 1.0F;
  IVideoViewBase mDispView;
  private Object lockPrepare = new Object();
  private Object lockAutoSeek = new Object();
  Object lockStartBufferCheck = new Object();
  private Object lockBufferCheck = new Object();
  private Object lockPositionReport = new Object();
  private Object lockStopTimer = new Object();
  /**
   * False until checkBuffering sees a position different from mStartPosition; until then a zero
   * position makes checkBuffering return early.
   */
  boolean isFirstCheck = false;
  /**
   * These three flags record that start, a view update or prepare is waiting for the surface;
   * mIViewCallBack is registered on the view when one is set.
   */
  boolean waitingToStart = false;
  boolean waitingUpdateDisplayView = false;
  boolean waitingToPrepare = false;
  /**
   * While set, getCurrentPosition will not report seekTarget as the position; checkBuffering
   * clears it once playback leaves the start position.
   */
  boolean seekPending = false;
  int mVideoWidth = 0;
  int mVideoHeight = 0;
  /**
   * Returned by both getTrackCount and getBufferPercent.
   */
  int trackCount = 0;
  private boolean bufferCheckDisabled = false;
  /**
   * Duration passed to setCgiDuration; handleSeek uses it only when the platform duration is not
   * positive.
   */
  long duration2 = -1L;
  /**
   * Extra parameter key 4 overwrites both this timeout and checkIntervalMs with the same value.
   */
  int bufferTimeoutMs = 12000;
  int checkIntervalMs = 10000;
  /**
   * Position at which the current buffering episode began, or the latest seek target made while
   * already buffering.
   */
  long bufferSeekPosition = 0L;
  /**
   * True between the buffering-start message (21) and the buffering-end message (22) sent to
   * mCallBackHandler.
   */
  boolean isBuffering = false;
  /**
   * One listener object per instance; both open paths attach them, and handleResetAndRelease2
   * detaches them only for certain device models.
   */
  private IVideoViewCallBack mIViewCallBack = new SystemMediaPlayer$18(this);
  MediaPlayer.OnPreparedListener mEventOnPrepare = new SystemMediaPlayer$19(this);
  MediaPlayer.OnCompletionListener mEvnetOnCompletion = new SystemMediaPlayer$20(this);
  MediaPlayer.OnErrorListener mEventOnError = new SystemMediaPlayer$2(this);
  MediaPlayer.OnInfoListener mEventOnInfo = new SystemMediaPlayer$3(this);
  MediaPlayer.OnSeekCompleteListener mEventOnSeekComplete = new SystemMediaPlayer$4(this);
  MediaPlayer.OnBufferingUpdateListener mEventOnBufferingUpdateListener = new SystemMediaPlayer$5(this);
  MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new SystemMediaPlayer$6(this);
  /**
   * Each future is null when nothing is scheduled; it is created and cancelled under its own lock
   * object, so a second schedule call while one is pending does nothing.
   */
  private Future<?> autoSeekFuture;
  private Future<?> timeoutFuture;
  private Future<?> bufferCheckFuture;
  private Future<?> positionReportFuture;
  /**
   * Watchdog timer for asynchronous stop; it fires after 2500 ms unless handleStop2 cancels it
   * first.
   */
  private Timer timer;
  Future<?> startBufferCheckFuture;
  /**
   * Cached Surface wrapping mSurfaceTexture, kept so that repeated attachments of the same texture
   * reuse one Surface.
   */
  private Surface mTextureSurface = null;
  private SurfaceTexture mSurfaceTexture = null;

  /**
   * mMediaPlayer is created only here, and handleResetAndRelease2 later sets it to null; listeners
   * are attached in the open paths, not here.
   */
  public SystemMediaPlayer(Context context, Handler callBackHandler, IVideoViewBase viewOut)
  {
    this.autoSeekFuture = null;
    this.timeoutFuture = null;
    this.bufferCheckFuture = null;
    this.positionReportFuture = null;
    this.timer = null;
    this.startBufferCheckFuture = null;
    // A null callback handler is only logged, because every later send checks it for null.
    if (callBackHandler == null)
      Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "SystemMediaPlayer handler is null");
    this.mPlayerState = IPlayerBase.PlayerState.IDLE;
    this.mDispView = viewOut;
    this.mCallBackHandler = callBackHandler;
    this.context = context;
    // In an app process the main looper exists, so mEventHandler normally runs on the UI thread.
    Looper mainLooper = Looper.getMainLooper();
    if (mainLooper != null)
    {
      this.mEventHandler = new PlayerMessageHandler(this, mainLooper);
    }
    else
    {
      Looper looper = Looper.myLooper();
      if (looper != null)
      {
        Looper.prepare();
        this.mEventHandler = new PlayerMessageHandler(this, looper);
        Looper.loop();
      }
      else
      {
        Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "MediaPlayerManager, mEventHandler is NULL");
        this.mEventHandler = null;
      }
    }
    // The player starts in the platform Idle state to match mPlayerState IDLE set above.
    this.mMediaPlayer = new MediaPlayer();
  }

  // The Surface wrapping a SurfaceTexture is reused while the texture stays the same.
  private Surface surfaceForTexture(SurfaceTexture texture)
  {
    if ((texture == this.mSurfaceTexture) && (this.mTextureSurface != null))
      return this.mTextureSurface;
    // The previous wrapper is released before wrapping a different texture, so at most one Surface
    // is held; passing the same texture twice returns the cached Surface.
    if (this.mTextureSurface != null)
      this.mTextureSurface.release();
    this.mSurfaceTexture = texture;
    this.mTextureSurface = new Surface(texture);
    return this.mTextureSurface;
  }

  /**
   * One-shot task run after bufferTimeoutMs; while a future is pending, further calls do nothing,
   * and cancelStartBufferCheck clears it.
   */
  final void scheduleStartBufferCheck()
  {
    synchronized (this.lockStartBufferCheck)
    {
      if (this.startBufferCheckFuture == null)
        this.startBufferCheckFuture = ThreadUtils.getScheduledExecutor().schedule(new SystemMediaPlayer$13(this), this.bufferTimeoutMs, TimeUnit.MILLISECONDS);
    }
  }

  // Detects buffering by watching whether the playback position still moves.
  final void checkBuffering()
  {
    // A new sample moves flush only if it is positive, differs, and is within 1500 ms of flush or
    // of the previous sample; e.g. flush 10000 and sample 10400 is taken, but a jump to 20000 from
    // samples near 10400 is not.
    this.currentPosition = (int)getSystemPosition();
    if ((this.currentPosition != this.flush) && (this.currentPosition > 0) && ((this.currentPosition - this.flush < 1500L) || ((this.mLastCheckPosition > 0L) && (this.currentPosition - this.mLastCheckPosition < 1500L))))
      this.flush = this.currentPosition;
    // Kept for the next call's within-1500 ms test, whether or not flush moved.
    this.mLastCheckPosition = this.currentPosition;
    // This is the reported position, after the seek, pause and clamp substitutions, not the raw
    // platform value above.
    long position = getCurrentPosition();
    // Nothing is judged without a player or a known duration, or while the position is still 0
    // before playback has first moved.
    if ((this.mMediaPlayer == null) || ((position <= 0L) && (!this.isFirstCheck)) || (getDuration() <= 0L))
      return;
    // The first position different from the start offset marks playback as under way and ends any
    // pending seek.
    if ((!this.isFirstCheck) && (position != this.mStartPosition))
    {
      this.isFirstCheck = true;
      if (this.seekPending)
        this.seekPending = false;
    }
    this.checkCounter++;
    if (this.checkCounter % 4 != 0)
      return;
    // Only every fourth call gets past this point; e.g. calls 1 to 3 return and call 4 runs the
    // checks below.
    this.checkCounter = 0;
    // The skip-end check wins over buffering detection; it needs both a cached duration and a
    // positive skip length.
    if ((this.duration > 0) && (this.mSkipEndMs > 0L) && (this.duration - position - this.mSkipEndMs <= 100L))
    {
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "checkBuffingEvent, skip end, mBaseDuration: " + this.duration + ", curPosition:" + position + ", mSkipEndMilsec:" + this.mSkipEndMs);
      if (this.mInnerHandler != null)
      {
        // Message 6 carries obj 0 here, the same code that handleResetAndRelease2 treats as a
        // normal stop.
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 6;
        message.obj = Integer.valueOf(0);
        message.sendToTarget();
      }
    }
    else if (isBufferCheckAllowed())
    {
      // While buffering, states before playback, PAUSED and STOPPED end buffering at once; seeking
      // states defer the end to seek completion; STARTED ends it only when the position has moved.
      if (this.isBuffering)
      {
        if ((this.mPlayerState != IPlayerBase.PlayerState.IDLE) && (this.mPlayerState != IPlayerBase.PlayerState.INITIALIZED) && (this.mPlayerState != IPlayerBase.PlayerState.PREPARING) && (this.mPlayerState != IPlayerBase.PlayerState.PREPARED) && (this.mPlayerState != IPlayerBase.PlayerState.PAUSED) && (this.mPlayerState != IPlayerBase.PlayerState.STOPPED))
        {
          if ((this.mPlayerState != IPlayerBase.PlayerState.PAUSED_SEEKING) && (this.mPlayerState != IPlayerBase.PlayerState.STARTED_SEEKING))
          {
            if (this.mPlayerState == IPlayerBase.PlayerState.STARTED)
            {
              // Any movement since the last sample is taken as playback resuming, so buffering
              // ends and 22 is sent.
              if (lastBufferPosition != position)
              {
                stopBufferCheck();
                lastBufferPosition = position;
                this.isBuffering = false;
                if (this.mCallBackHandler != null)
                  this.mCallBackHandler.sendEmptyMessage(22);
                Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "checkBuffing(): PLAYER_INFO_ENDOF_BUFFERING is sent because pos is changed.");
              }
            }
            else
            {
              Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "checkBuffing(): We find a unproceeded status " + this.mPlayerState);
            }
          }
          else
          {
            Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "checkBuffing(): SEEKING's END_OF_BUFFERING will be sent in onSeekComplete, status " + this.mPlayerState);
          }
        }
        else
        {
          // Here the end message carries the position in arg1, unlike the STARTED case above,
          // which sends an empty message.
          stopBufferCheck();
          lastBufferPosition = position;
          this.isBuffering = false;
          if (this.mCallBackHandler != null)
          {
            Message message = new Message();
            message.what = 22;
            message.arg1 = (int)position;
            this.mCallBackHandler.sendMessage(message);
          }
          Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "checkBuffing(): PLAYER_INFO_ENDOF_BUFFERING is sent in status " + this.mPlayerState);
        }
      }
      else if ((this.mPlayerState != IPlayerBase.PlayerState.IDLE) && (this.mPlayerState != IPlayerBase.PlayerState.INITIALIZED) && (this.mPlayerState != IPlayerBase.PlayerState.PREPARING) && (this.mPlayerState != IPlayerBase.PlayerState.PREPARED) && (this.mPlayerState != IPlayerBase.PlayerState.PAUSED) && (this.mPlayerState != IPlayerBase.PlayerState.STOPPED) && (this.mPlayerState != IPlayerBase.PlayerState.PAUSED_SEEKING) && (this.mPlayerState != IPlayerBase.PlayerState.STARTED_SEEKING))
      {
        if (this.mPlayerState == IPlayerBase.PlayerState.STARTED)
        {
          // A stall needs the same nonzero position on two evaluated samples, which is four
          // checkBuffering calls apart.
          if ((lastBufferPosition == position) && (position != 0L))
          {
            if (bufferSkipOnce)
            {
              bufferSkipOnce = false;
            }
            else
            {
              // The duration is fetched lazily so that the end-of-media test below has a value to
              // compare.
              if (this.duration == 0)
              {
                try
                {
                  this.duration = this.mMediaPlayer.getDuration();
                }
                catch (Exception e)
                {
                  Logger.logException("MediaPlayerMgr", e);
                }
              }
              // A position equal to the duration means the media has reached its end, so this is
              // not reported as buffering.
              if (this.duration != position)
              {
                this.isBuffering = true;
                if (this.mCallBackHandler != null)
                  this.mCallBackHandler.sendEmptyMessage(21);
                startBufferCheck();
              }
            }
          }
          else
          {
            // The position moved, so the baseline advances for the next comparison.
            lastBufferPosition = position;
          }
        }
        else
        {
          Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "checkBuffing(): We find a unproceeded status " + this.mPlayerState);
        }
      }
    }
  }

  /**
   * Listeners are attached before setDataSource, prepareAsync is started, and a preparing watchdog
   * is scheduled. Each failure queues message 6 with a distinct error code in obj, the start
   * position in arg1 and the PREPARING ordinal in arg2. Only the IllegalStateException branch also
   * cancels the watchdog. The headers path is taken only when setHeaders supplied at least one
   * entry.
   */
  final void openAndPrepared()
  {
    if (this.mMediaPlayer == null)
    {
      Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "openAndPrepared() error, null pointer: ");
      return;
    }
    Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "openAndPrepared()");
    this.mMediaPlayer.setOnPreparedListener(this.mEventOnPrepare);
    this.mMediaPlayer.setOnCompletionListener(this.mEvnetOnCompletion);
    this.mMediaPlayer.setOnErrorListener(this.mEventOnError);
    this.mMediaPlayer.setOnInfoListener(this.mEventOnInfo);
    this.mMediaPlayer.setOnBufferingUpdateListener(this.mEventOnBufferingUpdateListener);
    this.mMediaPlayer.setOnSeekCompleteListener(this.mEventOnSeekComplete);
    this.mMediaPlayer.setOnVideoSizeChangedListener(this.mOnVideoSizeChangedListener);
    try
    {
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "mUrl = " + this.mUrl);
      if ((this.mHttpHeaders != null) && (this.mHttpHeaders.size() >= 1))
      {
        Uri uri = Uri.parse(this.mUrl);
        this.mMediaPlayer.setDataSource(this.context, uri, this.mHttpHeaders);
      }
      else
      {
        this.mMediaPlayer.setDataSource(this.mUrl);
      }
      // Stream type 3 is AudioManager.STREAM_MUSIC, the same stream setOutputMute reads its volume
      // from.
      this.mMediaPlayer.setAudioStreamType(3);
      // The state is set before prepareAsync so that any preparation callback sees PREPARING.
      this.mPlayerState = IPlayerBase.PlayerState.PREPARING;
      this.mMediaPlayer.prepareAsync();
      // Looping is applied after prepareAsync only when isLooping is already true; a false value
      // is never pushed here.
      if (this.isLooping)
        this.mMediaPlayer.setLooping(this.isLooping);
      // Scheduled last, so a setDataSource or prepareAsync failure never leaves a watchdog running
      // from this call.
      startPreparingCheck();
    }
    catch (IllegalStateException e)
    {
      cancelPreparingCheck();
      Logger.logException("MediaPlayerMgr", e);
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "OpenPlayerByURL() IllegalStateException: " + e.toString());
      if (this.mInnerHandler != null)
      {
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 6;
        message.obj = Integer.valueOf(1003);
        message.arg1 = this.mStartPosition;
        message.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
        message.sendToTarget();
      }
    }
    catch (IllegalArgumentException e)
    {
      Logger.logException("MediaPlayerMgr", e);
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "OpenPlayerByURL() IllegalArgumentException: " + e.toString());
      if (this.mInnerHandler != null)
      {
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 6;
        message.obj = Integer.valueOf(1004);
        message.arg1 = this.mStartPosition;
        message.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
        message.sendToTarget();
      }
    }
    catch (SecurityException e)
    {
      Logger.logException("MediaPlayerMgr", e);
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "OpenPlayerByURL() SecurityException: " + e.toString());
      if (this.mInnerHandler != null)
      {
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 6;
        message.obj = Integer.valueOf(1005);
        message.arg1 = this.mStartPosition;
        message.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
        message.sendToTarget();
      }
    }
    catch (IOException e)
    {
      Logger.logException("MediaPlayerMgr", e);
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "OpenPlayerByURL() IOException: " + e.toString());
      if (this.mInnerHandler != null)
      {
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 6;
        message.obj = Integer.valueOf(1012);
        message.arg1 = this.mStartPosition;
        message.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
        message.sendToTarget();
      }
    }
    catch (Exception e)
    {
      Logger.logException("MediaPlayerMgr", e);
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "OpenPlayerByURL() Exception: " + e.toString());
      if (this.mInnerHandler != null)
      {
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 6;
        message.obj = Integer.valueOf(1013);
        message.arg1 = this.mStartPosition;
        message.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
        message.sendToTarget();
      }
    }
  }

  /**
   * No state check and no try block: an exception from start propagates to the caller. The
   * duration is refreshed right after start.
   */
  final void handleStart()
  {
    this.mMediaPlayer.start();
    this.duration = this.mMediaPlayer.getDuration();
    Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "mBaseDuration=" + this.duration);
  }

  /**
   * Only the platform call is made; pause has already changed mPlayerState, and errors are just
   * logged.
   */
  final void handlePause()
  {
    Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handlePause");
    try
    {
      this.mMediaPlayer.pause();
    }
    catch (Exception e)
    {
      Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "[handlPause] " + e.toString());
    }
  }

  /**
   * Catches Throwable, so a failed query leaves the earlier width, height and duration in place.
   */
  final void handleGetProfile()
  {
    try
    {
      if (this.mMediaPlayer != null)
      {
        this.mVideoWidth = this.mMediaPlayer.getVideoWidth();
        this.mVideoHeight = this.mMediaPlayer.getVideoHeight();
        this.duration = this.mMediaPlayer.getDuration();
      }
    }
    catch (Throwable e)
    {
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handleGetProfile() : " + e.toString());
    }
  }

  // mode 2 seeks to an absolute position in ms, mode 4 to a percentage of the duration
  final void handleSeek(int value, int mode)
  {
    Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "system player handleSeek state:" + this.mPlayerState + ", value" + value);
    // Seeks are accepted only once prepared; other states are logged and dropped, with no message
    // to the caller.
    if ((this.mPlayerState != IPlayerBase.PlayerState.STARTED) && (this.mPlayerState != IPlayerBase.PlayerState.PAUSED) && (this.mPlayerState != IPlayerBase.PlayerState.STARTED_SEEKING) && (this.mPlayerState != IPlayerBase.PlayerState.PAUSED_SEEKING) && (this.mPlayerState != IPlayerBase.PlayerState.PREPARED))
    {
      Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "SeekTo:error state:" + this.mPlayerState);
      return;
    }
    // Playing states become STARTED_SEEKING and paused states PAUSED_SEEKING; PREPARED keeps its
    // state.
    if ((this.mPlayerState == IPlayerBase.PlayerState.STARTED) || (this.mPlayerState == IPlayerBase.PlayerState.STARTED_SEEKING))
      this.mPlayerState = IPlayerBase.PlayerState.STARTED_SEEKING;
    else if ((this.mPlayerState == IPlayerBase.PlayerState.PAUSED) || (this.mPlayerState == IPlayerBase.PlayerState.PAUSED_SEEKING))
      this.mPlayerState = IPlayerBase.PlayerState.PAUSED_SEEKING;
    if (this.duration <= 0)
      this.duration = this.mMediaPlayer.getDuration();
    int totalDuration = this.duration;
    // The system duration takes precedence; the CGI duration is used only when the system one is 0
    // or negative.
    if ((totalDuration <= 0) && (this.duration2 > 0L))
    {
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handleSeek: system duration :" + totalDuration + ", use cgi duration: " + this.duration2);
      totalDuration = (int)this.duration2;
    }
    Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "In SysPlayer SeekTo: value= " + value + " mode= " + mode + " duration= " + totalDuration);
    if (mode == 2)
    {
      // flush and seekTarget are set before seekTo, so position reports show the target right
      // away.
      this.flush = value;
      seekTarget = value;
      this.mMediaPlayer.seekTo(value);
      // Already buffering: only the episode's position is updated. Otherwise buffering starts now
      // and 21 is sent, provided the position check is allowed.
      if (this.isBuffering)
      {
        this.bufferSeekPosition = value;
      }
      else if (isBufferCheckAllowed())
      {
        this.isBuffering = true;
        if (this.mCallBackHandler != null)
          this.mCallBackHandler.sendEmptyMessage(21);
        startBufferCheck();
      }
    }
    else if (mode == 4)
    {
      // Percent mode; e.g. a duration of 600000 ms and value 25 give 150000 ms. With no duration
      // from either source, the target is 0.
      int target = totalDuration * value / 100;
      seekTarget = target;
      this.flush = target;
      this.mMediaPlayer.seekTo(target);
      if (this.isBuffering)
      {
        this.bufferSeekPosition = target;
      }
      else if (isBufferCheckAllowed())
      {
        this.isBuffering = true;
        if (this.mCallBackHandler != null)
          this.mCallBackHandler.sendEmptyMessage(21);
        startBufferCheck();
      }
    }
    else
    {
      Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "Wrong Seek Mode: " + mode);
    }
  }

  /**
   * Same flow as openAndPrepared, but the display is attached between setDataSource and
   * prepareAsync. Surface errors are caught by the inner try, so preparation still goes ahead
   * without a display. Failure codes and message layout match openAndPrepared.
   */
  final void openAndPreparedWithSurface()
  {
    if (this.mMediaPlayer == null)
    {
      Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "openAndPreparedWithSurface() error, null pointer: ");
      return;
    }
    try
    {
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "openAndPreparedWithSurface()");
      this.mMediaPlayer.setOnPreparedListener(this.mEventOnPrepare);
      this.mMediaPlayer.setOnCompletionListener(this.mEvnetOnCompletion);
      this.mMediaPlayer.setOnErrorListener(this.mEventOnError);
      this.mMediaPlayer.setOnInfoListener(this.mEventOnInfo);
      this.mMediaPlayer.setOnBufferingUpdateListener(this.mEventOnBufferingUpdateListener);
      this.mMediaPlayer.setOnSeekCompleteListener(this.mEventOnSeekComplete);
      this.mMediaPlayer.setOnVideoSizeChangedListener(this.mOnVideoSizeChangedListener);
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "url = " + this.mUrl);
      if ((this.mHttpHeaders != null) && (this.mHttpHeaders.size() >= 1))
      {
        Uri uri = Uri.parse(this.mUrl);
        this.mMediaPlayer.setDataSource(this.context, uri, this.mHttpHeaders);
      }
      else
      {
        this.mMediaPlayer.setDataSource(this.mUrl);
      }
      try
      {
        if ((this.mDispView != null) && (this.mMediaPlayer != null))
        {
          Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "openAndPreparedWithSurface, set display or surface");
          Object renderObject = this.mDispView.getRenderObject();
          // SurfaceHolder is tried first, then SurfaceTexture wrapped in a Surface, then a raw
          // Surface. Surface attachment needs API 14, and any other object attaches nothing.
          if ((renderObject != null) && ((renderObject instanceof SurfaceHolder)))
          {
            this.mMediaPlayer.setDisplay((SurfaceHolder)renderObject);
            if ((((SurfaceHolder)renderObject).getSurface() == null) || (!((SurfaceHolder)renderObject).getSurface().isValid()))
              Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "getSurfaceHolder is invalid");
          }
          else if ((Build.VERSION.SDK_INT >= 14) && (renderObject != null) && ((renderObject instanceof SurfaceTexture)))
          {
            Surface surface = surfaceForTexture((SurfaceTexture)renderObject);
            this.mMediaPlayer.setSurface(surface);
            if ((surface == null) || (!surface.isValid()))
              Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "surface is invalid for surfaceTexture");
          }
          else if ((Build.VERSION.SDK_INT >= 14) && (renderObject != null) && ((renderObject instanceof Surface)))
          {
            Surface surface = (Surface)renderObject;
            this.mMediaPlayer.setSurface(surface);
            if ((surface == null) || (!surface.isValid()))
              Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "surface is invalid");
          }
        }
        else
        {
          Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "start Error, view is null");
        }
      }
      catch (Exception e)
      {
        Logger.logException("MediaPlayerMgr", e);
        Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "openAndPreparedWithSurface(), " + e.toString());
      }
      // Reached even when no surface was attached, because of the inner catch above.
      this.mMediaPlayer.setAudioStreamType(3);
      this.mPlayerState = IPlayerBase.PlayerState.PREPARING;
      this.mMediaPlayer.prepareAsync();
      if (this.isLooping)
        this.mMediaPlayer.setLooping(this.isLooping);
      startPreparingCheck();
    }
    catch (IllegalStateException e)
    {
      // Only this branch cancels the watchdog, as in openAndPrepared.
      cancelPreparingCheck();
      Logger.logException("MediaPlayerMgr", e);
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "openAndPreparedWithSurface() IllegalStateException: " + e.toString());
      if (this.mInnerHandler != null)
      {
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 6;
        message.obj = Integer.valueOf(1003);
        message.arg1 = this.mStartPosition;
        message.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
        message.sendToTarget();
      }
    }
    catch (IllegalArgumentException e)
    {
      Logger.logException("MediaPlayerMgr", e);
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "openAndPreparedWithSurface() IllegalArgumentException: " + e.toString());
      if (this.mInnerHandler != null)
      {
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 6;
        message.obj = Integer.valueOf(1004);
        message.arg1 = this.mStartPosition;
        message.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
        message.sendToTarget();
      }
    }
    catch (SecurityException e)
    {
      Logger.logException("MediaPlayerMgr", e);
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "openAndPreparedWithSurface() SecurityException: " + e.toString());
      if (this.mInnerHandler != null)
      {
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 6;
        message.obj = Integer.valueOf(1005);
        message.arg1 = this.mStartPosition;
        message.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
        message.sendToTarget();
      }
    }
    catch (IOException e)
    {
      Logger.logException("MediaPlayerMgr", e);
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "openAndPreparedWithSurface() IOException: " + e.toString());
      if (this.mInnerHandler != null)
      {
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 6;
        message.obj = Integer.valueOf(1012);
        message.arg1 = this.mStartPosition;
        message.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
        message.sendToTarget();
      }
    }
    catch (Exception e)
    {
      Logger.logException("MediaPlayerMgr", e);
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "openAndPreparedWithSurface() Exception: " + e.toString());
      if (this.mInnerHandler != null)
      {
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 6;
        message.obj = Integer.valueOf(1013);
        message.arg1 = this.mStartPosition;
        message.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
        message.sendToTarget();
      }
    }
  }

  /**
   * Ignored in STOPPED. The holder is applied only when a display view is also set, even though
   * the view itself is not used here.
   */
  @Override
  public void setDisplay(SurfaceHolder holder)
  {
    if (IPlayerBase.PlayerState.STOPPED == this.mPlayerState)
    {
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "setDisplay in STOPPED, ignore");
    }
    else if ((this.mMediaPlayer != null) && (holder != null) && (this.mDispView != null))
    {
      try
      {
        Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "setDisplay");
        this.mMediaPlayer.setDisplay(holder);
      }
      catch (Exception e)
      {
        Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "setDisplay:" + e.toString());
      }
    }
  }

  /**
   * Asks the view to switch to display kind 1 before a render object is fetched; exceptions reach
   * the caller.
   */
  final void chooseDisplay()
    throws Exception
  {
    if (this.mDispView != null)
      this.mDispView.chooseDisplayView(1);
  }

  /**
   * Allowed only from IDLE or STOPPED; an empty or null URL throws before any state changes. The
   * new work thread replaces any old one, position tracking is reset, and prepare is started
   * either by surface attach or by message 1.
   */
  @Override
  public void open(String url, String[] backupUrls, long startPos, long skipEndMs, boolean isLocalPlay)
    throws Exception
  {
    if ((this.mPlayerState != IPlayerBase.PlayerState.IDLE) && (this.mPlayerState != IPlayerBase.PlayerState.STOPPED))
    {
      Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "OpenPlayerByURL errPlayerState:" + this.mPlayerState);
      throw new Exception("OpenPlayerByURL:player error state: " + this.mPlayerState);
    }
    if (TextUtils.isEmpty(url))
    {
      Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "OpenPlayerByURL url is null");
      throw new Exception("OpenPlayerByURL:emptyURL: " + url);
    }
    // Set before the work thread exists, so getters already treat the player as opened but not yet
    // prepared.
    this.mPlayerState = IPlayerBase.PlayerState.INITIALIZED;
    this.mViewRefreshing = false;
    this.mUrl = url;
    this.mBackupURLs = backupUrls;
    this.mOpenFlag = isLocalPlay;
    this.mStartPosition = ((int)startPos);
    this.mSkipEndMs = skipEndMs;
    // A positive start position marks that playback must begin with a seek.
    this.mSeekInStart = this.mStartPosition > 0;
    // An earlier work thread is quit so that only one thread holds a looper for mInnerHandler.
    if (this.mWorkThread != null)
    {
      this.mWorkThread.quit();
      this.mWorkThread = null;
    }
    this.mWorkThread = new HandlerThread("SystemMediaPlayerThread");
    this.mWorkThread.start();
    this.mInnerHandler = new PlayerMessageHandler(this, this.mWorkThread.getLooper());
    this.duration = 0;
    this.currentPosition = 0;
    this.mLastCheckPosition = 0L;
    this.mPausePostion = 0L;
    // Starts the steady-position baseline at the requested start, so the first checkBuffering
    // samples compare against it.
    this.flush = startPos;
    this.checkCounter = 0;
    this.isFirstCheck = false;
    this.releaseHelper = new FrameGate(0);
    // With surface-on-open, the display must exist before prepare: wait for the view callback if
    // it is not ready, repost to the main thread if called elsewhere, or else choose the display
    // and queue message 8.
    if (PlayerConfig.system_player_set_surface_on_open)
    {
      if ((this.mDispView != null) && (!this.mDispView.isSurfaceReady()))
      {
        this.waitingToPrepare = true;
        Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "openPlayerByURL, surface not ready, so wait, : " + this.mPlayerState);
        this.mDispView.addViewCallBack(this.mIViewCallBack);
      }
      else if (Looper.getMainLooper() != Looper.myLooper())
      {
        // The posted runnable holds the main-thread part of this branch.
        this.mEventHandler.post(new SystemMediaPlayer$1(this));
      }
      else
      {
        try
        {
          chooseDisplay();
          if (this.mInnerHandler != null)
          {
            Message message = Message.obtain(this.mInnerHandler);
            message.what = 8;
            message.sendToTarget();
          }
        }
        catch (Exception e)
        {
          Logger.logException("MediaPlayerMgr", e);
          Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "openAndPreparedWithSurface() Exception: " + e.toString());
          // Display failures use the same code and argument layout as the generic exception path
          // of the open methods.
          if (this.mInnerHandler != null)
          {
            Message message = Message.obtain(this.mInnerHandler);
            message.what = 6;
            message.obj = Integer.valueOf(1013);
            message.arg1 = this.mStartPosition;
            message.arg2 = IPlayerBase.PlayerState.PREPARING.ordinal();
            message.sendToTarget();
          }
        }
      }
    }
    else if (this.mInnerHandler != null)
    {
      Message message = Message.obtain(this.mInnerHandler);
      message.what = 1;
      message.sendToTarget();
    }
  }

  /**
   * Moves output to a new view. The callback is removed from the old view, mViewRefreshing is set
   * and a task is scheduled 1000 ms later. If the new view's surface is not ready, the method
   * waits for the callback. Otherwise the display kind is chosen and the render object attached
   * the same way as in the open path.
   */
  @Override
  @SuppressLint({"NewApi"})
  public void updateVideoView(IVideoViewBase dispView)
  {
    Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "updateVideoView, dispView is null: " + (dispView == null));
    if (this.mDispView != null)
      this.mDispView.removeViewCallBack(this.mIViewCallBack);
    IVideoViewBase oldView = this.mDispView;
    this.mDispView = dispView;
    this.mViewRefreshing = true;
    // The task receives this instance and runs on the shared scheduled executor, not on the main
    // looper.
    ThreadUtils.getScheduledExecutor().schedule(new DelayedViewUpdateTask(this), 1000L, TimeUnit.MILLISECONDS);
    if ((this.mDispView != null) && (!this.mDispView.isSurfaceReady()))
    {
      this.waitingUpdateDisplayView = true;
      Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "updateVideoView, surface not ready, so wait, : " + this.mPlayerState);
      this.mDispView.addViewCallBack(this.mIViewCallBack);
      // While waiting, current output is detached only when an old view existed; which call is
      // used depends on the new view's render object type.
      if ((this.mMediaPlayer != null) && (oldView != null) && (this.mDispView.getRenderObject() != null) && ((this.mDispView.getRenderObject() instanceof SurfaceHolder)))
        this.mMediaPlayer.setDisplay(null);
      else if ((this.mMediaPlayer != null) && (oldView != null) && (this.mDispView.getRenderObject() != null) && ((this.mDispView.getRenderObject() instanceof Surface)))
        this.mMediaPlayer.setSurface(null);
      return;
    }
    try
    {
      if ((this.mDispView != null) && (this.mMediaPlayer != null))
      {
        this.mDispView.chooseDisplayView(1);
        Object renderObject = this.mDispView.getRenderObject();
        if ((renderObject != null) && ((renderObject instanceof SurfaceHolder)))
        {
          this.mMediaPlayer.setDisplay((SurfaceHolder)renderObject);
          if ((((SurfaceHolder)renderObject).getSurface() == null) || (!((SurfaceHolder)renderObject).getSurface().isValid()))
            Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "getSurfaceHolder is invalid");
        }
        else if ((Build.VERSION.SDK_INT >= 14) && (renderObject != null) && ((renderObject instanceof SurfaceTexture)))
        {
          Surface surface = surfaceForTexture((SurfaceTexture)renderObject);
          this.mMediaPlayer.setSurface(surface);
          if ((surface == null) || (!surface.isValid()))
            Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "surface is invalid for surfaceTexture");
        }
        else if ((Build.VERSION.SDK_INT >= 14) && (renderObject != null) && ((renderObject instanceof Surface)))
        {
          Surface surface = (Surface)renderObject;
          this.mMediaPlayer.setSurface(surface);
          if ((surface == null) || (!surface.isValid()))
            Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "surface is invalid");
        }
        // setFixedSize touches the view, so it runs only on the main thread and only once the
        // video size is known.
        if ((Looper.myLooper() == Looper.getMainLooper()) && (this.mVideoWidth > 0) && (this.mVideoHeight > 0))
          this.mDispView.setFixedSize(this.mVideoWidth, this.mVideoHeight);
      }
      // Removing the view clears the display holder.
      if (this.mDispView == null)
        this.mMediaPlayer.setDisplay(null);
    }
    catch (Exception e)
    {
      Logger.logException("MediaPlayerMgr", e);
    }
  }

  /**
   * Only playing states can pause. A seeking pause keeps the seek flavour, and a plain pause
   * records flush so that position reads stay fixed. The state changes before message 3 is handled
   * on the work thread.
   */
  @Override
  public void pause()
  {
    if ((this.mPlayerState != IPlayerBase.PlayerState.STARTED) && (this.mPlayerState != IPlayerBase.PlayerState.STARTED_SEEKING))
      return;
    Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "pause");
    if (this.mPlayerState == IPlayerBase.PlayerState.STARTED_SEEKING)
    {
      this.mPlayerState = IPlayerBase.PlayerState.PAUSED_SEEKING;
    }
    else
    {
      this.mPausePostion = this.flush;
      this.mPlayerState = IPlayerBase.PlayerState.PAUSED;
    }
    if (this.mInnerHandler != null)
    {
      Message message = Message.obtain(this.mInnerHandler);
      message.what = 3;
      message.sendToTarget();
    }
  }

  /**
   * Off the main thread, and without surface-on-open, the call is reposted to the main thread.
   * From PREPARED it attaches the display if that was not done at open, queues message 2, enters
   * STARTED, starts the 400 ms position report and, if allowed, the auto-seek timers. From a
   * paused state it queues message 2 and restores the playing state. Other states do nothing.
   */
  @Override
  @SuppressLint({"NewApi"})
  public void start2()
    throws Exception
  {
    if ((Looper.myLooper() != Looper.getMainLooper()) && (!PlayerConfig.system_player_set_surface_on_open))
    {
      this.mEventHandler.post(new SystemMediaPlayer$14(this));
    }
    else if (this.mPlayerState == IPlayerBase.PlayerState.PREPARED)
    {
      if (!PlayerConfig.system_player_set_surface_on_open)
      {
        // The start is deferred until the surface callback fires; waitingToStart records that it
        // is pending.
        if ((this.mDispView != null) && (!this.mDispView.isSurfaceReady()))
        {
          this.waitingToStart = true;
          Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "start, surface not ready, so wait, : " + this.mPlayerState);
          this.mDispView.addViewCallBack(this.mIViewCallBack);
          return;
        }
        chooseDisplay();
        try
        {
          if ((this.mDispView != null) && (this.mMediaPlayer != null))
          {
            Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "start, set display or surface");
            Object renderObject = this.mDispView.getRenderObject();
            if ((renderObject != null) && ((renderObject instanceof SurfaceHolder)))
            {
              this.mMediaPlayer.setDisplay((SurfaceHolder)renderObject);
              if ((((SurfaceHolder)renderObject).getSurface() == null) || (!((SurfaceHolder)renderObject).getSurface().isValid()))
                Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "getSurfaceHolder is invalid");
            }
            else if ((Build.VERSION.SDK_INT >= 14) && (renderObject != null) && ((renderObject instanceof SurfaceTexture)))
            {
              Surface surface = surfaceForTexture((SurfaceTexture)renderObject);
              this.mMediaPlayer.setSurface(surface);
              if ((surface == null) || (!surface.isValid()))
                Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "surface is invalid for surfaceTexture");
            }
            else if ((Build.VERSION.SDK_INT >= 14) && (renderObject != null) && ((renderObject instanceof Surface)))
            {
              Surface surface = (Surface)renderObject;
              this.mMediaPlayer.setSurface(surface);
              if ((surface == null) || (!surface.isValid()))
                Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "surface is invalid");
            }
          }
          else
          {
            Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "start Error");
          }
        }
        catch (IllegalStateException e)
        {
          Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "onPrepared(), " + e.toString());
        }
      }
      // For two specific hardware names, an extra runnable is posted to the main looper before the
      // start message.
      if ((this.mEventHandler != null) && (("rtd299x".equalsIgnoreCase(DeviceUtils.getHardwareName())) || ("rtd299o".equalsIgnoreCase(DeviceUtils.getHardwareName()))))
        this.mEventHandler.post(new SystemMediaPlayer$15(this));
      if (this.mInnerHandler != null)
      {
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 2;
        message.sendToTarget();
      }
      // isFirstCheck is reset so that checkBuffering again waits for movement off the start
      // position.
      this.mPlayerState = IPlayerBase.PlayerState.STARTED;
      this.isFirstCheck = false;
      // Periodic task with no initial delay and a 400 ms period; it stays scheduled until
      // cancelPositionReport.
      synchronized (this.lockPositionReport)
      {
        if (this.positionReportFuture == null)
          this.positionReportFuture = ThreadUtils.getScheduledExecutor().scheduleAtFixedRate(new PositionReportTask(this), 0L, 400L, TimeUnit.MILLISECONDS);
      }
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "start(), isAllowCheckBufferByPosition = " + isBufferCheckAllowed());
      // Both the one-shot auto-seek future after checkIntervalMs and the inner-handler runnable
      // after start_auto_seek_delay_time depend on the buffer check being allowed.
      if (isBufferCheckAllowed())
      {
        synchronized (this.lockAutoSeek)
        {
          if (this.autoSeekFuture == null)
            this.autoSeekFuture = ThreadUtils.getScheduledExecutor().schedule(new SystemMediaPlayer$7(this), this.checkIntervalMs, TimeUnit.MILLISECONDS);
        }
        this.mInnerHandler.postDelayed(new SystemMediaPlayer$16(this), PlayerConfig.start_auto_seek_delay_time);
      }
      // Video size is read from the platform only if the size callback has not already supplied
      // it.
      if ((this.mVideoHeight <= 0) || (this.mVideoWidth <= 0))
      {
        this.mVideoHeight = this.mMediaPlayer.getVideoHeight();
        this.mVideoWidth = this.mMediaPlayer.getVideoWidth();
      }
      // Applied on the main thread, directly or by posting, because it changes the view.
      if (Looper.myLooper() != Looper.getMainLooper())
        this.mEventHandler.post(new SystemMediaPlayer$17(this));
      else if ((this.mDispView != null) && (this.mVideoHeight > 0) && (this.mVideoWidth > 0))
        this.mDispView.setFixedSize(this.mVideoWidth, this.mVideoHeight);
    }
    else if ((this.mPlayerState == IPlayerBase.PlayerState.PAUSED) || (this.mPlayerState == IPlayerBase.PlayerState.PAUSED_SEEKING))
    {
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "Resume");
      if (this.mInnerHandler != null)
      {
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 2;
        message.sendToTarget();
      }
      // Resume keeps a pending seek as STARTED_SEEKING rather than dropping it.
      if (this.mPlayerState == IPlayerBase.PlayerState.PAUSED_SEEKING)
        this.mPlayerState = IPlayerBase.PlayerState.STARTED_SEEKING;
      else
        this.mPlayerState = IPlayerBase.PlayerState.STARTED;
    }
  }

  /**
   * In async mode, a 2500 ms watchdog is armed, message 5 is queued and the caller blocks on
   * releaseHelper until handleStop2 opens it. With no inner handler nothing happens at all. In
   * sync mode handleStop2 runs on the caller's thread.
   */
  public void stopAsync()
  {
    if (this.mPlayerState == IPlayerBase.PlayerState.STOPPED)
    {
      Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "Stop:error state: " + this.mPlayerState);
    }
    else if (PlayerConfig.sys_player_asyn_stop)
    {
      if (this.mInnerHandler != null)
      {
        synchronized (this.lockStopTimer)
        {
          // The timer is created only once; a second stop while one is armed reuses it.
          if (this.timer == null)
          {
            this.timer = new Timer("SystemMediaPlayer.startCheckStopTimer");
            SystemMediaPlayer$11 stopTimerTask = new SystemMediaPlayer$11(this);
            this.timer.schedule(stopTimerTask, 2500L);
          }
        }
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 5;
        message.sendToTarget();
        // Blocks the calling thread; open() in handleStop2 is what wakes it.
        this.releaseHelper.block();
      }
    }
    else
    {
      handleStop2();
    }
  }

  @Override
  public void stop()
  {
    stopAsync();
  }

  /**
   * Marks STOPPED, releases the platform player and drops the callback handler, so no more
   * notifications are sent. In async mode it also cancels the watchdog and opens releaseHelper
   * under its monitor; released is set only once.
   */
  final void handleStop2()
  {
    if (this.mPlayerState == IPlayerBase.PlayerState.STOPPED)
      Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "Stop:error state: " + this.mPlayerState);
    this.mPlayerState = IPlayerBase.PlayerState.STOPPED;
    try
    {
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handleStop()");
      handleResetAndRelease2(null);
      this.mCallBackHandler = null;
    }
    catch (Exception e)
    {
      Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "stop_Async exception: ");
    }
    if (PlayerConfig.sys_player_asyn_stop)
    {
      cancelStopTimer();
      if (this.releaseHelper != null)
      {
        synchronized (this.releaseHelper)
        {
          if (!this.released)
          {
            Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handleResetAndRelease.release");
            this.released = true;
          }
          this.releaseHelper.open();
        }
      }
    }
  }

  /**
   * Before preparation only mode 2 is kept, as the new start offset and steady position; other
   * modes are dropped. After that, message 4 carries value and mode to the work thread.
   */
  @Override
  public void seekTo(int value, int mode)
  {
    if ((IPlayerBase.PlayerState.IDLE != this.mPlayerState) && (IPlayerBase.PlayerState.INITIALIZED != this.mPlayerState) && (IPlayerBase.PlayerState.PREPARING != this.mPlayerState))
    {
      if (this.mInnerHandler != null)
      {
        Message message = Message.obtain(this.mInnerHandler);
        message.what = 4;
        message.arg1 = value;
        message.arg2 = mode;
        message.sendToTarget();
      }
    }
    else
    {
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "system player seekto state:" + this.mPlayerState + ", value" + value);
      if (2 == mode)
      {
        this.flush = value;
        this.mStartPosition = value;
      }
    }
  }

  /**
   * Only playing, paused and seeking states refresh the cache from the platform; other states
   * return the cached value, which is 0 until first read.
   */
  @Override
  public long getDuration()
  {
    long result;
    if ((this.mMediaPlayer != null) && (this.mPlayerState != IPlayerBase.PlayerState.IDLE) && (this.mPlayerState != IPlayerBase.PlayerState.INITIALIZED) && (this.mPlayerState != IPlayerBase.PlayerState.PREPARING) && (this.mPlayerState != IPlayerBase.PlayerState.PREPARED) && (this.mPlayerState != IPlayerBase.PlayerState.STOPPED))
    {
      if (this.duration <= 0)
      {
        try
        {
          this.duration = this.mMediaPlayer.getDuration();
        }
        catch (Exception e)
        {
          Logger.logException("MediaPlayerMgr", e);
        }
      }
      result = this.duration;
    }
    else
    {
      result = this.duration;
    }
    return result;
  }

  /**
   * Returns a filtered position. PREPARED reports mStartPosition; PAUSED returns mPausePostion
   * directly when it is positive, without updating mLastPosition; seeking reports seekTarget
   * unless seekPending. Values past a known duration, or equal to a pending seek target, are
   * replaced by the last reported position.
   */
  @Override
  public long getCurrentPosition()
  {
    if ((this.mMediaPlayer != null) && (this.mPlayerState != IPlayerBase.PlayerState.IDLE) && (this.mPlayerState != IPlayerBase.PlayerState.INITIALIZED) && (this.mPlayerState != IPlayerBase.PlayerState.PREPARING) && (this.mPlayerState != IPlayerBase.PlayerState.STOPPED))
    {
      // currentPosition is otherwise last written by getSystemPosition, which checkBuffering
      // calls.
      if (this.mPlayerState == IPlayerBase.PlayerState.PREPARED)
      {
        this.currentPosition = this.mStartPosition;
      }
      else if ((this.mPlayerState != IPlayerBase.PlayerState.STARTED_SEEKING) && (this.mPlayerState != IPlayerBase.PlayerState.PAUSED_SEEKING))
      {
        if ((this.mPlayerState == IPlayerBase.PlayerState.PAUSED) && (this.mPausePostion > 0L))
          return this.mPausePostion;
      }
      else if (!this.seekPending)
      {
        this.currentPosition = ((int)seekTarget);
      }
    }
    // A value beyond the known duration is treated as bad; e.g. 700000 with a duration of 600000
    // falls back to mLastPosition.
    if ((this.currentPosition > this.duration) && (this.duration > 0))
    {
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "getCurrentPostion, position error , posi: " + this.currentPosition + ", lastPosi: " + this.mLastPosition + ", duration: " + this.duration);
      this.currentPosition = this.mLastPosition;
    }
    // While a seek is still pending, the target is not reported as if it were reached.
    if ((this.seekPending) && (this.currentPosition == ((int)seekTarget)))
      this.currentPosition = this.mLastPosition;
    this.mLastPosition = this.currentPosition;
    return this.mLastPosition;
  }

  /**
   * Width and height are 0 in IDLE, INITIALIZED, PREPARING and STOPPED; otherwise they are the
   * cached values, which stay 0 until a size is learnt.
   */
  @Override
  public int getVideoWidth2()
  {
    int width = 0;
    if ((this.mMediaPlayer != null) && (this.mPlayerState != IPlayerBase.PlayerState.IDLE) && (this.mPlayerState != IPlayerBase.PlayerState.INITIALIZED) && (this.mPlayerState != IPlayerBase.PlayerState.PREPARING) && (this.mPlayerState != IPlayerBase.PlayerState.STOPPED))
      width = this.mVideoWidth;
    else
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "getVideoWidth() is called in improper situation: " + this.mPlayerState);
    return width;
  }

  @Override
  public int getVideoHeight2()
  {
    int height = 0;
    if ((this.mMediaPlayer != null) && (this.mPlayerState != IPlayerBase.PlayerState.IDLE) && (this.mPlayerState != IPlayerBase.PlayerState.INITIALIZED) && (this.mPlayerState != IPlayerBase.PlayerState.PREPARING) && (this.mPlayerState != IPlayerBase.PlayerState.STOPPED))
      height = this.mVideoHeight;
    else
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "getVideoHeight() is called in improper situation: " + this.mPlayerState);
    return height;
  }

  /**
   * Seeking from a playing state still counts as playing.
   */
  @Override
  public boolean isPlaying2()
  {
    boolean playing = false;
    if (this.mMediaPlayer == null)
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "isPlaying() is called when mMediaPlayer is null!");
    else if ((this.mPlayerState == IPlayerBase.PlayerState.STARTED) || (this.mPlayerState == IPlayerBase.PlayerState.STARTED_SEEKING))
      playing = true;
    return playing;
  }

  @Override
  public boolean isPaused()
  {
    return (IPlayerBase.PlayerState.PAUSED == this.mPlayerState) || (IPlayerBase.PlayerState.PAUSED_SEEKING == this.mPlayerState);
  }

  @Override
  public void setViewport(int left, int top, int width, int height, int viewWidth, int viewHeight)
  {
  }

  @Override
  public int getPlayerType()
  {
    return 1;
  }

  /**
   * Both this method and the lock are held; cancel(true) interrupts a running task and the field
   * is cleared so that it can be scheduled again.
   */
  private synchronized void cancelAutoSeek()
  {
    synchronized (this.lockAutoSeek)
    {
      if (this.autoSeekFuture != null)
      {
        this.autoSeekFuture.cancel(true);
        this.autoSeekFuture = null;
      }
    }
  }

  /**
   * One-shot timeout of PlayerConfig.time_interval_checkpreparing ms; it is cancelled by
   * cancelPreparingCheck or on release.
   */
  final void startPreparingCheck()
  {
    synchronized (this.lockPrepare)
    {
      if (this.timeoutFuture == null)
        this.timeoutFuture = ThreadUtils.getScheduledExecutor().schedule(new SystemMediaPlayer$8(this), PlayerConfig.time_interval_checkpreparing, TimeUnit.MILLISECONDS);
    }
  }

  final synchronized void cancelPreparingCheck()
  {
    synchronized (this.lockPrepare)
    {
      if (this.timeoutFuture != null)
      {
        this.timeoutFuture.cancel(true);
        this.timeoutFuture = null;
      }
    }
  }

  /**
   * Records where buffering began, falling back to the start offset when the position is still 0,
   * and arms a one-shot BufferCheckTask after bufferTimeoutMs. A pending task is not rescheduled,
   * so its deadline counts from the first call.
   */
  final void startBufferCheck()
  {
    Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "startCheckBufferTimer");
    this.bufferSeekPosition = getCurrentPosition();
    if (0L == this.bufferSeekPosition)
      this.bufferSeekPosition = this.mStartPosition;
    this.isBuffering = true;
    synchronized (this.lockBufferCheck)
    {
      if (this.bufferCheckFuture == null)
        this.bufferCheckFuture = ThreadUtils.getScheduledExecutor().schedule(new BufferCheckTask(this), this.bufferTimeoutMs, TimeUnit.MILLISECONDS);
    }
  }

  /**
   * Clears isBuffering as well as the timeout, so callers need not reset the flag separately.
   */
  final synchronized void stopBufferCheck()
  {
    Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "destroyCheckBufferTimer");
    this.isBuffering = false;
    synchronized (this.lockBufferCheck)
    {
      if (this.bufferCheckFuture != null)
      {
        this.bufferCheckFuture.cancel(true);
        this.bufferCheckFuture = null;
      }
    }
  }

  synchronized void cancelPositionReport()
  {
    synchronized (this.lockPositionReport)
    {
      if (this.positionReportFuture != null)
      {
        this.positionReportFuture.cancel(true);
        this.positionReportFuture = null;
      }
    }
  }

  /**
   * Timer.cancel drops any pending stop watchdog task; a new Timer is made on the next async stop.
   */
  private synchronized void cancelStopTimer()
  {
    synchronized (this.lockStopTimer)
    {
      if (this.timer != null)
      {
        this.timer.cancel();
        this.timer = null;
      }
    }
  }

  @Override
  public String getPlayerName()
  {
    return "";
  }

  @Override
  public int getBuffertimeMS()
  {
    return 0;
  }

  @Override
  public int getBufferPercent()
  {
    // the percentage onBufferingUpdate last stored
    return this.trackCount;
  }

  @Override
  public int getVideoRotation()
  {
    return 0;
  }

  @Override
  public int getPlaybackRate()
  {
    return 0;
  }

  @Override
  public int getAudioSessionId()
  {
    return 0;
  }

  @Override
  public void setAccurateSeek(boolean accurate)
  {
  }

  /**
   * Every key is stored; for a key already present, SparseArray.append replaces the value. Key 4
   * parses the value as milliseconds for both the buffer timeout and the check interval, and a
   * parse failure keeps the old values. Key 6 disables buffer checks when the parsed value is 1
   * and enables them otherwise.
   */
  @Override
  public void setExtraParameter(int key, String value)
  {
    if (this.mExtraParams == null)
      this.mExtraParams = new SparseArray<String>();
    this.mExtraParams.append(key, value);
    if (4 == key)
    {
      try
      {
        Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "setExtraParameters() PLAYER_BASE_KEY_BUFFER_TIMEOUT: " + value);
        this.checkIntervalMs = this.bufferTimeoutMs = Integer.valueOf(value);
      }
      catch (Exception e)
      {
        Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "setExtraParameters() PLAYER_BASE_KEY_BUFFER_TIMEOUT, exception");
      }
    }
    else if (6 == key)
    {
      if (StringUtils.toInt(value, 2) == 1)
        this.bufferCheckDisabled = true;
      else
        this.bufferCheckDisabled = false;
    }
  }

  @Override
  public int getTrackCount()
  {
    return this.trackCount;
  }

  @Override
  public boolean selectTrack(String name, String url, int index)
  {
    return false;
  }

  @Override
  public String[] getTrackNames()
  {
    return null;
  }

  @Override
  public boolean hasTrack(int index)
  {
    return false;
  }

  @Override
  public String[] getAudioTrackNames()
  {
    return null;
  }

  @Override
  public boolean hasAudioTrack(int index)
  {
    return false;
  }

  /**
   * Marks STOPPED and releases the platform player, then cancels every scheduled future and quits
   * the work thread. An optional message carries an error code in obj and two arguments. The
   * player is stopped before release only with no code, code 0 or three listed codes, and
   * mMediaPlayer is set to null even if release throws. A message with a code is forwarded to
   * mCallBackHandler with the same what, arg1 and arg2, and the handler is then dropped.
   */
  final void handleResetAndRelease2(Message msg)
  {
    this.mPlayerState = IPlayerBase.PlayerState.STOPPED;
    Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handleResetAndRelease()");
    int errorCode;
    if ((msg != null) && (msg.obj != null))
    {
      errorCode = (Integer)msg.obj;
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "msg.obj = " + errorCode);
    }
    else
    {
      errorCode = 0;
    }
    if (this.mMediaPlayer != null)
    {
      try
      {
        // workaround for these device models: detach listeners and clear the A2DP handler before release
        if (("N1W".equalsIgnoreCase(Build.MODEL)) || ("X909T".equalsIgnoreCase(Build.MODEL)) || ("X909".equalsIgnoreCase(Build.MODEL)) || ("N1T".equalsIgnoreCase(Build.MODEL)))
        {
          this.mMediaPlayer.setOnPreparedListener(null);
          this.mMediaPlayer.setOnCompletionListener(null);
          this.mMediaPlayer.setOnErrorListener(null);
          this.mMediaPlayer.setOnInfoListener(null);
          this.mMediaPlayer.setOnBufferingUpdateListener(null);
          this.mMediaPlayer.setOnSeekCompleteListener(null);
          this.mMediaPlayer.setOnVideoSizeChangedListener(null);
          try
          {
            // The hidden field is reached by reflection; if it is missing or null, the exception
            // is logged and release still goes ahead.
            Field a2dpField = this.mMediaPlayer.getClass().getDeclaredField("mA2dpHandler");
            a2dpField.setAccessible(true);
            ((Handler)a2dpField.get(this.mMediaPlayer)).removeCallbacksAndMessages(null);
          }
          catch (Exception e)
          {
            Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "exception = " + e.toString());
          }
        }
        if ((msg == null) || (msg.obj == null) || (errorCode == 0) || (1009 == errorCode) || (1001 == errorCode) || (1002 == errorCode))
          this.mMediaPlayer.stop();
        Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "release before");
        this.mMediaPlayer.release();
        Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "release, after");
      }
      catch (Exception e)
      {
        Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "exception = " + e.toString());
      }
      this.mMediaPlayer = null;
    }
    // Cancelling every future here stops scheduled tasks from touching the now-null player.
    this.checkCounter = 0;
    cancelAutoSeek();
    cancelPreparingCheck();
    stopBufferCheck();
    cancelPositionReport();
    cancelStartBufferCheck();
    Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "mCallBackHandler is" + (this.mCallBackHandler == null));
    // obj becomes the callback's what; e.g. code 1012 from an IOException at open reaches the
    // caller as what 1012 with the start position in arg1.
    if ((msg != null) && (msg.obj != null) && (this.mCallBackHandler != null))
    {
      int what = (Integer)msg.obj;
      Message callbackMessage = Message.obtain();
      callbackMessage.what = what;
      callbackMessage.arg1 = msg.arg1;
      callbackMessage.arg2 = msg.arg2;
      this.mCallBackHandler.sendMessage(callbackMessage);
      this.mCallBackHandler = null;
    }
    // Later public calls see a null inner handler and queue nothing until the next open.
    this.mInnerHandler = null;
    if (this.mWorkThread != null)
    {
      this.mWorkThread.quit();
      this.mWorkThread = null;
    }
    this.mViewRefreshing = false;
    this.waitingToStart = false;
    // Drops the surface callback so that a late surface event cannot restart work on a released
    // player.
    if (this.mDispView != null)
      this.mDispView.removeViewCallBack(this.mIViewCallBack);
  }

  /**
   * Raw platform position, used by checkBuffering. PREPARED reports the start offset, and a read
   * is accepted only within 0 to the current duration; otherwise the last accepted value is
   * returned.
   */
  final long getSystemPosition()
  {
    long result;
    if ((this.mMediaPlayer != null) && (this.mPlayerState != IPlayerBase.PlayerState.IDLE) && (this.mPlayerState != IPlayerBase.PlayerState.INITIALIZED) && (this.mPlayerState != IPlayerBase.PlayerState.PREPARING) && (this.mPlayerState != IPlayerBase.PlayerState.STOPPED))
    {
      if (this.mPlayerState == IPlayerBase.PlayerState.PREPARED)
      {
        result = this.mStartPosition;
      }
      else
      {
        try
        {
          int position = this.mMediaPlayer.getCurrentPosition();
          // getDuration may return 0 here, in which case any positive reading is rejected; e.g.
          // 500 with a duration of 0 leaves currentPosition unchanged.
          if ((position >= 0) && (position <= getDuration()))
            this.currentPosition = position;
        }
        catch (Exception e)
        {
          Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "SystemMediaPlayer.getSystemCurrentPosition =" + e.toString());
        }
        result = this.currentPosition;
      }
    }
    else
    {
      result = this.currentPosition;
    }
    return result;
  }

  /**
   * Without a player only the flag is stored and false is returned. Mute sets volume 0. Unmute
   * restores the custom gain, or, when the gain is 1.0, the system music stream ratio. true is
   * returned only if the platform calls succeed.
   */
  @Override
  public boolean setOutputMute(boolean mute)
  {
    boolean result = false;
    if (this.mMediaPlayer == null)
    {
      Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "setOutputMute, player is null");
      this.isSetMute = mute;
    }
    else
    {
      try
      {
        if (mute)
        {
          this.mMediaPlayer.setVolume(0.0F, 0.0F);
          this.isSetMute = true;
          Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "setOutputMute, true");
        }
        else if (this.audioGain == 1.0F)
        {
          // "audio" is Context.AUDIO_SERVICE; indices 3 are STREAM_MUSIC.
          AudioManager audioManager = (AudioManager)this.context.getSystemService("audio");
          float volume = (float)audioManager.getStreamVolume(3) / audioManager.getStreamMaxVolume(3);
          // e.g. index 7 of 15 gives about 0.467; a ratio of 0 leaves the player volume as it was
          // instead of setting it to 0.
          if (volume != 0.0F)
            this.mMediaPlayer.setVolume(volume, volume);
          this.isSetMute = false;
          Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "setOutputMute, false, volume: " + volume);
        }
        else
        {
          this.mMediaPlayer.setVolume(this.audioGain, this.audioGain);
          this.isSetMute = false;
          Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "setOutputMute, false, mAudioGain: " + this.audioGain);
        }
        result = true;
      }
      catch (Exception e)
      {
        Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "setOutputMute, Exception: " + e.toString());
      }
    }
    return result;
  }

  /**
   * The gain is stored before the player check, so setOutputMute(false) can use it later; when a
   * player exists it is applied at once, even while muted.
   */
  @Override
  public void setAudioGain(float gain)
  {
    this.audioGain = gain;
    if (this.mMediaPlayer != null)
      this.mMediaPlayer.setVolume(this.audioGain, this.audioGain);
  }

  /**
   * loopStart and loopEnd are not used. Without a player, the flag is not recorded either.
   */
  @Override
  public void setLoopback(boolean loop, long loopStart, long loopEnd)
  {
    Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "setLoopback : " + loop);
    if ((this.mMediaPlayer != null) && (this.isLooping != loop))
    {
      this.isLooping = loop;
      this.mMediaPlayer.setLooping(loop);
    }
  }

  @Override
  public boolean isMuted()
  {
    return this.isSetMute;
  }

  /**
   * Needs buffer checks enabled, a known duration and an app id different from the one excluded
   * here; then the config flag decides.
   */
  final boolean isBufferCheckAllowed()
  {
    return (!this.bufferCheckDisabled) && (this.duration > 0) && (!PlayerStrategy.getAppId().equalsIgnoreCase("210603")) ? PlayerConfig.check_buffer_by_position : false;
  }

  @Override
  public String getStreamInfo()
  {
    return "";
  }

  /**
   * Only a fallback: handleSeek reads it when the platform duration is not positive.
   */
  @Override
  public void setCgiDuration(long cgiDuration)
  {
    this.duration2 = cgiDuration;
  }

  /**
   * Same pattern as the other cancel helpers: instance monitor plus this future's own lock.
   */
  final synchronized void cancelStartBufferCheck()
  {
    synchronized (this.lockStartBufferCheck)
    {
      if (this.startBufferCheckFuture != null)
      {
        this.startBufferCheckFuture.cancel(true);
        this.startBufferCheckFuture = null;
      }
    }
  }

  @Override
  public void setPlayerListener(IPlayerBase.PlayerCallback listener)
  {
  }

  @Override
  public void setPreload(boolean preload)
  {
  }

  /**
   * A non-empty map makes both open paths pass a parsed Uri plus headers to setDataSource.
   */
  @Override
  public void setHeaders(Map<String, String> headers)
  {
    this.mHttpHeaders = headers;
  }

  @Override
  public String getProperty(String key)
  {
    return "";
  }

  @Override
  public void setBufferSize(int size)
  {
  }
}
