/*
 * Holds the one shared LiveHelper, created when this class is first initialized.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

class LiveHelperHolder
{
  static final LiveHelper sharedInstance = new LiveHelper();
}
