/*
 * Receives raw video from the native side and either wraps it in a VideoFrame for the owner's
 * video encoder or treats it as the end-of-stream marker. It shares end-of-stream state with
 * AudioFrameListener through fields on the same LiveEncoder. Whichever listener sees its end
 * marker second calls setWaitingPktFinished on the native encoder and resets the owner's state3 to
 * 0.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import com.tencent.qqlivebroadcast.component.encoder.base.FrameListener;
import com.tencent.qqlivebroadcast.component.encoder.objects.VideoFrame;
import com.tencent.qqlivebroadcast.log.Logger;

class VideoFrameListener
        implements FrameListener
{
    final LiveEncoder owner;

    VideoFrameListener(LiveEncoder encoder)
    {
        this.owner = encoder;
    }

    @Override
    public void onFrame(byte[] data, int size, int width, int height, long pts, int rotation)
    {
        // Null or empty buffers are dropped before the end-marker check, so an end marker must
        // also carry data.
        if ((data == null) || (size <= 0)) {
            return;
        }
        // a rotation of -1 marks the end frame packet
        if (rotation == -1)
        {
            Logger.logWarn("QQLiveEncoder", "onDataPreProcessed, received End Frame Packet");
            // Set before the pair check below, so this call completes the pair when the audio end
            // marker has already arrived.
            this.owner.videoEndReceived = true;
            // Calls openWithOptions on the owner's video encoder with video/avc, the owner's video
            // config and true, before the pair check.
            this.owner.videoEncoder.openWithOptions("video/avc", this.owner.videoConfig, true);
            if ((this.owner.videoEndReceived) && (this.owner.audioEndReceived))
            {
                Logger.logWarn("QQLiveEncoder", "onDataPreProcessed, Waiting Frame and Pcm all processed, set packet finished!");
                this.owner.nativeEncoder.setWaitingPktFinished();
                this.owner.state3 = 0;
            }
        }
        else
        {
            // The frame keeps the native buffer array as passed, with dataSize marking how many
            // bytes are valid.
            VideoFrame frame = new VideoFrame();
            frame.rotation = rotation;
            frame.width = width;
            frame.height = height;
            frame.stride = 1;
            frame.timestamp = pts;
            frame.frameType = width;
            frame.frameIndex = height;
            frame.data = data;
            frame.dataSize = size;
            frame.isKeyFrame = false;
            frame.isEndOfStream = false;
            frame.isConfig = false;
            if (this.owner.isPaused()) {
                // Hands the frame to the video encoder's configure(VideoFrame), which is the
                // per-frame entry point of MediaCodecVideoEncoder.
                this.owner.videoEncoder.configure(frame);
            }
        }
    }
}
