package com.tencent.ads.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Timing and result of one recognition attempt within a Voice.
 */
public class AdMonitor$VoicePerformance {
  final AdMonitor monitor;

  public long startTIme;
  public long timeCost;
  public long recogCost;
  public int confidence;
  public int ret;

  public AdMonitor$VoicePerformance(AdMonitor monitor) {
    this.monitor = monitor;
  }

  public JSONObject toJson() {
    JSONObject result = new JSONObject();
    try {
      // The field startTIme is written under the key "startTime". A JSONException leaves a partly
      // filled object.
      result.put("startTime", this.startTIme);
      result.put("timeCost", this.timeCost);
      result.put("recogCost", this.recogCost);
      result.put("confidence", this.confidence);
      result.put("ret", this.ret);
    }
    catch (JSONException e) {
    }
    return result;
  }
}
