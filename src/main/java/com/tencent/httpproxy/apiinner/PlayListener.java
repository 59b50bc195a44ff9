/*
 * Callback interface through which a play manager reports stop, pause, progress, seek, range,
 * state and text events. It also asks the listener for buffered size, downloaded amount, position
 * and play state.
 */
package com.tencent.httpproxy.apiinner;

public abstract interface PlayListener
{
  public abstract long getBufferedSize();

  public abstract long getDownloaded();

  public abstract long getPosition();

  public abstract int getPlayState();
  /**
   * Open-ended event hook: an int event code, three untyped arguments and an untyped result, so
   * both sides must agree on the casts.
   */
  public abstract Object invokeEvent(int event, Object arg1, Object arg2, Object arg3);

  public abstract void onStop(int playId);

  public abstract void onInfo(int playId, VideoInfo2 videoInfo);

  public abstract void onMessage(String message);

  public abstract void onNotify(String message, int code);

  public abstract void onPause(int playId);

  public abstract void onProgress(int playId, int progress);

  public abstract void onRange(int start, int end);

  public abstract void onSeek(int position);

  public abstract void onStateEvent(int state);

  public abstract void onTextEvent(String key, String value);

  public abstract void onWarning(String warning);
}
