/*
 * Relays every encoder event, with all five arguments unchanged, to
 * LocalRecordEncoder.dispatchEvent, so an inner encoder reports through its owner.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import com.tencent.qqlivebroadcast.component.encoder.base.EncodeEventListener;

class EventForwarder implements EncodeEventListener
{
	final LocalRecordEncoder encoder;
	
	EventForwarder(LocalRecordEncoder encoder) {
		this.encoder = encoder;
	}
	
	@Override
	public void onEvent(int type, int code, String message, String desc,
			Object async) {
		encoder.dispatchEvent(type, code, message, desc, async);
	}
	
}
