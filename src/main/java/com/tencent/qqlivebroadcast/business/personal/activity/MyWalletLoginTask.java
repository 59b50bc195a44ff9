/*
 * Starts a login from the wallet screen through the shared LoginManager, tagging the request with
 * LoginSource.PROPERTY_PAY as its source.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.LoginSource;

class MyWalletLoginTask  implements Runnable{
   final MyWalletActivity activity;

   MyWalletLoginTask( MyWalletActivity rthis){
      activity = rthis;
   }

   @Override
   public void run() {
      LoginManager.getInstance().login(activity, LoginSource.PROPERTY_PAY);
   }
}
