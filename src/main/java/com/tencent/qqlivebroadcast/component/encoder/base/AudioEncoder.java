/*
 * Base for audio encoders: subclasses implement prepare, prepareWithFlag and encode, while this
 * class holds the shared audioConfig, the frame size and three listeners. audioConfig is never
 * assigned in this class. Until a subclass sets it, setBps and each getter whose name ends in 2
 * throw RuntimeException; after that they forward to the AudioConfig.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

import com.tencent.qqlivebroadcast.component.encoder.config.AudioConfig;
import com.tencent.qqlivebroadcast.component.encoder.objects.EncodedPacket;

/**
 * 音频编码基类
 */
public abstract class AudioEncoder extends StateMachine {

    protected AudioConfig audioConfig;

    protected EncoderDataListener dataListener;
    protected EncodeEventListener eventListener;
    protected EncodeListener encodeListener;

    protected boolean running;		// 辅助运行
    
    protected int frameSize;

    /**
     * Null arguments are ignored, so a listener once set cannot be cleared through this setter;
     * the data and event setters behave the same way.
     */
    public void setEncodeListener(EncodeListener listener) {
        if (listener != null) {
            encodeListener = listener;
        }
    }

    public void setDataListener(EncoderDataListener listener) {
        if (listener != null) {
            dataListener = listener;
        }
    }

    public void setEventListener(EncodeEventListener listener) {
        if (listener != null) {
            eventListener = listener;
        }
    }

    /**
     * Stored without any check; this class never reads it, so subclasses decide what it means.
     */
    public void setFrameSize(int size) {
        frameSize = size;
    }

    public void setBps(int bps) {
        if (audioConfig == null) {
            throw new RuntimeException("AudioConfig is null in getBps()");
        }
        audioConfig.setBps(bps);
    }

    public int getBps2() {
        if (audioConfig == null) {
            throw new RuntimeException("AudioConfig is null in getBps()");
        }
        return audioConfig.getBps();
    }

    public int getSampleRate2() {
        if (audioConfig == null) {
            throw new RuntimeException("AudioConfig is null in getSampleRate()");
        }
        return audioConfig.getSampleRate();
    }

    public int getBytesPerSample2() {
        if (audioConfig == null) {
            throw new RuntimeException("AudioConfig is null in getBytesPerSample()");
        }
        return audioConfig.getBytesPerSample();
    }

    public int getChannels2() {
        if (audioConfig == null) {
            throw new RuntimeException("AudioConfig is null in getChannels()");
        }
        return audioConfig.getChannels();
    }

    public abstract void encode(EncodedPacket params);

    public abstract boolean prepare(String strMp4RecordingPath, AudioConfig audioConfig);

    public abstract boolean prepareWithFlag(String strMp4RecordingPath, AudioConfig audioConfig, boolean hasExternalDevice);
}
