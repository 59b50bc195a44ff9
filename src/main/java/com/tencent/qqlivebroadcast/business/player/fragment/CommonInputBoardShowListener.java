package com.tencent.qqlivebroadcast.business.player.fragment;

/**
 * 用于在fragment中弹出输入板
 */
public interface CommonInputBoardShowListener {

}
