/*
 * Declares the play-manager contract that FactoryManager returns, implemented by PlayManagerImpl
 * and UrlPlayManager among others. It covers starting and stopping playback by vid, URL or live
 * program, building play URLs, querying progress, speed, errors and video info, and registering
 * listeners. Most queries take an int playId. getCurrentPlayURL, getDWType and the cookie, memory,
 * capacity and listener setters take no id.
 */
package com.tencent.httpproxy.apiinner;

import android.content.Context;

import java.util.Map;

public abstract interface IPlayManager
{
  public static final int TYPE_AUTO = 0;
  public static final int TYPE_HLS = 3;
  public static final int TYPE_HTTP = 1;

  public abstract int GetDownloadSpeed(int playId, int speedType);

  public abstract int StartPlayByUrl(int serviceType, int playType, int videoType, String playUrl, String vid, int formatId, boolean isCharge, String cookie, int startTime, int endTime, String extraInfo);

  public abstract String buildCaptureImageURLMP4(int playId, boolean isOnline);

  public abstract String buildPlayURLMP4(int playId, boolean isOnline);

  public abstract String[] buildPlayURLMP4Back(int playId);

  public abstract long getCurrentDuration(int playId);

  public abstract long getCurrentOffset(int playId);

  public abstract String getCurrentPlayURL();

  public abstract int getDWType();

  public abstract int getDlnaUrl(int serviceType, String vid, String format, String cookie, boolean isCharge, boolean isDrm, String extraInfo, Map<String, String> params);

  public abstract int getErrorCode(int playId);

  public abstract TimecostReport getTimecostReport(int playId);

  public abstract long getTotalOffset(int playId);

  public abstract VideoInfo2 getVideoInfo(int playId);

  public abstract boolean isLocalVideo(int playId);

  public abstract boolean isPermitForceOnline(int playId);

  public abstract boolean isOfflineRecord(String vid, String format);

  public abstract void setServerConfig(String config);

  public abstract void pauseDownloadOn3G();

  public abstract void prepareMP4(int playId);

  public abstract void resumeDownloadOn3G();

  /**
   * The three listener setters take AdvDownloadListener, PlayListener and PrepareListener.
   * PrepareListener declares no methods, so it carries no callbacks of its own.
   */
  public abstract void setAdvDownloadListener(AdvDownloadListener listener);

  public abstract void setCookie(String cookie);

  public abstract int setErrorCode(int playId, int errorCode);

  public abstract int setLiveLibraryPath(String path);

  public abstract void setMaxUseMemory(int maxMemory);

  /**
   * Unlike the other start and next-video calls, this one takes a Context, plus start and skip-end
   * positions as longs.
   */
  public abstract int setNextVid(Context context, String vid, String format, boolean isCharge, boolean isDrm, long startPosition, long skipEnd);

  public abstract int setNextVidByUrl(int serviceType, int playType, String playUrl, String vid, int formatId, boolean isCharge, String cookie, String extraInfo);

  public abstract void setOpenApi(String appId, String openId, String accessToken, String openKey);

  public abstract void setPlayCapacity(int capacity);

  public abstract void setPlayListener(PlayListener listener);

  public abstract void setPrepareListener(PrepareListener listener);

  /**
   * Declares Exception, so each caller must catch or propagate it.
   */
  public abstract String startAdvPlay(String url)
    throws Exception;

  public abstract int startLivePlay(String programId, String streamId, String cookie, int formatId, String extraInfo);

  /**
   * This is the only method here that declares Throwable, so callers must catch Throwable itself
   * or rethrow it; catching Exception is not enough.
   */
  public abstract int startOnlineOrOfflinePlay(int serviceType, String vid, String format, String cookie, boolean isCharge, boolean isDrm, int startPosition, Map<String, String> params)
    throws Throwable;

  public abstract void stopLivePlay(int playId);

  public abstract void stopPlay(int playId);
}
