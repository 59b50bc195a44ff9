/*
 * Holds the OmgId SDK instance and the last id that instance dispatched. init must run before
 * registerCallback, because registerCallback does nothing while omgSdk is null. The id reaches
 * omgId only later, through OmgIdCallback, so getOmgId returns the empty string until then.
 */
package com.tencent.qqlivebroadcast.component.reporter;

import android.content.Context;

import com.tencent.common.account.LoginManager;
import com.tencent.omgid.OmgIdManager;
import com.tencent.stat.StatConfig;

public class ReporterManager
{
  private static OmgIdManager omgSdk;
  static String omgId = "";
  
  public static String getOmgId()
  {
    return omgId;
  }
  
  public static void registerCallback()
  {
    if (omgSdk != null) {
      omgSdk.getOmgId(new OmgIdCallback());
    }
  }
  
  public void init(Context context)
  {
    // The device mid and the current QQ and WeChat login ids are read once here. A later login
    // does not reach the SDK unless init runs again.
    OmgIdManager sdk = OmgIdManager.init(context, "YOUR_OMGID_APP_ID", StatConfig.getMid(context), null, LoginManager.getInstance().getQqId(), LoginManager.getInstance().getWxLoginId());
    OmgIdManager.setErrorListener(new IllegalParamHandler(this));
    omgSdk = sdk;
  }
}
