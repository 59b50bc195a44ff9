/*
 * Holds four int settings of one tier with plain getters and setters, each 0 until set; nothing
 * checks them, so for example a minQuant above maxQuant is kept as given.
 */
package com.tencent.qqlivebroadcast.component.encoder.settings;

/**
 * Buffer delay and quantizer range of one encoder tier (see EncoderOptions).
 */
public class AudioConfig {
	private int bufferDelay;
	private int minQuant;
	private int maxQuant;
	private int quantStep;

	public int getBufferDelay()
	{
		return bufferDelay;
	}

	public void setBufferDelay(int delay)
	{
		this.bufferDelay = delay;
	}

	public int getMinQuant()
	{
		return minQuant;
	}

	public void setMinQuant(int minQuant)
	{
		this.minQuant = minQuant;
	}

	public int getMaxQuant()
	{
		return maxQuant;
	}

	public void setMaxQuant(int maxQuant)
	{
		this.maxQuant = maxQuant;
	}

	public int getQuantStep()
	{
		return quantStep;
	}

	public void setQuantStep(int step)
	{
		this.quantStep = step;
	}
}
