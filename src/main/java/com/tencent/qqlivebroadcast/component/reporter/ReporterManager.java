package com.tencent.qqlivebroadcast.component.reporter;

import android.content.Context;

import com.tencent.common.account.LoginManager;
import com.tencent.odk.b;
import com.tencent.omgid.a_2;

public class ReporterManager
{
  private static a_2 omgSdk;
  /**
   * Starts as "" and is only filled in by OmgIdCallback, so getOmgId returns "" until that
   * callback has run.
   */
  static String omgId = "";
  
  public static String getOmgId()
  {
    return omgId;
  }
  
  public static void registerCallback()
  {
    // Does nothing before init has set omgSdk.
    if (omgSdk != null) {
      omgSdk.a(new OmgIdCallback());
    }
  }
  
  public void init(Context context)
  {
    a_2 sdk = a_2.a(context, "YOUR_OMGID_APP_ID", b.a(context), null, LoginManager.getInstance().getQqId(), LoginManager.getInstance().getWxLoginId());
    a_2.a(new IllegalParamHandler(this));
    omgSdk = sdk;
  }
}
