/*
 * Receives the outcome of the log report started by SettingReportLogTask and turns it into a
 * toast. Success posts an UploadLogSuccessTask and failure posts an UploadLogFailureTask, each
 * given this callback.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.component.log.ReportListener;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;

class SettingReportLogCallback  implements ReportListener{
   final SettingReportLogTask task;

   SettingReportLogCallback( SettingReportLogTask rthis){
      task = rthis;
   }

                   /**
                    * Both outcomes go through BroadcastApplication.post instead of showing the toast
                    * inside the callback itself.
                    */
                   @Override
                   public void onSuccess(){
                       BroadcastApplication.post(new UploadLogSuccessTask(this));
                   }

                   @Override
                   public void onFailure(){
                       BroadcastApplication.post(new UploadLogFailureTask(this));
                   }
               }
