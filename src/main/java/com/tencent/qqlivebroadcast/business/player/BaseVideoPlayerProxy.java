/*
 * Drives one player page by building an event chain, checking the network before a video loads or
 * resumes, and reacting to events in that chain. As each event arrives it updates the shared
 * PlayerInfo and forwards it to the PlayerEventListener. Load requests go through
 * checkNetworkAndLoad, which ends in a VideoLoadCallback, either at once or after a confirm
 * dialog; that callback then sends the real event into the chain. A registered network receiver
 * calls onResult when the connection changes, and release unregisters it.
 */
package com.tencent.qqlivebroadcast.business.player;

import android.app.Activity;

import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.base.NetworkStatusReceiver;
import com.tencent.qqlivebroadcast.base.TaskCallback;
import com.tencent.qqlivebroadcast.business.player.cache.PlayerCacheManager;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventChain;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoDefinition;
import com.tencent.qqlivebroadcast.business.player.model.VideoFlagsHolder;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfoMapper;
import com.tencent.qqlivebroadcast.business.player.view.PlayerViewUIType;
import com.tencent.qqlivebroadcast.business.player.view.VideoPlayType;
import com.tencent.qqlivebroadcast.business.remind.reporter.RemindReporter;
import com.tencent.qqlivebroadcast.component.config.FeatureSwitches;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.LiveDetailModel;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierToast;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.APN;
import com.tencent.qqlivebroadcast.net.net.ApnUtil;
import com.tencent.qqlivebroadcast.util.ToastUtils;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

public class BaseVideoPlayerProxy
  implements TaskCallback, EventHandler, LoadFinishListener
{
  protected Activity activity;
  protected VideoInfo currentVideo;
  protected NetworkStatusReceiver networkReceiver;
  protected PlayerEventListener listener;
  protected String lastNetworkType;
  protected LiveDetailModel liveDetailModel;
  protected EventChain eventChain;
  protected PlayerInfo playerInfo;
  protected VideoPlayerCoreWrapper playerController;

  /**
   * Order of wiring: the event source and the player wrapper get the chain as their sink, and
   * handlers are added as the caller's first handler, then the wrapper, then the proxy itself,
   * last.
   */
  public BaseVideoPlayerProxy(Activity hostActivity, TVK_IMediaPlayer mediaPlayer, EventSource eventSource, EventHandler firstHandler)
  {
    this.eventChain = new EventChain();
    this.playerInfo = new PlayerInfo(mediaPlayer);
    eventSource.attach(this.eventChain);
    this.eventChain.addHandlers(firstHandler);
    this.playerController = new VideoPlayerCoreWrapper(mediaPlayer, hostActivity, this.playerInfo);
    this.playerController.attach(this.eventChain);
    this.eventChain.addHandlers(this.playerController);
    this.eventChain.addHandlers(this);
    this.liveDetailModel = new LiveDetailModel();
    this.activity = hostActivity;
    this.networkReceiver = new NetworkStatusReceiver(this);
    // The receiver is tied to this activity until release unregisters it, so each proxy needs a
    // matching release call.
    NetworkStatusReceiver.register(hostActivity, this.networkReceiver);
  }

  /**
   * The video is stored first so later events and network changes refer to it; load events go out
   * only if checkNetworkAndLoad allows, through ShowPlayerCallback calling notifyVideoLoaded.
   */
  public void loadVideo(VideoInfo video)
  {
    Logger.logInfo("loadVideo:" + video);
    this.currentVideo = video;
    checkNetworkAndLoad(video, new ShowPlayerCallback(this));
  }

  /**
   * When playback is already active, event 20003 with false goes out before event 20000 carrying
   * the new video; a null video sends only the first event.
   */
  final void notifyVideoLoaded(VideoInfo video)
  {
    if (this.playerInfo.isPlaybackActive())
      this.eventChain.consume(Event.create(20003, Boolean.valueOf(false)));
    if (video != null)
      this.eventChain.consume(Event.create(20000, video));
  }

  /**
   * A null video does nothing, and no callback fires; local files skip every network check.
   */
  private void checkNetworkAndLoad(VideoInfo video, VideoLoadCallback callback)
  {
    if (video != null)
    {
      if (video.getPlayType() == VideoPlayType.TYPE_LOCAL_FILE)
      {
        if (callback != null)
          callback.onLoadAllowed(video);
      }
      else
      {
        // -1 shows the no-network dialog, 0 goes through loadWithWifiCheck, and 1 allows the load
        // at once; any other value does nothing, so the callback never fires.
        switch (NetworkUtil.getConnectedNetworkType(this.activity))
        {
        case -1:
          showNoNetworkDialog();
          break;
        case 0:
          loadWithWifiCheck(video, callback);
          break;
        case 1:
          if (callback != null)
            callback.onLoadAllowed(video);
          break;
        default:
          break;
        }
      }
    }
  }

  /**
   * Three outcomes by APN. A non-Wi-Fi network with the carrier subscription switch on loads at
   * once, after a toast and event 30004 with true. Any other APN except NO_NETWORK, Wi-Fi
   * included, asks the user through a confirm dialog. NO_NETWORK does nothing, and the callback
   * never fires.
   */
  private void loadWithWifiCheck(VideoInfo video, VideoLoadCallback callback)
  {
    // Taken before the dialog is built so that WifiDialogListener can add the time the user took
    // to decide to the video's parse-time cost.
    long startTime = System.currentTimeMillis();
    APN apn = ApnUtil.getApn(BroadcastApplication.getAppContext());
    if ((apn != APN.WIFI) && (apn != APN.NO_NETWORK) && (FeatureSwitches.isCarrierSubscriptionActive()))
    {
      CarrierToast.showFreeText();
      if (this.eventChain != null)
        this.eventChain.consume(Event.create(30004, Boolean.valueOf(true)));
      if (callback != null)
        callback.onLoadAllowed(video);
    }
    else if (apn != APN.NO_NETWORK)
    {
      ConfirmDialog dialog = new ConfirmDialog(this.activity, null, BroadcastApplication.getAppContext().getResources().getString(R.string.tips_no_wifi), BroadcastApplication.getAppContext().getResources().getString(R.string.exception_dialog_default_button_confrim), BroadcastApplication.getAppContext().getResources().getString(R.string.exception_dialog_default_button_cancel));
      // WifiDialogListener maps the clicked button to onLoadAllowed or onLoadDenied.
      dialog.setCallback(new WifiDialogListener(this, startTime, video, callback));
      dialog.show();
    }
  }

  /**
   * Any click finishes the activity through NoNetDialogListener, so nothing loads.
   */
  private void showNoNetworkDialog()
  {
    ConfirmDialog dialog = new ConfirmDialog(this.activity, null, this.activity.getResources().getString(R.string.exception_dialog_no_net), this.activity.getResources().getString(R.string.exception_dialog_default_button_confrim));
    dialog.setCallback(new NoNetDialogListener(this));
    dialog.show();
  }

  /**
   * The UI type is copied into playerInfo before event 2 goes out; event 2 is emitted only while
   * isLoaded is false, and the proxy handles it by storing the payload and notifying the listener.
   */
  public void loadVideoDetailInfo(VideoInfo video)
  {
    Logger.logInfo("loadVideoDetailInfo:" + video);
    this.currentVideo = video;
    if (this.currentVideo != null)
      this.playerInfo.setUiType(this.currentVideo.getUiType());
    if ((video != null) && (this.playerInfo != null) && (!isLoaded()))
      this.eventChain.consume(Event.create(2, video));
  }

  public void setListener(PlayerEventListener eventListener)
  {
    this.listener = eventListener;
  }

  /**
   * Each control method only emits an event; the handlers in the chain do the work.
   */
  public void stopPlayback()
  {
    this.eventChain.consume(Event.create(20003, Boolean.valueOf(true)));
  }

  public void pausePlayback()
  {
    this.eventChain.consume(Event.create(10001, Boolean.valueOf(true)));
  }

  public void resumePlayback()
  {
    this.eventChain.consume(Event.create(10000));
  }

  public void onPagePaused()
  {
    this.eventChain.consume(Event.create(20006));
  }

  /**
   * When playback was active, the network is checked again and ResumePlayCallback emits 20011 if
   * the load is allowed; 20005 is sent afterwards either way.
   */
  public void onPageResumed()
  {
    if (this.playerInfo.isPlaybackActive())
      checkNetworkAndLoad(this.currentVideo, new ResumePlayCallback(this));
    if (this.eventChain != null)
      this.eventChain.consume(Event.create(20005));
  }

  /**
   * 20001 goes out before the receiver is unregistered; PlayerArbiter reacts to it by
   * unregistering its screen receiver. Clearing the listener stops later callbacks.
   */
  public void release()
  {
    this.eventChain.consume(Event.create(20001));
    NetworkStatusReceiver.unregister(this.activity, this.networkReceiver);
    this.listener = null;
  }

  public boolean isLoaded()
  {
    return this.playerInfo.isError();
  }

  public boolean isPlaybackActive()
  {
    // Returns false when playerInfo is null, since event 6 replaces the field with whatever
    // payload it carries.
    return this.playerInfo != null ? this.playerInfo.isPlaying() : false;
  }

  public boolean isPlaybackPaused()
  {
    return this.playerInfo != null ? this.playerInfo.isPaused() : false;
  }

  @Override
  public boolean onGiftSent(Event event)
  {
    // Events are handled by type, and unlisted types are ignored. Events 11, 12, 102 and 20300
    // clear the full-screen flag; 101 and 20000 set it.
    switch (event.getType())
    {
    case 2:
      this.currentVideo = ((VideoInfo)event.getPayload());
      if (this.listener != null)
        this.listener.onVideoInfoUpdated(this, this.currentVideo);
      break;
    case 6:
      this.playerInfo = ((PlayerInfo)event.getPayload());
      if (this.listener != null)
        this.listener.onPlayerInfoChanged(this, this.playerInfo);
      break;
    case 11:
      this.playerInfo.setFullScreen(false);
      if (this.listener != null)
        this.listener.onVideoCompleted(this, (VideoInfo)event.getPayload());
      break;
    case 12:
      this.playerInfo.setFullScreen(false);
      break;
    case 101:
      this.playerInfo.setFullScreen(true);
      break;
    case 102:
      this.playerInfo.setFullScreen(false);
      break;
    case 10002:
      // Needs currentVideo to be set and a Long payload, or this line throws.
      RemindReporter.reportSeek(this.currentVideo.getVid(), ((Long)event.getPayload()).longValue());
      break;
    case 10004:
      // Re-emits 20003 with no payload before telling the listener that the player was reset.
      this.eventChain.consume(Event.create(20003));
      if (this.listener != null)
        this.listener.onPlayerReset(this);
      break;
    case 10010:
      // Definition switches go straight to the player wrapper with the current video, not through
      // the chain.
      this.playerController.switchDefinition(this.currentVideo, (VideoDefinition)event.getPayload());
      break;
    case 10011:
      if (this.listener != null)
        this.listener.onPlayerEvent(this, (VideoDefinition)event.getPayload());
      break;
    case 10014:
      if (this.listener != null)
        this.listener.onVideoChanged(this, (VideoInfo)event.getPayload());
      break;
    case 10028:
      if (this.currentVideo != null)
      {
        // The cache key depends on play type: live uses the play URL and VOD uses the vid, while
        // other types keep the initial value. The entry is deleted before loadVideo runs again.
        String cacheKey = "";
        if (this.currentVideo.getPlayType() == VideoPlayType.TYPE_LIVE)
          cacheKey = this.currentVideo.getPlayUrl();
        else if (this.currentVideo.getPlayType() == VideoPlayType.TYPE_VOD)
          cacheKey = this.currentVideo.getVid();
        PlayerCacheManager.getInstance().deleteVideoCache(cacheKey);
        loadVideo(this.currentVideo);
      }
      // Runs even with no current video, but loadLiveDetail does nothing then.
      loadLiveDetail();
      break;
    case 10301:
      if (this.listener != null)
        this.listener.onAdEvent(this, (VideoFlagsHolder)event.getPayload());
      break;
    case 20000:
      this.playerInfo.setFullScreen(true);
      break;
    case 20300:
      this.playerInfo.setFullScreen(false);
      if (this.listener != null)
        this.listener.onVideoCompleted(this, null);
      break;
    default:
      break;
    }
    return false;
  }

  /**
   * The listener is added after the request starts, and onLoadFinish removes it again.
   */
  private void loadLiveDetail()
  {
    if (this.currentVideo != null)
    {
      this.liveDetailModel.requestDetail(this.currentVideo.getPid());
      this.liveDetailModel.addListener(this);
    }
  }

  /**
   * On success the detail is mapped into currentVideo and loadVideoDetailInfo can re-emit event 2.
   * On failure a toast with the error code is shown unless the UI type is CONCERT_REMIND. The
   * listener is removed for any model.
   */
  @Override
  public void onLoadFinish(BaseDataModel model, int errCode, boolean isRefresh, boolean hasMore)
  {
    if ((model instanceof LiveDetailModel))
    {
      if ((errCode == 0) && (this.currentVideo != null))
      {
        VideoInfoMapper.fromLiveDetail(this.currentVideo, (LiveDetailModel)model);
        loadVideoDetailInfo(this.currentVideo);
      }
      else
      {
        Logger.logError("BaseVideoPlayerProxy", "get liveResponse failed!errCode:" + errCode);
        if ((this.currentVideo != null) && (this.currentVideo.getUiType() != PlayerViewUIType.CONCERT_REMIND))
          ToastUtils.showShort(BroadcastApplication.getAppContext(), BroadcastApplication.getAppContext().getResources().getString(R.string.player_get_video_info_failed) + errCode);
      }
    }
    this.liveDetailModel.removeListener(this);
  }

  /**
   * Acts only when playback is active or paused, the video is not a local file and the network
   * type differs from the last one seen; lastNetworkType is updated in every case. Example: while
   * playing, a non-wifi type arrives, so playback pauses and loadWithWifiCheck runs with
   * AutoPlayCallback, which resumes if the load is allowed. A paused video is not paused again but
   * still goes through that check. A change back to "wifi" sends 30004 with false and does not
   * resume.
   */
  @Override
  public void onResult(String networkType)
  {
    // Runs before the checks below, which read the APN through ApnUtil.
    ApnUtil.checkNetworkChange(BroadcastApplication.getAppContext());
    if (((isPlaybackActive()) || (isPlaybackPaused())) && (this.currentVideo != null) && (this.currentVideo.getPlayType() != VideoPlayType.TYPE_LOCAL_FILE) && ((this.lastNetworkType == null) || (!this.lastNetworkType.equals(networkType))))
    {
      if ((isPlaybackActive()) && (!networkType.equals("wifi")))
      {
        Logger.logInfo("BaseVideoPlayerProxy", "pause!net work change!" + networkType);
        pausePlayback();
      }
      if (networkType.equals("wifi"))
      {
        if (this.eventChain != null)
          this.eventChain.consume(Event.create(30004, Boolean.valueOf(false)));
      }
      else if (this.playerController != null)
      {
        loadWithWifiCheck(this.currentVideo, new AutoPlayCallback(this));
      }
    }
    this.lastNetworkType = networkType;
  }

  @Override
  public void onFinish()
  {
    ApnUtil.checkNetworkChange(BroadcastApplication.getAppContext());
  }
}
