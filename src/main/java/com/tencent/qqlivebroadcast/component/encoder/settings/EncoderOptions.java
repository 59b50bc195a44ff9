/*
 * Abstract contract for a tiered encoder profile. It covers video parameters through EncodeParams,
 * quantizer and buffer-delay values through AudioConfig, a tier number, and enabled and ready
 * flags.
 */
package com.tencent.qqlivebroadcast.component.encoder.settings;

public abstract class EncoderOptions
{
	public abstract EncodeParams getParams();
	public abstract AudioConfig getQuantConfig();
	public abstract int getTier();
	public abstract int getWidth();
	public abstract int getHeight();
	public abstract int getBitRate();
	public abstract int getBufferDelay();
	public abstract int getMinQuant();
	public abstract int getMaxQuant();
	public abstract int getQuantStep();
	public abstract boolean isEnabled();
	public abstract boolean isReady();
	public abstract void setEnabled(boolean enabled);
	public abstract void setReady(boolean ready);
	/**
	 * In EncoderProfile this swaps in new parameter objects, so references taken from getParams or
	 * getQuantConfig beforehand go stale.
	 */
	public abstract void setTier(int tier);
	public abstract void setBitRate(int bitrate);
	public abstract void setBufferDelay(int delay);
	public abstract void setMinQuant(int minquant);
	public abstract void setMaxQuant(int maxquant);
	public abstract void setQuantStep(int step);
	public abstract void setKeyFrameInterval(int duration);
}
