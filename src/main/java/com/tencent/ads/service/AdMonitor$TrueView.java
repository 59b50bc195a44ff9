package com.tencent.ads.service;

/**
 * Reported under extra.trueView only when isExist is true. Durations are sent as strings.
 */
public class AdMonitor$TrueView {
  final AdMonitor monitor;

  public boolean isExist;

  public boolean isUserClose;
  public String oid;
  public long adDuration;
  public long playDuration;

  public AdMonitor$TrueView(AdMonitor monitor) {
    this.monitor = monitor;
    this.isExist = false;
  }
}
