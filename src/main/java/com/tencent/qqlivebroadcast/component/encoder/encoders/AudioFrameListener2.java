/*
 * Receives raw audio buffers as a FrameListener and, when the owning LocalRecordEncoder's checks
 * pass, wraps the buffer with its size and timestamp in an EncodedPacket and passes it to that
 * encoder's audioEncoder.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import com.tencent.qqlivebroadcast.component.encoder.base.FrameListener;
import com.tencent.qqlivebroadcast.component.encoder.objects.EncodedPacket;

class AudioFrameListener2 implements FrameListener
{
	final LocalRecordEncoder encoder;
	
	AudioFrameListener2(LocalRecordEncoder encoder) {
		this.encoder = encoder;
	}
	
	@Override
	public void onFrame(byte[] data, int dataSize, int sampleRate,
			int sampleSize, long timestamp, int channels) {
		if (!encoder.isPaused()) {
			return;
		}
		// Null or empty buffers are dropped without any error or event.
		if (data != null && dataSize > 0 && channels == 0) {
			EncodedPacket packet = new EncodedPacket();
			packet.data = data;
			packet.flags = channels;
			packet.size = dataSize;
			packet.timestamp = timestamp;
			encoder.audioEncoder.encode(packet);
		}
	}
	
}
