package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.common.util.NetworkCallback;
import com.tencent.qqlivebroadcast.component.encoder.camera.TaskDispatcher;

class SettingReportLogCallback  implements NetworkCallback{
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
