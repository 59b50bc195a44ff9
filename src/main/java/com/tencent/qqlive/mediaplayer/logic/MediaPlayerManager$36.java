/*
 * Opens playback from the local cache when the manager is still in STATE_CGIING, and otherwise
 * falls through to the normal open path. The cache attempt runs only when the is_shouq config flag
 * is set and the play mode is extern_video_output, cache_video or cache_extend_video. Both cache
 * branches read and write the manager's playerState2 and cacheTaskId directly. Each sets the state
 * to STATE_IDLE before calling openMediaPlayerByUrl with the manager's stored start and end
 * positions, user info and video info. Any throwable inside the cache block is logged, and the
 * normal path is then taken.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.download.cache.CacheManager;
import com.tencent.qqlive.mediaplayer.util2.DeviceUtils;
import com.tencent.qqlive.mediaplayer.util2.Logger;

class MediaPlayerManager$36 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$36(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    // Only STATE_CGIING goes on; in any other state the run logs the state and returns without
    // opening anything.
    if (this.manager.playerState2 != MediaPlayerManager$PlayerMgrState.STATE_CGIING)
    {
      Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OpenMediaPlayer Error, state: " + String.valueOf(this.manager.playerState2));
      return;
    }
    if ((MediaPlayerConfig$PlayerConfig.is_shouq) && (this.manager.playerVideoInfo != null) && (!TextUtils.isEmpty(this.manager.playerVideoInfo.getPlayMode())) && ((this.manager.playerVideoInfo.getPlayMode().equals("extern_video_output")) || (this.manager.playerVideoInfo.getPlayMode().equals("cache_video")) || (this.manager.playerVideoInfo.getPlayMode().equals("cache_extend_video"))))
    {
      try
      {
        String cacheKey;
        // The key is vid, a dot and currentKey, so vid "abc" with currentKey "hd" gives "abc.hd".
        // A null or empty currentKey gives "abc.msd" instead.
        if (!TextUtils.isEmpty(this.manager.currentKey)) {
          cacheKey = this.manager.playerVideoInfo.getVid() + "." + this.manager.currentKey;
        } else {
          cacheKey = this.manager.playerVideoInfo.getVid() + ".msd";
        }
        if (CacheManager.getInstance().isCached(MediaPlayerConfig$PlayerConfig.cache_default_service_type, cacheKey, 1))
        {
          this.manager.playerState2 = MediaPlayerManager$PlayerMgrState.STATE_IDLE;
          // When the key is already cached, the URL comes from the existing cacheTaskId and no new
          // cache play task is started.
          String str = CacheManager.getInstance().getPlayUrl(this.manager.cacheTaskId);
          this.manager.openMediaPlayerByUrl(this.manager.context, str, this.manager.startPosition, this.manager.endPos, this.manager.userInfo, this.manager.playerVideoInfo);
          return;
        }
        // Otherwise look for a cached copy stored under another definition
        if ((!DeviceUtils.isNetworkAvailable(this.manager.context)) && (DefinitionNameMapper.getDefinitionNames() != null) && (DefinitionNameMapper.getDefinitionNames().size() > 0))
        {
          // This loop runs only offline with a non-empty definition list. It tries each definition
          // name in list order and plays the first one found cached, starting a new cache play
          // task and storing its id before asking for the URL.
          for (int i = 0; i < DefinitionNameMapper.getDefinitionNames().size(); i++)
          {
            String definitionKey = this.manager.playerVideoInfo.getVid() + "." + (String)DefinitionNameMapper.getDefinitionNames().get(i);
            if (CacheManager.getInstance().isCached(MediaPlayerConfig$PlayerConfig.cache_default_service_type, definitionKey, 1))
            {
              this.manager.playerState2 = MediaPlayerManager$PlayerMgrState.STATE_IDLE;
              this.manager.cacheTaskId = CacheManager.getInstance().startPlay(MediaPlayerConfig$PlayerConfig.cache_default_service_type, MediaPlayerConfig$PlayerConfig.preload_default_url, 1, definitionKey, 0L, 0);
              String url = CacheManager.getInstance().getPlayUrl(this.manager.cacheTaskId);
              this.manager.openMediaPlayerByUrl(this.manager.context, url, this.manager.startPosition, this.manager.endPos, this.manager.userInfo, this.manager.playerVideoInfo);
              return;
            }
          }
        }
      }
      catch (Throwable t)
      {
        Logger.logThrowable("MediaPlayerMgr", t);
      }
    }
    // Reached when no cache play was attempted, nothing matching was cached, or the cache block
    // threw; access$11600 runs on the manager before continueOpenMediaPlayer.
    MediaPlayerManager.access$11600(this.manager);
    this.manager.continueOpenMediaPlayer();
  }
}
