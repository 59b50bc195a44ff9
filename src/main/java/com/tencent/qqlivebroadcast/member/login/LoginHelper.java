/*
 * Extends the wtlogin SDK's WtloginHelper, building it from an Android context and keeping the
 * given QQLoginManager in a package-visible final field.
 */
package com.tencent.qqlivebroadcast.member.login;

import android.content.Context;

import oicq.wlogin_sdk.request.WtloginHelper;

final class LoginHelper extends WtloginHelper
{
  final QQLoginManager loginManager;

  public LoginHelper(QQLoginManager loginManager, Context context)
  {
    super(context);
    this.loginManager = loginManager;
  }
}
