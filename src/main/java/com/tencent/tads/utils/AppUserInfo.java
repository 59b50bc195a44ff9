/*
 * Lazily created singleton that stores the user's QQ id in AdStore and asks TadConfig to refresh
 * its config.
 */
package com.tencent.tads.utils;

import android.util.Log;

import com.tencent.ads.service.AdStore;
import com.tencent.ads.utility.SLog;
import com.tencent.tads.manager.TadConfig;

public class AppUserInfo
{
  private static AppUserInfo mAppUserInfo = null;
  
  private AppUserInfo(){}
  
  public static synchronized AppUserInfo getInstance(){
	  if (mAppUserInfo == null) {
		  mAppUserInfo = new AppUserInfo();
	  }
	  return mAppUserInfo;
  }
  
  public void updateQQ(String qq){
	 
    // A null id is stored as an empty string.
    if (qq == null) {
		qq = "";
	}
    boolean updateImmediately = false;
    // The refresh is immediate only when the id differs, ignoring case, from the stored uin; a
    // null stored uin also counts as different.
    if (!qq.equalsIgnoreCase(AdStore.getInstance().getUin())) {
    	AdStore.getInstance().setUin(qq);
    	updateImmediately = true;
	}
    try {
      SLog.d("AppUserInfo", "try to updateSilverLight: updateImmediately: " + updateImmediately);
      TadConfig.getInstance().update(updateImmediately);
    } catch (Throwable e) {
      SLog.d("AppUserInfo", "updateQQ failed: " + Log.getStackTraceString(e));
    }
  }
}
