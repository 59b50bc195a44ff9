/*
 * Empty listener type handed to FullPlayerController.setListener; it declares no callbacks.
 */
package com.tencent.qqlive.mediaplayer.ad;

public interface FullPlayerListener {
}
