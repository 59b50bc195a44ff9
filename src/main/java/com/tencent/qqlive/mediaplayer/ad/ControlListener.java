/*
 * Empty marker type passed to a control panel's setListener; it declares no callbacks.
 */
package com.tencent.qqlive.mediaplayer.ad;

public interface ControlListener {
}
