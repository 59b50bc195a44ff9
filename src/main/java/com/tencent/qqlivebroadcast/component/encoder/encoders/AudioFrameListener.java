/*
 * Receives raw audio from the native side and either passes each PCM block to the owner's audio
 * encoder or treats it as the end-of-stream marker. It shares end-of-stream state with
 * VideoFrameListener through fields on the same LiveEncoder. Whichever listener sees its end
 * marker second calls setWaitingPktFinished on the native encoder and resets the owner's state3 to
 * 0.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import com.tencent.qqlivebroadcast.component.encoder.base.FrameListener;
import com.tencent.qqlivebroadcast.component.encoder.objects.EncodedPacket;
import com.tencent.qqlivebroadcast.log.Logger;

class AudioFrameListener
        implements FrameListener
{
    /**
     * The LiveEncoder whose end flags, encoders and config this listener reads and writes.
     */
    final LiveEncoder owner;

    AudioFrameListener(LiveEncoder encoder)
    {
        this.owner = encoder;
    }

    @Override
    public void onFrame(byte[] data, int size, int sampleLength, int sampleRate, long pts, int got)
    {
        // Null or empty buffers are dropped before the end-marker check, so an end marker must
        // also carry at least one byte of data.
        if ((data == null) || (size <= 0)) {
            return;
        }
        // a flag of -1 marks the end pcm packet
        if (got == -1)
        {
            // Set before the check below, so this call completes the pair when the video end
            // marker has already arrived.
            this.owner.audioEndReceived = true;
            if ((this.owner.videoEndReceived) && (this.owner.audioEndReceived))
            {
                Logger.logWarn("QQLiveEncoder", "onDataPreProcessed, Waiting Frame and Pcm all processed, set packet finished!");
                this.owner.nativeEncoder.setWaitingPktFinished();
                this.owner.state3 = 0;
            }
            Logger.logWarn("QQLiveEncoder", "onDataPreProcessed, received End Pcm Packet");
            // Re-prepares the audio encoder with the owner's stored config after the end marker.
            this.owner.audioEncoder.prepareWithFlag("audio/mp4a-latm", this.owner.audioConfig, true);
        }
        else
        {
            // The got value goes into the packet flags unchanged.
            EncodedPacket pcmPkt = new EncodedPacket();
            pcmPkt.data = data;
            pcmPkt.flags = got;
            pcmPkt.size = size;
            pcmPkt.timestamp = pts;
            if (this.owner.isPaused()) {
                this.owner.audioEncoder.encode(pcmPkt);
            }
        }
    }
}
