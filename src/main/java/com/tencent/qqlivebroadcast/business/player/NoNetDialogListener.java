/*
 * Button handler for the no-network dialog: whichever button is clicked, it finishes the proxy's
 * host activity and returns true.
 */
package com.tencent.qqlivebroadcast.business.player;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class NoNetDialogListener
  implements ButtonDialogCallback
{
  final BaseVideoPlayerProxy proxy;

  NoNetDialogListener(BaseVideoPlayerProxy videoProxy)
  {
    this.proxy = videoProxy;
  }

  @Override
  public boolean onButtonClick(Dialog dialog, int which)
  {
    this.proxy.activity.finish();
    return true;
  }
}
