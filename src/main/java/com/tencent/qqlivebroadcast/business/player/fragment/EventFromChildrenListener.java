package com.tencent.qqlivebroadcast.business.player.fragment;

/**
 * 用于子碎片与父碎片的监听器
 */
public interface EventFromChildrenListener {

}
