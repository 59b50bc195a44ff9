/*
 * AdMonitor gathers statistics for one ad request into a Hashtable of report fields and builds a
 * single JSON report from them. Callers run init when a request starts, feed values through the
 * setters while the ad loads and plays, and then call toJsonObject or toString. The nested
 * AdSelector, TrueView, Voice/VoicePerformance and ApkState holders carry optional sections that
 * go into the report only when they are flagged or present. getAndSetIsReport swaps a reported
 * flag under the instance lock, so callers can check and mark a request as reported in one step.
 */
package com.tencent.ads.service;

import android.text.TextUtils;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.VideoCacheStat;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.AdVideoCache;
import com.tencent.ads.utility.SystemUtil;
import com.tencent.ads.utility.Utils;
import com.tencent.ads.view.ErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdMonitor {
  
  private static final String ADTYPE = "adtype";
  private static final String SUFFIX = ",";

  /**
   * Report fields keyed by their JSON names. Hashtable synchronizes each put, and it rejects null
   * keys and values, so the string setters skip null or empty input before putting.
   */
  private Map<String, Object> dataMap = new Hashtable<String, Object>();
  private String requestId;
  /**
   * Highest index in adItemStats that gets reported; entries after it are left out of the summary.
   */
  private int currentAdIndex;
  /**
   * Base time for adtt. init sets it to the current time, and setStartReqTime can override it.
   */
  private long startReqTime;
  /**
   * Zero until setStartFbt runs; setFbt relies on this to do nothing before buffering has started.
   */
  private long startFbt;
  private boolean isReported;
  private String dataStr;
  private Map<String, String> extraParam;

  /**
   * offline and live keep their defaults of "0" unless set, and toJsonObject writes both on every
   * call.
   */
  private String offline = "0";
  
  private String live = "0";

  private AdMediaItemStat[] adItemStats;
  private VideoCacheStat videoCacheStat;

  public AdSelector adSelector = new AdSelector(this);
  public TrueView trueView = new TrueView(this);
  
  public AdMonitor() {
    if (Boolean.FALSE)
      System.out.println(Hack.class);
  }

  /**
   * Returns the previous flag and stores the new one in one synchronized step. If two threads each
   * pass true, the first sees false and the second sees true.
   */
  public synchronized boolean getAndSetIsReport(boolean isReport) {
    boolean isReported = this.isReported;
    this.isReported = isReport;
    return isReported;
  }
  
  /**
   * Resets only the per-request counters and stats. dataMap, voices, requestId, extraParam,
   * apkState, adSelector and trueView keep whatever values they already hold.
   */
  public void init() {
    startReqTime = System.currentTimeMillis();

    adItemStats = null;
    currentAdIndex = 0;

    videoCacheStat = null;

    isReported = false;
  }
  
  public String getRequestId() {
    return requestId;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;

    // If reading the user data throws, the exception is swallowed and dataStr keeps its previous
    // value.
    try {
      dataStr = Utils.getUserData(requestId);
    } catch (Throwable t) {

    }
  }

  public void setSoid(String soid) {
    if (!TextUtils.isEmpty(soid)) {
      dataMap.put("soid", soid);
    }
  }
  
  public void setVid2aid(long id) {
    dataMap.put("vid2aid", String.valueOf(id));
  }
  
  public void setAid2oid(long id) {
    dataMap.put("aid2oid", String.valueOf(id));
  }
  
  public void setOid2url(long id) {
    dataMap.put("oid2url", String.valueOf(id));
  }
  
  public void setMerge(String merge) {
    if (!TextUtils.isEmpty(merge)) {
      dataMap.put("merged", merge);
    }
  }
  
  public void setOid2img(long id) {
    dataMap.put("oid2img", String.valueOf(id));
  }

  /**
   * The flag is stored as "1" or "0", the same encoding setPreLoad uses.
   */
  public void setIsskip(boolean isSkip) {
    if (isSkip) {
      dataMap.put("isskip", "1");
    } else {
      dataMap.put("isskip", "0");
    }
  }
  
  public void setAid(String adId) {
    if (!TextUtils.isEmpty(adId)) {
      dataMap.put("adid", adId);
    }
  }

  public void setPu(int pu) {
    dataMap.put("pu", String.valueOf(pu));
  }
  
  public void setExtraParam(Map<String, String> extraParam) {
    this.extraParam = extraParam;
  }

  public void setPreLoad(boolean preload) {
    if (preload) {
      dataMap.put("preload", "1");
    } else {
      dataMap.put("preload", "0");
    }
  }

  public void setMovieId(String movieId) {
    if (!TextUtils.isEmpty(movieId)) {
      dataMap.put("mvid", movieId);
    }
  }

  public void setCoverid(String coverid) {
    if (!TextUtils.isEmpty(coverid)) {
      dataMap.put("coverid", coverid);
    }
  }

  public void setTpid(String tpid) {
    if (!TextUtils.isEmpty(tpid)) {
      dataMap.put("tpid", tpid);
    }
  }
  
  public void setVideoDuration(long duration) {
    dataMap.put("videoDuration", String.valueOf(duration));
  }
  
  /**
   * Utils.getAdType turns the numeric type into the report value. A null or empty result leaves
   * any earlier adtype entry in place.
   */
  public void setAdType(int adtype, boolean isAllowReset) {
    String type = Utils.getAdType(adtype, isAllowReset);
    if (!TextUtils.isEmpty(type)) {
      dataMap.put(ADTYPE, type);
    }
  }
  
  /**
   * errorCode must not be null, because its code is read directly.
   */
  public void setErrorCode(ErrorCode errorCode) {
    dataMap.put("errorcode", String.valueOf(errorCode.getCode()));
  }

  public void setStartReqTime(long time) {
    startReqTime = time;
  }

  public void setStartFbt() {
    startFbt = System.currentTimeMillis();
  }

  /**
   * Records the time to first buffer once per monitor. For example, startFbt=1000 and a current
   * time of 1350 store "350", and later calls change nothing because videofbt already exists.
   */
  public void setFbt() {
    if (startFbt <= 0)
      return;
    if (dataMap.containsKey("videofbt"))
      return;
    long fbt = System.currentTimeMillis() - startFbt;
    dataMap.put("videofbt", String.valueOf(fbt));
  }
  
  /**
   * 设置广告时间，广告请求，到播放完成广告的过程中所花费的时间
   */
  public void setFinishPlayTime(long finishPlayTime) {
    // Measured from startReqTime. For example, a start of 10000 and a finish of 25000 store
    // "15000".
    long adtt = finishPlayTime - startReqTime;
    dataMap.put("adtt", String.valueOf(adtt));
  }
  
  public void setAdQualityArray(AdMediaItemStat[] adItemStats) {
    this.adItemStats = adItemStats;
  }

  public void setCurrentAdIndex(int currentAdIndex) {
    this.currentAdIndex = currentAdIndex;
  }

  public void setOffline(String offline) {
    this.offline = offline;
  }

  /**
   * Entries overwrite existing keys of the same name, including ones written by the named setters.
   */
  public void setOtherInfo(Map<String, String> otherInfo) {
    if (otherInfo != null) {
      dataMap.putAll(otherInfo);
    }
  }
  
  /**
   * Builds a comma-separated list of oids: addOid("a") then addOid("b") gives "a,b". Duplicates
   * are kept.
   */
  public void addOid(String oid)
  {
    Object value = dataMap.get("oid");
    if(value != null)
    {
      dataMap.put("oid", value + SUFFIX + oid);
    } else {
      dataMap.put("oid", oid);
    }
    
  }

  /**
   * Created lazily, so the videoCache section appears in the report only after this has been
   * called since init.
   */
  public VideoCacheStat getVideoCacheStat() {
    if (videoCacheStat == null) {
      videoCacheStat = new VideoCacheStat();
    }
    return videoCacheStat;
  }
  
  private ApkState apkState;

  public void setApkState(ApkState appState) {
    apkState = appState;
  }
  
  public void setLive(int liveState){
    live =String.valueOf(liveState);
  }

  public Voice curVoice;
  public ArrayList<Voice> voices = new ArrayList<Voice>();

  /**
   * The new Voice becomes curVoice and is appended to voices. Callers then fill in its fields
   * through curVoice.
   */
  public void addVoiceItem(long oid) {
    curVoice = new Voice(this);
    curVoice.oid = oid;
    voices.add(curVoice);
  }

  public JSONObject toJsonObject() {
    JSONObject result;
    try {
      result = new JSONObject();
      JSONArray mediaItemStatArray = null;

      // Combines the per-item stats into comma-separated dataMap fields, and also keeps one JSON
      // object per item for mediaItemsStat.
      if (adItemStats != null && adItemStats.length > 0) {
        mediaItemStatArray = new JSONArray();

        StringBuilder vttBuilder = new StringBuilder();
        StringBuilder vptBuilder = new StringBuilder();
        StringBuilder pageViewCostBuilder = new StringBuilder();
        StringBuilder pageLoadCostBuilder = new StringBuilder();
        StringBuilder vidBuilder = new StringBuilder();

        int index = 0;

        for (AdMediaItemStat adItem : adItemStats) {
          if (adItem != null) {
            // index advances for null entries too, so it always matches the array position. With
            // currentAdIndex=1 and three items, only the first two are reported, and videott
            // becomes, for example, "t0,t1".
            if (index <= currentAdIndex) {
              vttBuilder.append(adItem.getVideott()).append(SUFFIX);
              vptBuilder.append(adItem.getVideopt()).append(SUFFIX);
              pageViewCostBuilder.append(adItem.getPageViewCost()).append(SUFFIX);
              // pageloadcost gets a 0 for every reported item, whatever the item holds.
              pageLoadCostBuilder.append(0).append(SUFFIX);
              vidBuilder.append(adItem.getVid()).append(SUFFIX);

              JSONObject json = adItem.toJsonObject();
              if (json != null) {
                mediaItemStatArray.put(json);
              }
            }
          }
          ++index;
        }

        // Each builder ends with a trailing comma, which is removed here. An empty builder stays
        // empty.
        if (vttBuilder.length() > 0) vttBuilder.deleteCharAt(vttBuilder.length() - 1);
        if (vptBuilder.length() > 0) vptBuilder.deleteCharAt(vptBuilder.length() - 1);
        if (pageViewCostBuilder.length() > 0) pageViewCostBuilder.deleteCharAt(pageViewCostBuilder.length() - 1);
        if (pageLoadCostBuilder.length() > 0) pageLoadCostBuilder.deleteCharAt(pageLoadCostBuilder.length() - 1);
        if (vidBuilder.length() > 0) vidBuilder.deleteCharAt(vidBuilder.length() - 1);

        // 汇总到adstat中
        dataMap.put("videopt", vptBuilder.toString());
        dataMap.put("videott", vttBuilder.toString());
        dataMap.put("pageviewcost", pageViewCostBuilder.toString());
        dataMap.put("pageloadcost", pageLoadCostBuilder.toString());
        dataMap.put("vid", vidBuilder.toString());
      }
      
      // These fields are written on every call, so each report carries the latest values.
      dataMap.put("offline", offline);
      dataMap.put("live", live);
      dataMap.put("adaptor", AdConfig.getInstance().getAdaptor());

      JSONObject adStatJson = null;
      // Hashtable synchronizes on itself, so holding its lock keeps concurrent puts from changing
      // the map while it is copied.
      synchronized (dataMap) {
        adStatJson = new JSONObject(new HashMap<String, Object>(dataMap));
      }

      JSONObject extra = new JSONObject();
      // Each optional section goes into extra only when its isExist flag is set. Booleans are
      // written as "Y" or "N".
      if (adSelector.isExist) {
        JSONObject adSelectJson = new JSONObject();
        String user_select = adSelector.isUserSelect ? "Y" : "N";
        String week_select = adSelector.isWeekSelect ? "Y" : "N";

        adSelectJson.put("user_select", user_select);
        adSelectJson.put("week_select", week_select);
        adSelectJson.put("oids", TextUtils.join(",", adSelector.oidList));
        adSelectJson.put("play_oid", adSelector.playOid);
        extra.put("adSelector", adSelectJson);
      }

      if (trueView.isExist) {
        JSONObject trueViewJson = new JSONObject();
        String isUserClose = trueView.isUserClose ? "Y" : "N";

        trueViewJson.put("user_close", isUserClose);
        trueViewJson.put("oid", trueView.oid);
        trueViewJson.put("adDuration", String.valueOf(trueView.adDuration));
        trueViewJson.put("playDuration", String.valueOf(trueView.playDuration));
        extra.put("trueView", trueViewJson);
      }

      adStatJson.put("extra", extra);

      // apkState is read once into a local, so the null check and the use see the same object even
      // if setApkState runs in between.
      ApkState currentApkState = apkState;
      if (currentApkState != null) {
        JSONObject apkStateJson = currentApkState.toJson();
        if (apkStateJson != null) {
          adStatJson.put("apk_state", apkStateJson);
        }
      }
      
      if (mediaItemStatArray != null && mediaItemStatArray.length() > 0) {
        result.put("mediaItemsStat", mediaItemStatArray);
      }
      result.put("adStat", adStatJson);
      result.put("data", dataStr);
      result.put("configversion", AdConfig.getInstance().getVersion());
      result.put("pf", SystemUtil.getPf());
      result.put("appversion", SystemUtil.getAppVersionCode());
      result.put("chid", AdSetting.getChid());

      // Voice entries are serialized in the order they were added.
      if (voices.size() > 0) {
        JSONArray voiceArray = new JSONArray();

        for (int index = 0; index < voices.size(); index++) {
          Voice voice = voices.get(index);
          voiceArray.put(voice.toJson());
        }

        result.put("voice", voiceArray);
      }

      // The cache totals are refreshed from AdVideoCache at serialization time, not when the stat
      // was created.
      if (videoCacheStat != null) {
        videoCacheStat.setTotalNumber(AdVideoCache.getTotalNumber());
        videoCacheStat.setOldestCacheTimestamp(AdVideoCache.getOldestCacheTimestamp());
        result.put("videoCache", videoCacheStat.toJson());
      }

      // The caller's map is copied so the null key can be dropped without changing it. If nothing
      // is left, appExtParam is not added.
      if (extraParam != null) {
        HashMap<String, String> extraParamMap = new HashMap<String, String>(extraParam);
        if (extraParamMap.containsKey(null)) {
          extraParamMap.remove(null);
        }
        if (extraParamMap.size() > 0) {
          result.put("appExtParam", new JSONObject(extraParamMap));
        }
      }
    } catch (Exception e) {
      result = null;
      e.printStackTrace();
    }
    return result;
  }

  @Override
  public String toString() {
    // Because toJsonObject returns null on failure, this call throws a NullPointerException in
    // that case.
    return toJsonObject().toString();
  }

  /**
   * Ad choice details. They reach the report only when isExist is true, with oidList joined by
   * commas.
   */
  public static class AdSelector {
    final AdMonitor monitor;

    public boolean isExist;

    public boolean isUserSelect;
    public boolean isWeekSelect;
    public ArrayList<String> oidList;
    public String playOid;

    public AdSelector(AdMonitor monitor) {
      this.monitor = monitor;
      this.isExist = false;
      this.oidList = new ArrayList<String>();
      this.playOid = "";
    }
  }

  /**
   * Skippable-ad details. They reach the report only when isExist is true, with both durations
   * written as strings.
   */
  public static class TrueView {
    final AdMonitor monitor;

    public boolean isExist;

    public boolean isUserClose;
    public String oid;
    public long adDuration;
    public long playDuration;

    public TrueView(AdMonitor monitor) {
      this.monitor = monitor;
      this.isExist = false;
    }
  }

  /**
   * Voice interaction stats for one ad oid. Counters start at zero, and each attempt's timing is
   * kept in performences.
   */
  public static class Voice {
    final AdMonitor monitor;

    public long oid;
    public int action;
    public long tokenCost;
    public int tryCount;
    public int sucCount;

    public boolean isExist;
    public int defaultConf;

    public long startTIme;
    public ArrayList<VoicePerformance> performences;
    public VoicePerformance curPerform;

    public Voice(AdMonitor monitor) {
      this.monitor = monitor;

      this.isExist = false;
      this.sucCount = 0;
      this.tryCount = 0;
      this.defaultConf = 70;
      this.tokenCost = 0L;

      this.performences = new ArrayList<VoicePerformance>();
      this.curPerform = null;
    }

    /**
     * Starts a new attempt. It becomes curPerform and is appended, so later fields are set on the
     * newest attempt.
     */
    public void addPerform(long startTIme) {
      this.curPerform = new VoicePerformance(this.monitor);
      this.curPerform.startTIme = startTIme;
      this.performences.add(this.curPerform);
    }

    /**
     * A JSONException is swallowed and the object built so far is returned. The perform array is
     * added only when at least one attempt exists.
     */
    public JSONObject toJson() {
      JSONObject result = new JSONObject();
      try {
        result.put("oid", this.oid);
        result.put("action", this.action);
        result.put("tokenCost", this.tokenCost);
        result.put("tryCount", this.tryCount);
        result.put("sucCount", this.sucCount);
        result.put("defaultConf", this.defaultConf);

        if (this.performences.size() > 0) {
          JSONArray performencesJson = new JSONArray();

          for (int i = 0; i < this.performences.size(); i++) {
            VoicePerformance performence = this.performences.get(i);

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

  public static class VoicePerformance {
    final AdMonitor monitor;

    public long startTIme;
    public long timeCost;
    public long recogCost;
    public int confidence;
    public int ret;

    public VoicePerformance(AdMonitor monitor) {
      this.monitor = monitor;
    }

    public JSONObject toJson() {
      JSONObject result = new JSONObject();
      try {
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

  /**
   * Install state of an app promoted by an ad. Fields may hold comma-joined values after merge.
   */
  public static class ApkState {
    public String oid;
    public String pkg;
    public String version;
    public String state;
    public static final String STATE_INSTALL = "-1";
    public static final String STATE_UPDATE = "0";
    public static final String STATE_NEW = "1";

    /**
     * Appends each field of appState after a comma, but only when this.state is already set;
     * otherwise the call does nothing. For example, state "1" merged with "0" gives "1,0".
     * appState must not be null.
     */
    public void merge(ApkState appState) {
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
        // On a JSONException this returns null, and toJsonObject then leaves out apk_state.
        result.put("state", this.state); } catch (JSONException e) {
        result = null;
      }
      return result;
    }
  }
}
