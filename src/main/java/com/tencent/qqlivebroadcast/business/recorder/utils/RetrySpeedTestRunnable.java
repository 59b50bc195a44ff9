package com.tencent.qqlivebroadcast.business.recorder.utils;

/**
 * Re-runs the launch with exactly the arguments the dialog listener captured.
 */
class RetrySpeedTestRunnable
  implements Runnable
{
  final BigJokerDialogListener2 outer;

  RetrySpeedTestRunnable(BigJokerDialogListener2 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public void run()
  {
    outer.liveHelper.launchLiveBroadcast(outer.pidInfo, outer.flagOne, outer.flagTwo, outer.flagThree, outer.callback);
  }
}
