package com.tencent.qqlivebroadcast.component.encoder.settings;

/**
 * 视频参数配置
 * */
public abstract class EncoderSettings
{
	/**
	 * 视频宽度
	 * @return 视频宽度
	 * */
	public abstract int getWidth();
	/**
	 * 视频高度
	 * @return 视频高度
	 * */
	public abstract int getHeight();
	/**
	 * 视频帧率
	 * @return 视频帧率
	 * */
	public abstract int getFrameRate();
	/**
	 * 视频质量评级
	 * @return 视频质量评级
	 * */
	public abstract int getQualityLevel();
	/**
	 * 关键帧间隔
	 * @return 关键帧间隔
	 * */
	public abstract int getKeyFrameInterval();
	/**
	 * 视频宽度
	 * @param width 设定视频宽度
	 * */
	public abstract void setWidth(int width);
	/**
	 * 视频高度
	 * @param height 设定视频高度
	 * */
	public abstract void setHeight(int height);
	/**
	 * 设置视频帧率
	 * @param framerate 设定视频帧数
	 * */
	public abstract void setFrameRate(int framerate);
	/**
	 * 设置视频质量等级
	 * @param ql 设定质量评级
	 * */
	public abstract void setQualityLevel(int ql);
	/**
	 * 设置关键帧间隔
	 * @param interval 关键帧间隔
	 * */
	public abstract void setKeyFrameInterval(int interval);
	/**
	 * 获取视频编码参数
	 * @return EncodeParams视频编码参数
	 * @see EncodeParams
	 * */
	public abstract EncodeParams getParams();
}
