/*
 * Base for detectors that report through a ResultListener; subclasses read resultListener without
 * a null check, so it must be set before they run.
 */
package com.tencent.livedevicedetector.devicedetector.detector;

import com.tencent.livedevicedetector.devicedetector.listener.ResultListener;

public abstract class DetectorBase {
	protected ResultListener resultListener;

	/**
	 * 设置测试结果回调
	 */
	public void setResultListener(ResultListener listener) {
		resultListener = listener;
	}

}
