/*
 * Adds no methods to PlayerEventListener. LocalPlayerActivity implements it to receive the proxy's
 * callbacks.
 */
package com.tencent.qqlivebroadcast.business.remind.listener;

import com.tencent.qqlivebroadcast.business.player.PlayerEventListener;

public interface RemindPlayerEventListener extends PlayerEventListener {
}
