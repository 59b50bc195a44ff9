/*
 * Receives SmoothImageView status changes.
 */
package com.tencent.qqlivebroadcast.view;

public interface StatusListener {
    void onStatusChanged(SmoothImageView.Status status);
}
