/*
 * Runs the single consumer loop for NativeDataReporter: it waits on the shared lock until a report
 * is queued or shutdown is requested, then removes the oldest item, converts it to Properties and
 * sends it as an event_kernel_report event. Each pass of the outer loop handles one item.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.Properties;

final class ReportThread implements Runnable
{
  public void run() {
    while (NativeDataReporter.running) {
      // Sending happens inside this synchronized block, so producers adding reports wait until the
      // current send returns.
      synchronized (NativeDataReporter.lock) {
        // Waiting in a loop covers spurious wake-ups and shutdown; an interrupt is printed and the
        // wait resumes.
        while ((NativeDataReporter.pendingReports.size() <= 0) && (NativeDataReporter.running)) {
          try {
            Logger.logDebug("NativeDataReporter", "Report list is null, wait");
            NativeDataReporter.lock.wait();
          } catch (InterruptedException ex) {
            ex.printStackTrace();
          }
        }
        
        Logger.logDebug("NativeDataReporter", "Report thread notified, do report");



        // Needed because the wait loop also ends when running turns false with nothing queued.
        if (NativeDataReporter.pendingReports.size() > 0) {
          ReportItem2 data = (ReportItem2)NativeDataReporter.pendingReports.get(0);
          NativeDataReporter.pendingReports.remove(0);
          if ((data != null) && (data.data != null)) {
            int type = data.type;
            Properties properties = new Properties();
            NativeDataReporter.fillProperties(properties, data.data);
            
            // Types 300, 301 and 302 are sent identically; any other type is not sent but is still
            // counted below.
            switch (type) {
              case 301: 
                ReportManager.reportEventWithProperties("event_kernel_report", properties);
                Logger.logDebug("NativeDataReporter", "sended report!mType:" + data.type + " content:" + data.data.toJson());
                
                break;
              case 302: 
                ReportManager.reportEventWithProperties("event_kernel_report", properties);
                Logger.logDebug("NativeDataReporter", "sended report!mType:" + data.type + " content:" + data.data.toJson());
                
                break;
              case 300: 
                ReportManager.reportEventWithProperties("event_kernel_report", properties);
                Logger.logDebug("NativeDataReporter", "sended report!mType:" + data.type + " content:" + data.data.toJson());
            }
            
            

            NativeDataReporter.reportCount += 1;
            Logger.logDebug("NativeDataReporter", "report one Data, total count " + NativeDataReporter.reportCount);
          }
        }
      }
    }
    Logger.logDebug("NativeDataReporter", "Thread exit");
  }
}
