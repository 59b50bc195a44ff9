/*
 * Receives raw video frames as a FrameListener. For rotation 0 only, it copies the geometry,
 * timestamp and buffer reference into a new VideoFrame. The frame is marked as a plain frame (not
 * key, not config, not end of stream) and passed to the owning LocalRecordEncoder's
 * videoEncoder.configure.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import com.tencent.qqlivebroadcast.component.encoder.base.FrameListener;
import com.tencent.qqlivebroadcast.component.encoder.objects.VideoFrame;

class VideoFrameListener2 implements FrameListener
{
	final LocalRecordEncoder encoder;
	
	VideoFrameListener2(LocalRecordEncoder encoder) {
		this.encoder = encoder;
	}
	
	@Override
	public void onFrame(byte[] data, int dataSize, int width, int height,
			long timestamp, int rotation) {
		if (!encoder.isPaused()) {
			return;
		}
		// Null or empty buffers are dropped before any frame is built.
		if (data == null || dataSize <= 0) {
			return;
		}
		if (rotation == 0) {
			VideoFrame frame = new VideoFrame();
			frame.rotation = rotation;
			frame.width = width;
			frame.height = height;
			frame.stride = 1;
			frame.timestamp = timestamp;
			frame.frameType = width;
			frame.frameIndex = height;
			frame.data = data;
			frame.dataSize = dataSize;
			frame.isKeyFrame = false;
			frame.isEndOfStream = false;
			frame.isConfig = false;
			encoder.videoEncoder.configure(frame);
		}
	}
	
}
