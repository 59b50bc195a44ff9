/*
 * Wraps one native encoder event in a Runnable so it can be delivered later on whichever thread
 * runs it, sending the same event to the encoder's listener and to the upload helper.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

import com.tencent.qqlivebroadcast.component.encoder.camera.StreamUploadHelper;

class EventDispatchTask implements Runnable
{
  final NativeEncoder encoder;
  final int eventType;
  final int eventCode;
  final int param1;
  final int param2;
  
  EventDispatchTask(NativeEncoder encoder, int eventType, int eventCode, int param1, int param2)
  {
    this.encoder = encoder;
    this.eventType = eventType;
    this.eventCode = eventCode;
    this.param1 = param1;
    this.param2 = param2;
  }
  
  public void run() {
    // Without a listener, the upload helper is not told either.
    if (encoder.mEventListener != null) {
      encoder.mEventListener.onEvent(eventType, eventCode, String.valueOf(param1), String.valueOf(param2), null);
      StreamUploadHelper.getInstance().onEvent(eventType, eventCode, String.valueOf(param1), String.valueOf(param2), null);
    }
  }
}
