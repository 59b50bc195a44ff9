package com.tencent.ads.service;

import java.util.ArrayList;

/**
 * Ad selection details, written to extra.adSelector only when isExist is true.
 */
public class AdMonitor$AdSelector {
  final AdMonitor monitor;

  public boolean isExist;

  public boolean isUserSelect;
  public boolean isWeekSelect;
  public ArrayList<String> oidList;
  public String playOid;

  public AdMonitor$AdSelector(AdMonitor monitor) {
    this.monitor = monitor;
    this.isExist = false;
    this.oidList = new ArrayList<String>();
    this.playOid = "";
  }
}
