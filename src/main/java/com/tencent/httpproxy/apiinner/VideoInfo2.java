/*
 * Read-only view of a video's metadata: CDN id, format, DRM and pay flags, duration, file size,
 * play URL and XML texts.
 */
package com.tencent.httpproxy.apiinner;

public abstract interface VideoInfo2
{
  public abstract String getCDNID();

  public abstract int getDownloadType();

  public abstract int getDrm();

  public abstract int getDuration();

  public abstract long getFileSize();

  public abstract int getPaych();

  public abstract String getPlayClipXml();

  public abstract String getPlayClipXmlOnline();

  public abstract String getPlayURL();

  public abstract int getProgType();

  public abstract int getVideoFormat();

  /**
   * Untyped, so callers must cast the result.
   */
  public abstract Object getVideoInfo();

  public abstract String getXml();
}
