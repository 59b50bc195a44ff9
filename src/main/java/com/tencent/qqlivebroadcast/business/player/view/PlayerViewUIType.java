/*
 * UI kinds for the player; PlayerTipsView checks LOCAL_FILE and CONCERT_REMIND.
 */
package com.tencent.qqlivebroadcast.business.player.view;

public enum PlayerViewUIType {

    ANCHOR_REMIND,
    ANCHOR_LIVE,
    CONCERT_LIVE,
    LOCAL_FILE,
    NORMAL_USER_LIVE,
    NORMAL_USER_REMIND,
    CONCERT_REMIND

}
