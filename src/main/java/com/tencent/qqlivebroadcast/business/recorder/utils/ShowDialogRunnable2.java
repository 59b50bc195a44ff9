/*
 * Shows the given RememberChooseDialog when run, so showing can be deferred to whatever queue runs
 * it; the LiveHelper reference is only stored.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

import com.tencent.qqlivebroadcast.view.dialog.RememberChooseDialog;

class ShowDialogRunnable2
  implements Runnable
{
  final LiveHelper liveHelper;
  final RememberChooseDialog dialog;

  ShowDialogRunnable2(LiveHelper liveHelper, RememberChooseDialog dialog)
  {
    this.liveHelper = liveHelper;
    this.dialog = dialog;
  }
  
  @Override
  public void run()
  {
    dialog.show();
  }
}
