/*
 * Gathers a string-to-string map describing the app and device: version name, inner user id,
 * device IMEI, guid, SDK level, whether external storage is mounted and the connected network
 * type. It passes the map with a SettingReportLogCallback to Logger.report, and the outcome comes
 * back through that callback.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.qqlivebroadcast.util.AppUtils;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

class SettingReportLogTask  implements Runnable{
   final SettingActivity activity;

   SettingReportLogTask( SettingActivity rthis){
      activity = rthis;
   }

       @Override
       public void run()
       {
           Map<String,String> map = new HashMap<String,String>();
           map.put("receiver", "alice,bob,carol,dave,erin,frank");//举报收件人
           map.put("reportLogID", "uploadurllog_33293292");//上传的upload日志id
           map.put("reportType","2");
           map.put("app_version", AppUtils.getAppVersionName(BroadcastApplication.getAppContext()));
           // Numbers are turned into strings by concatenating an empty string, because the map
           // holds only strings.
           map.put("qq", LoginManager.getInstance().getInnerUserId() + "");
           map.put("deviceid", NetworkUtils.getDeviceImei(BroadcastApplication.getAppContext()));
           map.put("guid", GuidManager.getInstance().getGuid());
           map.put("sys_version", String.valueOf(NetworkUtils.getSdkVersion()));
           // This is 1 only when external storage is mounted for writing; every other state,
           // including read-only, gives 0.
           map.put("has_sdcard", android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) ? "1" : "0");
           map.put("network_type", NetworkUtil.getConnectedNetworkType(BroadcastApplication.getAppContext()) +"");
           Logger.report(map, new SettingReportLogCallback(this));

       }
   }
