package com.tencent.ads.service;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One voice interaction for an oid, serialized into the report's "voice" array.
 */
public class AdMonitor$Voice {
  final AdMonitor monitor;

  public long oid;
  public int action;
  public long tokenCost;
  public int tryCount;
  public int sucCount;

  public boolean isExist;
  public int defaultConf;

  public long startTIme;
  public ArrayList<AdMonitor$VoicePerformance> performences;
  public AdMonitor$VoicePerformance curPerform;

  public AdMonitor$Voice(AdMonitor monitor) {
    this.monitor = monitor;

    this.isExist = false;
    this.sucCount = 0;
    this.tryCount = 0;
    // Reported as 70 unless it is changed.
    this.defaultConf = 70;
    this.tokenCost = 0L;

    this.performences = new ArrayList<AdMonitor$VoicePerformance>();
    this.curPerform = null;
  }

  /**
   * Starts a new attempt and makes it curPerform. Earlier attempts stay in the list in the order
   * they were added.
   */
  public void addPerform(long startTIme) {
    this.curPerform = new AdMonitor$VoicePerformance(this.monitor);
    this.curPerform.startTIme = startTIme;
    this.performences.add(this.curPerform);
  }

  public JSONObject toJson() {
    JSONObject result = new JSONObject();
    try {
      result.put("oid", this.oid);
      result.put("action", this.action);
      result.put("tokenCost", this.tokenCost);
      result.put("tryCount", this.tryCount);
      result.put("sucCount", this.sucCount);
      result.put("defaultConf", this.defaultConf);

      // The "perform" key is left out when no attempt was added. A JSONException returns whatever
      // was filled in so far.
      if (this.performences.size() > 0) {
        JSONArray performencesJson = new JSONArray();

        for (int i = 0; i < this.performences.size(); i++) {
          AdMonitor$VoicePerformance performence = this.performences.get(i);

          performencesJson.put(performence.toJson());
        }

        result.put("perform", performencesJson);
      }
    }
    catch (JSONException e) {
    }
    return result;
  }
}
