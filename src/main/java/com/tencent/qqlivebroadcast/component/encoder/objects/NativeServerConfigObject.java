/*
 * Parses a server configuration response and holds the push-stream tuning values inside it.
 * fromJson reads the JSON leniently with Gson into ServerConfigWrapper. The wrapper's data field
 * holds this class's settings, and its ipinfo field holds an IpInfo. Gson matches JSON keys to
 * field names exactly, capitals included, so renaming a field changes which key it reads. Empty
 * input or any parse error gives null.
 */
package com.tencent.qqlivebroadcast.component.encoder.objects;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.tencent.qqlivebroadcast.log.Logger;

import java.io.StringReader;

public class NativeServerConfigObject
{
  private static final String TAG = "NativeServerConfigObject";
  public String PushServerIPs;
  public int PushStreamPort;
  public int SpeedTestPort;
  public int ExceptionTimeout;
  public int JitterMinCnt;
  public int JitterMaxCnt;
  public int UploadLowSpeedCnt;
  public int UploadSuperLowSpeedCnt;
  public float LiveGoodStatus;
  public float LiveBadStatus;
  public int HdMinVideoBitrate;
  public int VideoBitrate;
  public int UploadBuffSize;
  public int UploadBuffOverloadTime;
  public int bAdjustBitrate;
  public int LiveLevel;
  public int bAudioLive;
  public int SkinSmooth;
  public int PushType;
  public float NetworkSpeedfactor;
  public String this_desc;

  public NativeServerConfigObject()
  {
    // Gson builds this class through its no-argument constructor, so a response without a
    // NetworkSpeedfactor key leaves it at 1.0 instead of 0.
    this.NetworkSpeedfactor = 1.0F;
  }

  public static ServerConfigWrapper fromJson(String json)
  {
    ServerConfigWrapper wrapper = null;
    // Empty or null input is only logged, and null is returned.
    if (TextUtils.isEmpty(json))
    {
      Logger.logDebug("NativeServerConfigObject", "json string is empty");
    }
    else
      try
      {
        json.trim();
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        wrapper = (ServerConfigWrapper)gson.fromJson(reader, ServerConfigWrapper.class);
      }
      catch (Exception e)
      {
        // The error is printed, and wrapper stays null.
        e.printStackTrace();
      }
    return wrapper;
  }

  public String toString()
  {
    // Lists most settings for logging; ExceptionTimeout, bAudioLive and this_desc are not
    // included.
    return String.format("[NativeServerConfigObject, Ips %s, jitterMinCount %d, jitterMaxCnt %d, uploadLowSpeedCnt %d, uploadSuperLowSpeedCnt %d, liveGoodStatus %f, liveBadStatus %f, iHdMinVideoBitrate %d,videoBitrate %d, uploadBuffSize %d, uploadBuffOverloadTime %d, bAdjustBitrate %d, liveLevel %d, PushType %d, NetworkSpeedfactor %f, skinSmooth %d, speedTestPort %d, pushStreamPort %d]", new Object[] { this.PushServerIPs, Integer.valueOf(this.JitterMinCnt), Integer.valueOf(this.JitterMaxCnt), Integer.valueOf(this.UploadLowSpeedCnt), Integer.valueOf(this.UploadSuperLowSpeedCnt), Float.valueOf(this.LiveGoodStatus), Float.valueOf(this.LiveBadStatus), Integer.valueOf(this.HdMinVideoBitrate), Integer.valueOf(this.VideoBitrate), Integer.valueOf(this.UploadBuffSize), Integer.valueOf(this.UploadBuffOverloadTime), Integer.valueOf(this.bAdjustBitrate), Integer.valueOf(this.LiveLevel), Integer.valueOf(this.PushType), Float.valueOf(this.NetworkSpeedfactor), Integer.valueOf(this.SkinSmooth), Integer.valueOf(this.SpeedTestPort), Integer.valueOf(this.PushStreamPort) });
  }

  /**
   * Matches the top level of the response: a return code, the caller's IP, a policy string, IP
   * location details and the settings object.
   */
  public class ServerConfigWrapper
  {
    public int ret;
    public String userIp;
    public String policy;
    public IpInfo ipinfo;
    public NativeServerConfigObject data;

    public String toString()
    {
      // The nested ipinfo and data objects are printed through their own toString methods.
      return "[ServerConfigWrapper, ret " + this.ret + ", userIp " + this.userIp + ", policy " + this.policy + ", ipinfo " + this.ipinfo + ", data " + this.data + "]";
    }
  }
}
