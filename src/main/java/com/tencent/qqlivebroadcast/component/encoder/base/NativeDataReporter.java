/*
 * Queues diagnostic reports from camera and native code for one background ReportThread, which
 * sends them as analytics events. Each report method starts the thread if needed, builds a
 * NativeReportObject, wraps it in a ReportItem2, appends it to pendingReports under lock and calls
 * notifyAll. The list, lock, running flag and counter are package-visible statics shared with
 * ReportThread. shutdown clears running and wakes the thread so it can leave its loop.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

import android.os.Build;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.component.encoder.objects.NativeReportObject;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class NativeDataReporter
{
  static int reportCount = 0;
  /**
   * FIFO queue: producers append at the end and ReportThread removes index 0, both only while
   * holding lock.
   */
  static List<ReportItem2> pendingReports = new ArrayList();
  static Object lock = new Object();
  private static boolean threadStarted = false;
  /**
   * Clearing it lets ReportThread leave its loops after sending at most one more queued item.
   */
  static boolean running = true;
  
  /**
   * Queued as type 300 with code -94; OS, app version and device fields are filled the same way in
   * each camera report method.
   */
  public static void reportCameraParams(String description)
  {
    startReportThread();
    NativeReportObject data = new NativeReportObject();
    data.type = 300;
    data.uid = LoginManager.getInstance().getInnerUserId();
    data.code = -94L;
    data.systemVersion = Build.VERSION.RELEASE;
    data.appVersion = (NetworkUtils.getVersionName() + " " + NetworkUtils.getVersionCode());
    data.device = (Build.MANUFACTURER + Build.MODEL);
    data.description = description;
    
    ReportItem2 reportItem = new ReportItem2();
    reportItem.type = 300;
    reportItem.data = data;
    

    // Adding and notifying under the monitor ReportThread waits on means the wake-up cannot fall
    // between its emptiness check and its wait.
    synchronized (lock)
    {
      pendingReports.add(reportItem);
      Logger.logDebug("NativeDataReporter", "reportCameraParams, mType 300, description " + description + ", notifyAll");
      lock.notifyAll();
    }
  }
  

  /**
   * Example: 1280, 720, 30, 17 gives the description "Camera final dimension 1280x720, fps 30,
   * pixFmt 17", queued as type 302 with code 203.
   */
  public static void reportCameraDimension(int widhth, int heigth, int fps, int pixfmt)
  {
    startReportThread();
    NativeReportObject data = new NativeReportObject();
    data.type = 302;
    data.uid = LoginManager.getInstance().getInnerUserId();
    data.code = 203L;
    data.systemVersion = Build.VERSION.RELEASE;
    data.appVersion = (NetworkUtils.getVersionName() + " " + NetworkUtils.getVersionCode());
    data.device = (Build.MANUFACTURER + Build.MODEL);
    data.description = String.format("Camera final dimension %dx%d, fps %d, pixFmt %d", new Object[] { Integer.valueOf(widhth), Integer.valueOf(heigth), Integer.valueOf(fps), Integer.valueOf(pixfmt) });
    
    ReportItem2 reportItem = new ReportItem2();
    reportItem.type = 302;
    reportItem.data = data;
    

    synchronized (lock)
    {
      pendingReports.add(reportItem);
      Logger.logDebug("NativeDataReporter", "reportCameraParams, mType 302, description " + data.description + ", notifyAll");
      lock.notifyAll();
    }
  }
  

  /**
   * Builds the same type 302, code 203 report as reportCameraNotice from the given text.
   */
  public static void reportCameraError(String description)
  {
    startReportThread();
    NativeReportObject data = new NativeReportObject();
    data.type = 302;
    data.uid = LoginManager.getInstance().getInnerUserId();
    data.code = 203L;
    data.systemVersion = Build.VERSION.RELEASE;
    data.appVersion = (NetworkUtils.getVersionName() + " " + NetworkUtils.getVersionCode());
    data.device = (Build.MANUFACTURER + Build.MODEL);
    data.description = description;
    
    ReportItem2 reportItem = new ReportItem2();
    reportItem.type = 302;
    reportItem.data = data;
    

    synchronized (lock)
    {
      pendingReports.add(reportItem);
      Logger.logDebug("NativeDataReporter", "reportCameraParams, mType 302, description " + description + ", notifyAll");
      lock.notifyAll();
    }
  }
  

  public static void reportCameraNotice(String description)
  {
    startReportThread();
    NativeReportObject data = new NativeReportObject();
    data.type = 302;
    data.uid = LoginManager.getInstance().getInnerUserId();
    data.code = 203L;
    data.systemVersion = Build.VERSION.RELEASE;
    data.appVersion = (NetworkUtils.getVersionName() + " " + NetworkUtils.getVersionCode());
    data.device = (Build.MANUFACTURER + Build.MODEL);
    data.description = description;
    
    ReportItem2 reportItem = new ReportItem2();
    reportItem.type = 302;
    reportItem.data = data;
    
    synchronized (lock)
    {
      pendingReports.add(reportItem);
      Logger.logDebug("NativeDataReporter", "reportCameraParams, mType 302, description " + description + ", notifyAll");
      lock.notifyAll();
    }
  }
  
  /**
   * When fromJson returns null nothing is queued, though the thread is still started. The caller's
   * type, not a field of the parsed object, decides how ReportThread dispatches the item.
   */
  public static void reportData(int type, String param)
  {
    startReportThread();
    NativeReportObject data = NativeReportObject.fromJson(param);
    if (data != null)
    {
      ReportItem2 reportItem = new ReportItem2();
      reportItem.type = type;
      reportItem.data = data;
      

      synchronized (lock)
      {
        pendingReports.add(reportItem);
        Logger.logDebug("NativeDataReporter", "reportData, mType " + type + ", param " + param + ", notifyAll");
        lock.notifyAll();
      }
    }
  }
  
  /**
   * Static synchronized, so it locks the class object rather than lock; running is set true before
   * the thread starts so the thread does not exit at once.
   */
  private static synchronized void startReportThread() {
    if (!threadStarted) {
      running = true;
      new Thread(new ReportThread()).start();
      threadStarted = true;
    }
  }
  
  /**
   * Copies every public field of NativeReportObject into properties by reflection, keyed by field
   * name; null values become "" because Properties, a Hashtable, rejects null values. A reflection
   * failure is logged and ends the copy, keeping the fields already added.
   */
  static void fillProperties(Properties properties, NativeReportObject object) {
    if ((properties != null) && (object != null)) {
      try {
        Field[] fields = NativeReportObject.class.getFields();
        for (Field field : fields) {
          Object o = field.get(object);
          String name = field.getName();
          if (o == null) {
            o = "";
          }
          properties.put(name, o);
        }
      } catch (Exception ex) {
        Logger.logError("NativeDataReporter", ex);
      }
    } else {
      Logger.logWarn("properties is null!");
    }
  }
  
  /**
   * Leaves pendingReports and threadStarted as they are; notifyAll wakes a thread blocked in wait
   * so it sees running false.
   */
  public static void shutdown()
  {
    Logger.logDebug("NativeDataReporter", "doExit");
    running = false;
    synchronized (lock) {
      lock.notifyAll();
    }
  }
}
