/*
 * Extends ControlsListener with one query, which PlayerFragment implements by returning its own
 * isControlsShown().
 */
package com.tencent.qqlivebroadcast.business.player.attachable;

public interface ControlsHost extends ControlsListener{

    boolean isHostControlsShown();
}
