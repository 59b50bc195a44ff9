package com.tencent.qqlivebroadcast.component.encoder.config;

/**
 * Audio encode parameters: bit rate, sample rate, bytes per sample and channel count. A new
 * config holds 16-bit mono at 44100 Hz, 64 kbps, the capture format AudioCollector tries first.
 */
public class AudioConfig implements Cloneable {
    private int bps = 64000;
    private int sampleRate = 44100;
    private int bytesPerSample = 2;
    private int channels = 1;

    public int getBps() {
        return bps;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getBytesPerSample() {
        return bytesPerSample;
    }

    public void setBytesPerSample(int bytesPerSample) {
        this.bytesPerSample = bytesPerSample;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
