/*
 * Delivers one login event to every live listener registered with LoginManager.
 * LoginManager.postLoginEvent posts it on the main looper, so it runs on the main thread. It walks
 * the manager's weakly held listeners under the manager's lock, skipping any already collected,
 * and picks the callback from eventType.
 */
package com.tencent.common.account;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class LoginEventNotifier
  implements Runnable
{
  final int eventType;
  final int result;
  final int loginType;

  LoginEventNotifier(LoginManager loginManager, int eventType, int result, int loginType)
  {
    this.manager = loginManager;
    this.eventType = eventType;
    this.result = result;
    this.loginType = loginType;
  }

  @Override
  public void run()
  {
    synchronized (this.manager.lock) {
      Iterator iterator = this.manager.listeners.iterator();
      while (iterator.hasNext()) {
        WeakReference<LoginStateListener> weakRef = (WeakReference)iterator.next();
        LoginStateListener listener = (LoginStateListener)weakRef.get();
        if (listener == null)
          continue;
        // 1 is login finish, 2 logout finish, 3 cancel with loginType, 4 auth finish. Other values
        // call nothing, and the message passed is always empty.
        switch (eventType) {
          case 1:
            listener.onLoginFinish(this.result, "");
            continue;
          case 2:
            listener.onLogoutFinish(this.result, "");
            continue;
          case 3:
            listener.onLoginCancel(this.loginType);
            continue;
          case 4:
            listener.onLoginAuthFinish(this.result, "");
            continue;
        }
      }
    }
  }
  final LoginManager manager;
}
