/*
 * Turns telephony call-state changes into PhoneCallCallback notifications and pauses or resumes
 * the live stream, using static fields in PhoneStatusReceiver as shared state. Ringing opens a
 * call by setting sListening and storing the number. Offhook and idle act only while that flag is
 * set, so a call that goes off-hook without ringing first produces no callbacks. Idle closes the
 * call, notifies listeners and resumes the live stream.
 */
package com.tencent.qqlivebroadcast.base;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.qqlivebroadcast.component.encoder.camera.InterruptHelper;
import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;

final class PhoneCallStateListener extends PhoneStateListener {
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                if (PhoneStatusReceiver.sListening) {
                    Logger.logInfo("PhoneStatusReceiver", "CALL IDLE");
                    PhoneStatusReceiver.sListening = false;
                    // Listeners are held weakly; entries that are null or already collected are
                    // skipped.
                    for (WeakReference<PhoneCallCallback> item : PhoneStatusReceiver.sListeners) {
                        if (null != item && null != item.get()) {
                            item.get().onCallIdle();
                        }
                    }
                    InterruptHelper.getInstance().resumeLive(-2);
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (PhoneStatusReceiver.sListening) {
                    Logger.logInfo("PhoneStatusReceiver",
                            "CALL OFFHOOK, number " + PhoneStatusReceiver.sLastState);
                    for (WeakReference<PhoneCallCallback> item : PhoneStatusReceiver.sListeners) {
                        if (null != item && null != item.get()) {
                            item.get().onCallOffhook(PhoneStatusReceiver.sLastState);
                        }
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Logger.logInfo("PhoneStatusReceiver", "CALL RINGING, number " + incomingNumber);
                PhoneStatusReceiver.sListening = true;
                PhoneStatusReceiver.sLastState = incomingNumber;
                for (WeakReference<PhoneCallCallback> item : PhoneStatusReceiver.sListeners) {
                    if (null != item && null != item.get()) {
                        item.get().onCallRinging(PhoneStatusReceiver.sLastState);
                    }
                }
                // Listeners are notified before the live stream is interrupted, and this runs on
                // every ring event, even when sListening is already set.
                InterruptHelper.getInstance().interruptLive(-2);
                break;
            default:
                break;
        }
    }
}
