/*
 * Fills a new RegisterPacket's request through chained setters and hands back that same packet
 * from build. Numeric bid and net state values are stored as decimal strings.
 */
package com.tencent.qqlivebroadcast.push.services.bean.event;

public class RegisterPacketBuilder {
	private RegisterPacket packet;

	public RegisterPacketBuilder() {
		packet = new RegisterPacket();
	}

	public RegisterPacketBuilder setBid(short bid) {
		packet.request.bid = String.valueOf(bid);
		return this;
	}

	public RegisterPacketBuilder setQq(String qq) {
		packet.request.qq = qq;
		return this;
	}

	public RegisterPacketBuilder setGuid(String guid) {
		packet.request.guid = guid;
		return this;
	}

	public RegisterPacketBuilder setNetState(int state) {
		packet.request.netState = String.valueOf(state);
		return this;
	}

	public RegisterPacketBuilder setAppVer(String appVer) {
		packet.request.appVer = appVer;
		return this;
	}

	public RegisterPacketBuilder setPushOn(String state) {
		packet.request.pushOn = state;
		return this;
	}

	public RegisterPacketBuilder setOmgId(String id) {
		packet.request.omgId = id;
		return this;
	}

	/**
	 * Returns the builder's own packet rather than a copy, so setters called after build still
	 * change it.
	 */
	public RegisterPacket build() {
		return packet;
	}

}
