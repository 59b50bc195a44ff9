/*
 * Decides when playback should pause or resume as the page and the screen change state. It takes
 * screen-off and user-present broadcasts plus page and ad events from the chain, and keeps flags
 * for earlier playback, page visibility, a stopped page, screen-off and a skipped ad. It sends
 * 10001 and 10000, the same events pausePlayback and resumePlayback emit, back through the sink
 * set by attach. canPlay answers whether a play request should start and consumes some flags as it
 * does. PlayerInfo arrives with event 1, which must come before the page events that read it.
 */
package com.tencent.qqlivebroadcast.business.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.log.Logger;

public class PlayerArbiter
  implements EventHandler, EventSource
{
  private final Context context;
  private PlayerInfo playerInfo;
  private EventSink eventTarget;
  private final BroadcastReceiver screenReceiver;
  private final TVK_IMediaPlayer player;
  private boolean pageVisible;
  private boolean userTriggered;
  private boolean switchingVideo;
  private boolean stopped;
  /**
   * Whether playback should come back after a page pause or screen-off; it is set on screen-off in
   * full screen and on page pause from the full-screen flag.
   */
  private boolean playingBeforePause;
  private boolean screenOff = false;
  private boolean adSkipped;
  /**
   * The 20004 payload held while the page is hidden, delivered as 10302 on the next 20011.
   */
  private Boolean pendingResult;
  /**
   * True until the first canPlay call; reset and setFirstPlay can make it true again.
   */
  private boolean firstPlay = true;
  /**
   * Time of the latest 20011. A 20006 within resumeDelay ms of it keeps the previous
   * playingBeforePause unless the player is in full screen.
   */
  private long lastResumeTime = 0L;
  private long resumeDelay = 1000L;

  public PlayerArbiter(Context ctx, TVK_IMediaPlayer mediaPlayer)
  {
    this.context = ctx;
    this.pageVisible = true;
    this.firstPlay = true;
    this.player = mediaPlayer;
    this.screenReceiver = new ScreenStateReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.SCREEN_OFF");
    filter.addAction("android.intent.action.USER_PRESENT");
    // A registration failure is logged, not thrown, so construction goes on without screen events.
    try
    {
      this.context.registerReceiver(this.screenReceiver, filter);
    }
    catch (Throwable e)
    {
      Logger.logError("PlayerArbiter", e);
    }
    // Sets every flag to its start value, including the two assigned above.
    reset();
  }

  /**
   * Calling this twice makes unregisterReceiver throw, which is caught and logged.
   */
  public void unregisterScreenReceiver()
  {
    if (this.screenReceiver != null)
    {
      try
      {
        this.context.unregisterReceiver(this.screenReceiver);
      }
      catch (Throwable e)
      {
        Logger.logError("PlayerArbiter", e);
      }
    }
  }

  public void setUserTriggered(boolean trigger)
  {
    Logger.logInfo("PlayerArbiter", "setUserTrigged:" + trigger);
    this.userTriggered = trigger;
  }

  public void setFirstPlay(boolean trigger)
  {
    this.firstPlay = trigger;
  }

  public void setSwitchingVideo(boolean trigger)
  {
    Logger.logInfo("PlayerArbiter", "setSwitchVideo:" + trigger);
    this.switchingVideo = trigger;
  }

  /**
   * Clears only these two flags; reset clears the rest too.
   */
  public void resetUserFlags()
  {
    this.userTriggered = false;
    this.switchingVideo = false;
  }

  public void reset()
  {
    Logger.logInfo("PlayerArbiter", "clear");
    this.userTriggered = false;
    this.switchingVideo = false;
    this.stopped = false;
    this.playingBeforePause = false;
    this.adSkipped = false;
    this.pageVisible = true;
    this.screenOff = false;
    this.firstPlay = true;
  }

  // The first request always plays; later ones follow an ad skip or the state before the page stopped.
  public boolean canPlay()
  {
    boolean shouldPlay;
    if (this.firstPlay)
    {
      this.firstPlay = false;
      shouldPlay = true;
    }
    else
    {
      if (this.adSkipped)
      {
        Logger.logInfo("PlayerArbiter", "can play(isADSkip)!isADSkip:" + this.adSkipped);
        // Always true here; the skip flag is consumed, so only one request benefits from it.
        shouldPlay = this.adSkipped;
        this.adSkipped = false;
      }
      else
      {
        // When the page never stopped, returns playingBeforePause without clearing switchingVideo
        // or stopped.
        if (!this.stopped)
          return this.playingBeforePause;
        Logger.logInfo("PlayerArbiter", "can play(stoped)!isPlayingBeforePause(regardless):" + this.playingBeforePause);
        shouldPlay = this.playingBeforePause;
      }
      // Cleared after the first-play, ad-skip and stopped cases, so the next call sees a page that
      // is not stopped.
      this.switchingVideo = false;
      this.stopped = false;
    }
    return shouldPlay;
  }

  public boolean isPageVisible()
  {
    return this.pageVisible;
  }

  /**
   * Pauses only in full screen, and otherwise leaves playingBeforePause as it was; it needs
   * playerInfo from event 1 and a sink from attach.
   */
  final void onScreenOff()
  {
    Logger.logInfo("PlayerArbiter", "on screen off!isPlayingBeforePause:" + this.playingBeforePause + ",isStoped:" + this.stopped);
    this.screenOff = true;
    if ((this.playerInfo != null) && (this.playerInfo.isFullScreen()) && (this.eventTarget != null))
    {
      this.playingBeforePause = true;
      this.eventTarget.consume(Event.create(10001, Boolean.valueOf(true)));
    }
  }

  final void onUserPresent()
  {
    Logger.logInfo("PlayerArbiter", "on user present!isPlayingBeforePause:" + this.playingBeforePause + ",isStoped:" + this.stopped);
    // Resumes only after a screen-off, on a page not stopped, that was playing before; screenOff
    // is cleared regardless.
    if ((this.screenOff) && (!this.stopped) && (this.playingBeforePause) && (this.eventTarget != null))
      this.eventTarget.consume(Event.create(10000));
    this.screenOff = false;
  }

  @Override
  public boolean onGiftSent(Event event)
  {
    switch (event.getType())
    {
    // Events 20000, 20006 and 20011 dereference this PlayerInfo, so event 1 must arrive before
    // them.
    case 1:
      this.playerInfo = ((PlayerInfo)event.getPayload());
      break;
    case 10301:
      this.adSkipped = true;
      Logger.logInfo("PlayerArbiter", "on ad skip!isADSkip:" + this.adSkipped);
      break;
    case 20000:
      this.playerInfo.setControlsVisible(true);
      this.pageVisible = true;
      break;
    case 20001:
      unregisterScreenReceiver();
      break;
    case 20004:
      // While visible the 20004 payload is forwarded at once as 10302; while hidden it goes into
      // pendingResult, replacing any earlier one.
      if (this.pageVisible)
      {
        if (this.eventTarget != null)
          this.eventTarget.consume(Event.create(10302, event.getPayload()));
        break;
      }
      this.pendingResult = ((Boolean)event.getPayload());
      break;
    case 20006:
      this.playerInfo.setControlsVisible(false);
      // Refreshed only if the page was visible and either more than resumeDelay ms have passed
      // since the last 20011 or the player is full screen. Example: with 20011 at t=0 and not full
      // screen, a 20006 at t=500 keeps the old value, while one at t=1500 sets it to false.
      if ((this.pageVisible) && ((System.currentTimeMillis() - this.lastResumeTime > this.resumeDelay) || (this.playerInfo.isFullScreen())))
        this.playingBeforePause = this.playerInfo.isFullScreen();
      this.pageVisible = false;
      // Uses eventTarget without a null check, so attach must have run first.
      if (this.playingBeforePause)
        this.eventTarget.consume(Event.create(10001, Boolean.valueOf(true)));
      Logger.logInfo("PlayerArbiter", "on page pause!isPlayingBeforePause:" + this.playingBeforePause);
      break;
    case 20007:
      // canPlay consumes this flag and clears it.
      this.stopped = true;
      Logger.logInfo("PlayerArbiter", "on page stop!isStoped:" + this.stopped);
      break;
    case 20011:
      this.playerInfo.setControlsVisible(true);
      // Stamped before the checks so that a 20006 soon after is judged against this time.
      this.lastResumeTime = System.currentTimeMillis();
      if (this.pendingResult != null)
      {
        if (this.eventTarget != null)
          this.eventTarget.consume(Event.create(10302, this.pendingResult));
        this.pendingResult = null;
      }
      // Auto-resume needs a hidden page with no screen-off, a reason to resume (earlier playback,
      // a skipped ad or a preparing ad), active playback and no mid-ad page.
      if ((!this.pageVisible) && (!this.screenOff) && ((this.playingBeforePause) || (this.adSkipped) || (this.playerInfo.isAdPreparing())) && (this.playerInfo.isPlaybackActive()) && (!this.playerInfo.isMidAdPagePresent()))
      {
        // When isContinuePlaying is true no play event is sent and only flags are set; otherwise
        // 10000 goes out now.
        if (this.player.isContinuePlaying())
        {
          Logger.logInfo("PlayerArbiter", "on page resume! waiting for play view create");
          if (this.playerInfo.isMidAdPrepared())
            this.playingBeforePause = true;
          setUserTriggered(true);
        }
        else
        {
          Logger.logInfo("PlayerArbiter", "on page resume!play");
          if (this.eventTarget != null)
            this.eventTarget.consume(Event.create(10000));
          if (this.playerInfo.isAdPreparing())
            this.playingBeforePause = true;
        }
        this.playerInfo.setFullScreen(true);
      }
      // Set for every 20011, whether or not playback resumed.
      this.pageVisible = true;
      Logger.logInfo("PlayerArbiter", "on page resume!isPlayingBeforePause:" + this.playingBeforePause + ",isStoped(regardless):" + this.stopped);
      break;
    default:
      break;
    }
    return false;
  }

  @Override
  public void attach(EventSink sink)
  {
    this.eventTarget = sink;
  }
}
