/*
 * Reacts to phone call state changes by keeping call status in PhoneStatusReceiver's static fields
 * and pausing or resuming through InterruptHelper. Ringing marks a call active, stores the number
 * and interrupts with code -2. A later idle report clears the flag and resumes with the same code,
 * so each interrupt is matched by one resume.
 */
package com.tencent.qqlivebroadcast.base;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.qqlivebroadcast.component.encoder.camera.InterruptHelper;
import com.tencent.qqlivebroadcast.component.log.Logger;

import java.lang.ref.WeakReference;

final class CallStateListener extends PhoneStateListener {
    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);

        switch (state) {
        case TelephonyManager.CALL_STATE_IDLE: {
            // An idle report with no active call does nothing, so resume runs only after a ringing
            // interrupt.
            if (PhoneStatusReceiver.callActive) {
                Logger.log("PhoneStatusReceiver", "CALL IDLE", 2);
                PhoneStatusReceiver.callActive = false;
                for (WeakReference<PhoneStatusReceiver.IPhoneStatusChangedListener> l : PhoneStatusReceiver.listeners) {
                    if (l != null && l.get() != null) {
                        l.get();
                    }
                }

                InterruptHelper.getInstance().resume(-2);
            }
            break;
        }
        case TelephonyManager.CALL_STATE_RINGING: {
            Logger.log("PhoneStatusReceiver", "CALL RINGING, number " + phoneNumber, 2);
            PhoneStatusReceiver.callActive = true;
            PhoneStatusReceiver.callNumber = phoneNumber;
            for (WeakReference<PhoneStatusReceiver.IPhoneStatusChangedListener> l : PhoneStatusReceiver.listeners) {
                if (l != null && l.get() != null) {
                    l.get();
                }
            }

            InterruptHelper.getInstance().interrupt(-2);
            break;
        }
        case TelephonyManager.CALL_STATE_OFFHOOK: {
            // An outgoing call goes straight to off-hook with callActive false, so it is neither
            // logged nor interrupted. For an answered call, the number logged here comes from the
            // earlier ringing report.
            if (PhoneStatusReceiver.callActive) {
                Logger.log("PhoneStatusReceiver", "CALL OFFHOOK, number " + PhoneStatusReceiver.callNumber,
                        2);
                for (WeakReference<PhoneStatusReceiver.IPhoneStatusChangedListener> l : PhoneStatusReceiver.listeners) {
                    if (l != null && l.get() != null) {
                        l.get();
                    }
                }
            }
            break;
        }
        default:
            break;
        }
    }
}
