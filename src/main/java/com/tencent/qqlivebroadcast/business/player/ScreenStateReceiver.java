package com.tencent.qqlivebroadcast.business.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the screen going off and the user unlocking it to the arbiter that registered it.
 */
class ScreenStateReceiver extends BroadcastReceiver
{
  final PlayerArbiter arbiter;

  ScreenStateReceiver(PlayerArbiter arbiter)
  {
    this.arbiter = arbiter;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent == null ? null : intent.getAction();
    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
      this.arbiter.onScreenOff();
    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
      this.arbiter.onUserPresent();
    }
  }
}
