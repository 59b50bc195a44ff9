/*
 * A Runnable that, when run, ends one interruption type by calling resumeLive on its
 * InterruptHelper.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

class InterruptResumeTask
  implements Runnable
{
  final InterruptHelper owner;
  final int type;

  InterruptResumeTask(InterruptHelper owner, int type)
  {
    this.owner = owner;
    this.type = type;
  }

  public void run()
  {
    this.owner.resumeLive(this.type);
  }
}
