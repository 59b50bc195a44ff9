/*
 * Receives phone call state changes; the offhook and ringing callbacks carry a phone number.
 */
package com.tencent.qqlivebroadcast.base;

public interface PhoneCallCallback {
    void onCallIdle();
    void onCallOffhook(String number);
    void onCallRinging(String number);
}
