package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.component.log.ReportListener;
import com.tencent.qqlivebroadcast.component.encoder.camera.TaskDispatcher;

class SettingReportLogCallback  implements ReportListener{
   final SettingReportLogTask task;

   SettingReportLogCallback( SettingReportLogTask rthis){
      task = rthis;
   }

                   /**
                    * Both outcomes go through TaskDispatcher.post instead of showing the toast
                    * inside the callback itself.
                    */
                   @Override
                   public void onSuccess(){
                       TaskDispatcher.post(new UploadLogSuccessTask(this));
                   }

                   @Override
                   public void onFailure(){
                       TaskDispatcher.post(new UploadLogFailureTask(this));
                   }
               }
