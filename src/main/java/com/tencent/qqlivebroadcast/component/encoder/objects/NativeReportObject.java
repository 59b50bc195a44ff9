/*
 * Builds a report record from a JSON string and then fills several fields with values measured on
 * the device. fromJson parses the text leniently with Gson into this class and logs the result. It
 * sets userIP from the local address only when the JSON left that field empty. After that, it
 * replaces the SDK version, CPU, memory and battery fields. Any failure is logged, and the method
 * returns null or whatever object had been built up to that point.
 */
package com.tencent.qqlivebroadcast.component.encoder.objects;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.encoder.base.NativeEncoder;
import com.tencent.qqlivebroadcast.component.phonemodeldetect.tools.PerformTools;
import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.io.StringReader;

public class NativeReportObject
  extends ReportBean
{
  public long code;
  public String description;
  public String appId;
  public String uid;
  public String pid;
  public String appVersion;
  public int type;
  public int streamID;
  public String server;
  public String userIP;
  public long videoCaptureCount;
  public int videoAbandonCount;
  public long videoEncodeCount;
  public int videoLiveCount;
  public long audioCaptureCount;
  public long audioEncodeCount;
  public int audioLiveCount;
  public int audioLiveTotalDuration;
  public int bufDataDuration;
  public int videoBufferCount;
  public int audioBufferCount;
  public int bufOverflowRatio;
  public int bufDiscardTotalDuration;
  public int discardDurationRatio;
  public int lowDelay;
  public int paddingStreamCount;
  public int audioBackupBufferCount;
  public int videoBackupBufferCount;
  public int videoBackupAbandonCount;
  public int audioEncPkgRatio;
  public int videoEncPkgRatio;
  public int socketSendDataCount;
  public int uploadSpeed;
  public int uploadBufferDiscardCount;
  public int networkSwitchCount;
  public int reconnectCount;
  public int audioLiveDurationRatio;
  public int audioBitrate;
  public int videoBitrate;
  public int videoFps;
  public String videoResolution;
  public String device;
  public String systemVersion;
  public String sdkVersion;
  public int networkType;
  public int cpuUsage;
  public int memoryUsage;
  public int batteryUsage;
  public long appLocalTime;
  public long audioCaptureTimestamp;
  public long videoCaptureTimestamp;

  public static NativeReportObject fromJson(String json)
  {
    NativeReportObject reportObject = null;
    // Null or empty input skips parsing, and the method returns null.
    if (!TextUtils.isEmpty(json))
    {
      json.trim();
      Gson gson = new Gson();
      JsonReader reader = new JsonReader(new StringReader(json));
      // Lenient mode lets Gson accept JSON that strict parsing would reject.
      reader.setLenient(true);
      try
      {
        try
        {
          reportObject = (NativeReportObject)gson.fromJson(reader, NativeReportObject.class);
          Logger.logDebug(reportObject.toString());
          // The local address is used only when the JSON gave no IP or an empty one.
          if (TextUtils.isEmpty(reportObject.userIP))
            reportObject.userIP = NetworkUtils.getLocalIpAddress();
          reportObject.sdkVersion = NativeEncoder.getVersion();
          // The cast drops any fractional part of the measured value.
          reportObject.cpuUsage = ((int)PerformTools.measureCpuUsage());
          reportObject.memoryUsage = PerformTools.getAppMemory(BroadcastApplication.getAppContext());
          reportObject.batteryUsage = ((int)PerformTools.getZeroCpuUsage());
        }
        catch (Exception e)
        {
          // If parsing itself fails, reportObject is still null here. If a later measurement call
          // fails, the parsed object is returned with only the fields set so far.
          Logger.logError(e);
          return reportObject;
        }
      }
      catch (Throwable t)
      {
        // other throwables are logged too; whatever was filled in so far is returned
        Logger.logError(t);
      }
    }
    return reportObject;
  }
}
