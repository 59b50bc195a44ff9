/*
 * Keeps three independent partial wake locks in static fields, for service, network and secondary
 * network work, each with an acquire and release pair. A lock is created lazily on its first
 * acquire and reused after that; it is acquired only if not held and released only if held. The
 * methods are static synchronized, so all six serialize on the class object. Acquire times serve
 * only to log how long a lock was held, and exceptions are printed and swallowed, so callers never
 * learn of a failure.
 */
package com.tencent.qqlivebroadcast.push.services;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.qqlivebroadcast.log.Logger;

// Partial wake locks, not reference counted, that time out after 10 seconds.
public class WakeLockUtil
{
  /**
   * Null until the first acquireServiceWakeLock call; once created it is never reset, so later
   * calls reuse the same lock object.
   */
  private static PowerManager.WakeLock serviceWakeLock = null;
  private static PowerManager.WakeLock networkWakeLock = null;
  /**
   * Written only when a lock is actually acquired, and read only by the release log line.
   */
  private static long serviceAcquireTime = 0L;
  private static long networkAcquireTime = 0L;
  private static long secondaryNetworkAcquireTime = 0L;
  private static PowerManager.WakeLock secondaryNetworkWakeLock = null;

  public static synchronized void acquireServiceWakeLock(Context context)
  {
    Logger.logDebug("[CoreService]WakeLockUtil", "启动ServiceWakeLock");
    try
    {
      // The Context is used only here, so after the first call the argument passed in has no
      // effect on which lock is used.
      if (serviceWakeLock == null)
      {
        serviceWakeLock = ((PowerManager)context.getSystemService("power")).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.tencent.qqlivebroadcast");
        serviceWakeLock.setReferenceCounted(false);
      }
      // Because a held lock is not acquired again, repeated calls do not extend the timeout:
      // acquired at 0 s and called again at 6 s, it still lapses at 10 s.
      if (serviceWakeLock.isHeld())
        return;
      Logger.logDebug("[CoreService]WakeLockUtil", "acquireServiceWakeLock");
      serviceAcquireTime = System.currentTimeMillis();
      serviceWakeLock.acquire(10000L);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static synchronized void releaseServiceWakeLock()
  {
    Logger.logDebug("[CoreService]WakeLockUtil", "释放ServiceWakeLock");
    try
    {
      // After the timed hold lapses isHeld is false, so a late release does nothing and logs no
      // duration.
      if ((serviceWakeLock != null) && (serviceWakeLock.isHeld()))
      {
        Logger.logDebug("[CoreService]WakeLockUtil", "releaseServiceWakeLock finished: " + (System.currentTimeMillis() - serviceAcquireTime));
        serviceWakeLock.release();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static synchronized void acquireNetworkWakeLock(Context context)
  {
    Logger.logDebug("[CoreService]WakeLockUtil", "启动NetWakeLock");
    try
    {
      if (networkWakeLock == null)
      {
        networkWakeLock = ((PowerManager)context.getSystemService("power")).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.tencent.qqlivebroadcast");
        networkWakeLock.setReferenceCounted(false);
      }
      if (networkWakeLock.isHeld())
        return;
      Logger.logDebug("[CoreService]WakeLockUtil", "acquireNetworkWakeLock");
      networkAcquireTime = System.currentTimeMillis();
      networkWakeLock.acquire(10000L);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static synchronized void releaseNetworkWakeLock()
  {
    Logger.logDebug("[CoreService]WakeLockUtil", "释放NetWakeLock");
    try
    {
      if ((networkWakeLock != null) && (networkWakeLock.isHeld()))
      {
        Logger.logDebug("[CoreService]WakeLockUtil", "releaseNetworkWakeLock finished: " + (System.currentTimeMillis() - networkAcquireTime));
        networkWakeLock.release();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Uses its own lock object and time field, so holding or releasing it leaves networkWakeLock
   * untouched.
   */
  public static synchronized void acquireSecondaryNetworkWakeLock(Context context)
  {
    Logger.logDebug("[CoreService]WakeLockUtil", "启动NetWakeLock");
    try
    {
      if (secondaryNetworkWakeLock == null)
      {
        secondaryNetworkWakeLock = ((PowerManager)context.getSystemService("power")).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.tencent.qqlivebroadcast");
        secondaryNetworkWakeLock.setReferenceCounted(false);
      }
      if (secondaryNetworkWakeLock.isHeld())
        return;
      Logger.logDebug("[CoreService]WakeLockUtil", "acquireNetworkWakeLock");
      secondaryNetworkAcquireTime = System.currentTimeMillis();
      secondaryNetworkWakeLock.acquire(10000L);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static synchronized void releaseSecondaryNetworkWakeLock()
  {
    Logger.logDebug("[CoreService]WakeLockUtil", "释放NetWakeLock");
    try
    {
      if ((secondaryNetworkWakeLock != null) && (secondaryNetworkWakeLock.isHeld()))
      {
        Logger.logDebug("[CoreService]WakeLockUtil", "releaseNetworkWakeLock finished: " + (System.currentTimeMillis() - secondaryNetworkAcquireTime));
        secondaryNetworkWakeLock.release();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
