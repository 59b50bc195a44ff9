package com.tencent.qqlivebroadcast.component.net.carrier;

/**
 * Receives carrier changes; isActive is true for the active subscription and false for the minor
 * one.
 */
public interface CarrierListener {
    void onCarrierChanged(boolean isActive, boolean valid, String carrierOrderParam);
}
