/*
 * Builds encoder parameters from one of four preset tiers, 0 being the smallest and 3 the largest;
 * any other tier number gets the tier 3 preset. The constructor and setTier both pick the preset
 * heights from the AppConfig value Use16TimesForEncoder. Each then creates a fresh EncodeParams
 * and AudioConfig for the tier, and the getters and setters delegate to those two objects. The
 * presets are public static fields, so changing one, or the height switch rewriting them, affects
 * every profile built afterwards in the process.
 */
package com.tencent.qqlivebroadcast.component.encoder.settings;

import com.tencent.qqlivebroadcast.config.AppConfig;

public final class EncoderProfile extends EncoderOptions
{
	/**
	 * Width, height, frame rate and bitrate for each tier; the constructor gives every tier the
	 * same shared key-frame interval.
	 */
	public static int highWidth = 1280;
	public static int highHeight = 720;
	public static int highFrameRate = 20;
	public static int highBitRate = 1200000;
	public static int midWidth = 960;
	public static int midHeight = 540;
	public static int midFrameRate = 20;
	public static int midBitRate = 900000;
	public static int lowWidth = 640;
	public static int lowHeight = 360;
	public static int lowFrameRate = 20;
	public static int lowBitRate = 600000;
	public static int minWidth = 480;
	public static int minHeight = 270;
	public static int minFrameRate = 20;
	public static int minBitRate = 400000;
	public static int defaultKeyFrameInterval = 0;
	private int tier = 3;
	private boolean enabled = true;
	private boolean ready = true;
	public EncodeParams params;
	public AudioConfig quantConfig;

	public EncoderProfile(int type)
	{
		this.tier = type;
		// When the config value is 1, the three lower tiers use heights divisible by 16 (544, 352,
		// 272). Any other value, including the default 0, restores 540, 360 and 270. The widths
		// 960, 640 and 480 are already divisible by 16.
		if (AppConfig.getConfig("Use16TimesForEncoder", 0L) == 1L)
		{
			midHeight = 544;
			lowHeight = 352;
			minHeight = 272;
		}
		else
		{
			midHeight = 540;
			lowHeight = 360;
			minHeight = 270;
		}

		switch (type)
		{
		case 0:
			this.params = new EncodeParams();
			this.params.configure(minWidth, minHeight, minFrameRate, minBitRate, defaultKeyFrameInterval);
			this.quantConfig = new AudioConfig();
			break;
		case 1:
			this.params = new EncodeParams();
			this.params.configure(lowWidth, lowHeight, lowFrameRate, lowBitRate, defaultKeyFrameInterval);
			this.quantConfig = new AudioConfig();
			break;
		case 2:
			this.params = new EncodeParams();
			this.params.configure(midWidth, midHeight, midFrameRate, midBitRate, defaultKeyFrameInterval);
			this.quantConfig = new AudioConfig();
			break;
		case 3:
			this.params = new EncodeParams();
			this.params.configure(highWidth, highHeight, highFrameRate, highBitRate, defaultKeyFrameInterval);
			this.quantConfig = new AudioConfig();
			break;
		// A tier outside 0 to 3, such as 7, gets the 1280x720 preset, yet getTier still returns 7.
		default:
			this.params = new EncodeParams();
			this.params.configure(highWidth, highHeight, highFrameRate, highBitRate, defaultKeyFrameInterval);
			this.quantConfig = new AudioConfig();
		}
	}

	@Override
	public final void setTier(int type)
	{
		// Passing the current tier does nothing: the height switch is not re-read, and the current
		// params, including any bitrate set earlier, are kept.
		if (type != this.tier)
		{
			this.tier = type;

			if (AppConfig.getConfig("Use16TimesForEncoder", 0L) == 1L)
			{
				midHeight = 544;
				lowHeight = 352;
				minHeight = 272;
			}
			else
			{
				midHeight = 540;
				lowHeight = 360;
				minHeight = 270;
			}

			// Read before params is replaced, so a key-frame interval set through
			// setKeyFrameInterval survives the tier change. Bitrate and quantizer settings do not
			// survive, because both objects are rebuilt.
			int interval = params.getKeyFrameInterval();
			switch (type)
			{
				case 0:
					this.params = new EncodeParams();
					this.params.configure(minWidth, minHeight, minFrameRate, minBitRate, interval);
					this.quantConfig = new AudioConfig();
					break;
				case 1:
					this.params = new EncodeParams();
					this.params.configure(lowWidth, lowHeight, lowFrameRate, lowBitRate, interval);
					this.quantConfig = new AudioConfig();
					break;
				case 2:
					this.params = new EncodeParams();
					this.params.configure(midWidth, midHeight, midFrameRate, midBitRate, interval);
					this.quantConfig = new AudioConfig();
					break;
				case 3:
					this.params = new EncodeParams();
					this.params.configure(highWidth, highHeight, highFrameRate, highBitRate, interval);
					this.quantConfig = new AudioConfig();
					break;
				default:
					this.params = new EncodeParams();
					this.params.configure(highWidth, highHeight, highFrameRate, highBitRate, interval);
					this.quantConfig = new AudioConfig();
			}
		}

	}

	@Override
	public final EncodeParams getParams()
	{
		return this.params;
	}

	@Override
	public final AudioConfig getQuantConfig()
	{
		return this.quantConfig;
	}

	@Override
	public final int getTier()
	{
		return this.tier;
	}

	@Override
	public final int getWidth()
	{
		return this.params.getWidth();
	}

	@Override
	public final int getHeight()
	{
		return this.params.getHeight();
	}

	@Override
	public final int getBitRate()
	{
		return this.params.getBitRate();
	}

	/**
	 * The buffer-delay and quantizer accessors below act on whichever AudioConfig is current, and
	 * setTier replaces it.
	 */
	@Override
	public final int getBufferDelay()
	{
		return this.quantConfig.getBufferDelay();
	}

	@Override
	public final int getMinQuant()
	{
		return this.quantConfig.getMinQuant();
	}

	@Override
	public final int getMaxQuant()
	{
		return this.quantConfig.getMaxQuant();
	}

	@Override
	public final int getQuantStep()
	{
		return this.quantConfig.getQuantStep();
	}

	@Override
	public final boolean isEnabled()
	{
		return this.enabled;
	}

	@Override
	public final boolean isReady()
	{
		return this.ready;
	}

	/**
	 * Overrides the tier's preset bitrate until the next change of tier.
	 */
	@Override
	public final void setBitRate(int bitrate)
	{
		this.params.setBitRate(bitrate);
	}

	@Override
	public final void setBufferDelay(int delay)
	{
		this.quantConfig.setBufferDelay(delay);
	}

	@Override
	public final void setMinQuant(int minquant)
	{
		this.quantConfig.setMinQuant(minquant);
	}

	@Override
	public final void setMaxQuant(int maxquant)
	{
		this.quantConfig.setMaxQuant(maxquant);
	}

	@Override
	public final void setQuantStep(int step)
	{
		this.quantConfig.setQuantStep(step);
	}

	@Override
	public final void setKeyFrameInterval(int interval)
	{
		this.params.setKeyFrameInterval(interval);
	}

	@Override
	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public final void setReady(boolean ready)
	{
		this.ready = ready;
	}
}
