/*
 * Shows the upload-failed toast from its string resource when run; SettingReportLogCallback posts
 * it through BroadcastApplication.post when the log report fails.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

class UploadLogFailureTask  implements Runnable{
   final SettingReportLogCallback callback;

   UploadLogFailureTask( SettingReportLogCallback rthis){
      callback = rthis;
   }

                       @Override
                       public void run(){
                           NetworkUtils.showToast(R.string.upload_log_failed_tip);
                       }
                   }
