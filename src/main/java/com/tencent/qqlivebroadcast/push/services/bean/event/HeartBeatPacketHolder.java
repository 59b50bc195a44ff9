/*
 * Holds the single HeartBeatPacket, created when this holder class is first initialized.
 */
package com.tencent.qqlivebroadcast.push.services.bean.event;

final class HeartBeatPacketHolder {
	
	final static HeartBeatPacket instance = new HeartBeatPacket();
}
