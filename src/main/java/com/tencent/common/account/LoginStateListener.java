/*
 * Observer of login events, called on the main thread by LoginEventNotifier, which passes empty
 * message strings.
 */
package com.tencent.common.account;

public abstract interface LoginStateListener
{
  public abstract void onLoginFinish(int errCode, String message);

  public abstract void onLogoutFinish(int errCode, String message);

  public abstract void onLoginCancel(int loginType);

  public abstract void onLoginAuthFinish(int errCode, String message);
}
