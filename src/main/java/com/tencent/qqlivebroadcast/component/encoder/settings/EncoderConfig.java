/*
 * Keeps process-wide encoder state in one lazily created instance. The live level is restored from
 * BoolPrefs under a fixed key and saved back on change. The flag and quality live only in memory.
 * The token starts as the value returned by NetworkUtils.getLocalIpAddress.
 */
package com.tencent.qqlivebroadcast.component.encoder.settings;

import com.tencent.qqlivebroadcast.util.BoolPrefs;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

/**
 * 编码环境配置
 */
public class EncoderConfig
{
	/**
	 * volatile lets the double-checked creation in getInstance publish a fully built object to
	 * other threads.
	 */
	private static volatile EncoderConfig instance = null;

	public boolean flag = false;
	public int quality = 0;
	public int liveLevel = 0;
	private String token = "";

	private EncoderConfig()
	{
		liveLevel = BoolPrefs.getInt("com.tencent.qqlivebroadcast.component.encoder.config.LiveServerConfig.liveLevel", 0);
		token = NetworkUtils.getLocalIpAddress();
	}

	/**
	 * 获取唯一实例
	 * @return EncoderConfig实例
	 * */
	public static EncoderConfig getInstance()
	{
		if (instance == null)
		{
			synchronized (EncoderConfig.class)
			{
				if (instance == null)
				{
					instance = new EncoderConfig();
				}
			}
		}
		return instance;
	}

	public final void setToken(String token)
	{
		this.token = token;
	}

	public final String getToken()
	{
		return this.token;
	}

	/**
	 * 仅在参数变化时更新，并保存直播等级
	 * */
	public final void update(int liveLevel, boolean flag, int quality)
	{
		// Prefs are written only on a change, so repeating update(2, false, 0) does nothing the
		// second time.
		if (this.liveLevel != liveLevel || this.flag != flag || this.quality != quality)
		{
			this.liveLevel = liveLevel;
			this.flag = flag;
			this.quality = quality;
			BoolPrefs.putInt("com.tencent.qqlivebroadcast.component.encoder.config.LiveServerConfig.liveLevel", this.liveLevel);
		}
	}

	/**
	 * 获取直播等级
	 * @return int
	 * */
	public final int getLiveLevel()
	{
		return this.liveLevel;
	}

}
