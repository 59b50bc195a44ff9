/*
 * Supplies extra data to the crash-report SDK through its CrashHandleListener hooks.
 * getCrashExtraData attaches the compressed tail of the cached log only when the player config's
 * crash_upload_log_keys is set and non-empty. It then attaches the log for any native crash, and
 * for a non-native crash only when the stack contains one of the comma-separated keys.
 * getCrashExtraMessage returns device summary and detail text. The remaining hooks do nothing
 * beyond returning true.
 */
package com.tencent.qqlivebroadcast.component.reporter.crash;

import android.util.Log;

import com.tencent.common.account.device.DeviceInfo;
import com.tencent.common.util.CacheWriter;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

public class CrashExtraProvider
  implements CrashHandleListener
{
  public byte[] getCrashExtraData(boolean isNative, String crashType, String crashAddress, String crashStack, int siCode, long crashTime)
  {
    int i = 0;
    String keys = MediaPlayerConfig.PlayerConfig.crash_upload_log_keys;
    // When no keys are configured, null is returned even for native crashes, so no log is
    // attached.
    if ((keys != null) && (!keys.isEmpty()))
    {
      String[] keyArray = keys.split(",");
      Boolean matched = Boolean.valueOf(false);
      int length = keyArray.length;
      // Keys are matched as plain substrings of the whole stack, and the loop stops at the first
      // hit. For example, keys "Player,Decoder" match any stack that mentions Decoder.
      for (; i < length; i++) {
        if (crashStack.contains(keyArray[i]))
        {
          matched = Boolean.valueOf(true);
          break;
        }
      }
      // native crashes always attach the log, other crashes only when the stack holds a configured key
      if (isNative ? true : matched.booleanValue()) {
        return CacheWriter.readCompressedTail(9216L);
      }
    }
    return null;
  }
  
  public String getCrashExtraMessage(boolean isNative, String crashType, String crashAddress, String crashStack, int siCode, long crashTime)
  {
    StringBuilder builder = new StringBuilder();
    try
    {
      builder.append(DeviceInfo.getSummary()).append(DeviceInfo.getDetails()).append("\n");
    }
    catch (Throwable e)
    {
      // If either device call throws, any text already appended is kept and the exception's stack
      // trace follows it.
      builder.append("\n").append(Log.getStackTraceString(e));
    }
    return builder.toString();
  }
  
  public void onCrashHandleStart(boolean isNative) {}
  
  public boolean onCrashHandleEnd(boolean isNative)
  {
    return true;
  }
  
  public boolean onCrashSaving(boolean isNative, String crashType, String crashAddress, String crashStack, int siCode, long crashTime, String userId, String javaLog, String nativeLog, String extraData)
  {
    return true;
  }
}
