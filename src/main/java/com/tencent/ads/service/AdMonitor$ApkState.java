package com.tencent.ads.service;

import org.json.JSONException;
import org.json.JSONObject;

public class AdMonitor$ApkState {
  public String oid;
  public String pkg;
  public String version;
  public String state;
  public static final String STATE_INSTALL = "-1";
  public static final String STATE_UPDATE = "0";
  public static final String STATE_NEW = "1";

  /**
   * Appends each field of the other state after a comma: pkg "a" merged with "b" gives "a,b". Does
   * nothing while this state is null.
   */
  public void merge(AdMonitor$ApkState appState) {
    if (this.state != null) {
      this.oid = this.oid + "," + appState.oid;
      this.pkg = this.pkg + "," + appState.pkg;
      this.version = (this.version + "," + appState.version);
      this.state = (this.state + "," + appState.state);
    }
  }

  public JSONObject toJson() {
    JSONObject result = new JSONObject();
    try {
      result.put("oid", this.oid);
      result.put("pkg", this.pkg);
      result.put("version", this.version);
      // On a JSONException the whole object becomes null, and the caller then leaves out
      // "apk_state".
      result.put("state", this.state); } catch (JSONException e) {
      result = null;
    }
    return result;
  }
}
