package com.tencent.qqlivebroadcast.component.encoder.settings;

/**
 * 编码参数设置类
 * */
public final class EncodeParams
{
	/**
	 * The class is final, so only code in this package can write these protected fields directly.
	 */
	protected int width; 					// 视频宽度
	protected int height;					// 视频高度
	protected int frameRate;			// 视频帧率
	protected int bitRate;				// 视频码率
	protected int qualityLevel;		// 视频品质
	protected int keyFrameInterval;	// 关键帧间隔

	/**
	 * 配置参数
	 * @param pW 视频宽度
	 * @param pH 视频高度
	 * @param pFr 视频帧率
	 * @param pBr 视频码率
	 * @param kfi 关键帧间隔
	 * */
	public final void configure(int pW, int pH, int pFr, int pBr, int kfi)
	{
		// qualityLevel is not set here. It keeps its earlier value, which is 0 on a new instance.
		this.width = pW;
		this.height = pH;
		this.frameRate = pFr;
		this.bitRate = pBr;
		this.keyFrameInterval = kfi;
	}

	public EncodeParams(){}

	/**
	 * Copies all six fields. A null source leaves every field at 0.
	 */
	public EncodeParams(EncodeParams paramsSrc)
	{
		if(null != paramsSrc)
		{
			this.width = paramsSrc.width;
			this.height = paramsSrc.height;
			this.frameRate = paramsSrc.frameRate;
			this.bitRate = paramsSrc.bitRate;
			this.qualityLevel = paramsSrc.qualityLevel;
			this.keyFrameInterval = paramsSrc.keyFrameInterval;
		}
	}

	/**
	 * 获取视频宽度
	 * @return int 视频宽度
	 * */
	public final int getWidth()
	{
		return width;
	}

	/**
	 * 获取视频高度
	 * @return int 视频高度
	 * */
	public final int getHeight()
	{
		return height;
	}

	/**
	 * 获取视频帧数
	 * @return int 视频帧率
	 * */
	public final int getFrameRate()
	{
		return frameRate;
	}

	/**
	 * 获取视频码率
	 * @return int 视频码率
	 * */
	public final int getBitRate()
	{
		return bitRate;
	}

	/**
	 * 获取视频品质等级
	 * @return int 视频品质等级
	 * */
	public final int getQualityLevel()
	{
		return qualityLevel;
	}

	/**
	 * 获取关键帧间隔
	 * @return int 关键帧间隔
	 * */
	public final int getKeyFrameInterval()
	{
		return keyFrameInterval;
	}

	/**
	 * 设置视频宽度
	 * @param width 配置的宽度
	 * */
	public final void setWidth(int width)
	{
		this.width = width;
	}

	/**
	 * 设置视频高度
	 * @param height 配置的高度
	 * */
	public final void setHeight(int height)
	{
		this.height = height;
	}

	/**
	 * 设置视频帧率
	 * @param rate 帧率
	 * */
	public final void setFrameRate(int rate)
	{
		this.frameRate = rate;
	}

	/**
	 * 设置视频码率
	 * @param bitrate 码率
	 * */
	public final void setBitRate(int bitrate)
	{
		this.bitRate = bitrate;
	}

	/**
	 * 设置视频品质等级
	 * @param level 品质等级
	 * */
	public final void setQualityLevel(int level)
	{
		this.qualityLevel = level;
	}

	/**
	 * 设置关键帧间隔
	 * @param interval 关键帧间隔
	 * */
	public final void setKeyFrameInterval(int interval)
	{
		this.keyFrameInterval = interval;
	}

	@Override
	public final boolean equals(Object obj)
	{
		// Two distinct instances are equal when all six fields match, qualityLevel included.
		return (obj != null) && (obj instanceof EncodeParams) && 
					 (this.width == ((EncodeParams)obj).width) && 
					 (this.height == ((EncodeParams)obj).height) && 
					 (this.frameRate == ((EncodeParams)obj).frameRate) && 
					 (this.bitRate == ((EncodeParams)obj).bitRate) && 
					 (this.qualityLevel == ((EncodeParams)obj).qualityLevel) && 
					 (this.keyFrameInterval == ((EncodeParams)obj).keyFrameInterval);
	}
}
