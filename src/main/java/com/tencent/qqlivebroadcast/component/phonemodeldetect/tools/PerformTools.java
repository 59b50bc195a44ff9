/*
 * Measures this process's resource use from the kernel's /proc files and from ActivityManager.
 * measureCpuUsage reads total system CPU time and this process's CPU time, sleeps, reads both
 * again, and returns the process's share of the elapsed system time as a percentage. getAppMemory
 * reports the process's private dirty memory in megabytes.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.tools;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.qqlivebroadcast.log.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class PerformTools
{
  public static int getAppMemory(Context context)
  {
    return measureAppMemory(context);
  }
  
  public static float getZeroCpuUsage()
  {
    return 0.0F;
  }
  
  public static float measureCpuUsage()
  {
    float systemStart = readSystemCpuTime();
    float processStart = readProcessCpuTime();
    try
    {
      // The sleep is the sampling window; an interrupt ends it early and the shorter window is
      // used.
      Thread.sleep(360L);
    }
    catch (Exception e) {}
    float systemEnd = readSystemCpuTime();
    // E.g. system time up 400 jiffies and process time up 20 gives 20 * 100 / 400 = 5. A failed
    // read counts as 0, and an unchanged system total divides by zero, giving NaN or infinity as a
    // float.
    float usage = (readProcessCpuTime() - processStart) * 100.0F / (systemEnd - systemStart);
    Logger.logInfo("PerformTools", "Cpu Usage " + usage);
    return usage;
  }
  
  private static long readProcessCpuTime()
  {
    long total = 0L;
    try
    {
      int pid = android.os.Process.myPid();
      BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid
          + "/stat")), 1000);
      String line = reader.readLine();
      reader.close();
      // Splitting on single spaces needs a process name without spaces, since one there shifts
      // every later index.
      String[] fields = line.split(" ");
      if ((fields != null) && (fields.length > 16))
      {
        // utime + stime + cutime + cstime of this process
        long sum = Long.parseLong(fields[13]) + Long.parseLong(fields[14]) + Long.parseLong(fields[15]);
        total = Long.parseLong(fields[16]) + sum;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Stays 0 when the file cannot be read or the line has 16 fields or fewer.
    return total;
  }
  
  private static long readSystemCpuTime()
  {
    long total = 0L;
    try
    {
      BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
      String line = reader.readLine();
      reader.close();
      String[] fields = line.split(" ");
      if ((fields != null) && (fields.length > 8))
      {
        // the aggregate "cpu" line starts with two spaces, so the jiffies begin at index 2
        long sum = Long.parseLong(fields[2]) + Long.parseLong(fields[3]) + Long.parseLong(fields[4]) + Long.parseLong(fields[6])
            + Long.parseLong(fields[5]) + Long.parseLong(fields[7]);
        // Fields 2 to 8 are user, nice, system, idle, iowait, irq and softirq, so the total
        // includes idle time and usage is measured against all elapsed CPU time.
        total = Long.parseLong(fields[8]) + sum;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return total;
  }
  
  private static int measureAppMemory(Context context)
  {
    // getTotalPrivateDirty is in kilobytes, so dividing by 1024 gives whole megabytes, truncated:
    // 150000 kB gives 146.
    int i = ((ActivityManager)context.getSystemService("activity")).getProcessMemoryInfo(new int[] { android.os.Process.myPid() })[0].getTotalPrivateDirty() / 1024;
    Logger.logInfo("PerformTools", "应用当前使用---->>>" + i);
    return i;
  }
}
