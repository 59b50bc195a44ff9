/*
 * Shows the upload-succeeded toast from its string resource when run; SettingReportLogCallback
 * posts it through BroadcastApplication.post when the log report succeeds.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class UploadLogSuccessTask  implements Runnable{
   final SettingReportLogCallback callback;

   UploadLogSuccessTask( SettingReportLogCallback rthis){
      callback = rthis;
   }

                       @Override
                       public void run(){
                           NetworkUtils.showToast(R.string.upload_log_success_tip);
                       }
                   }
