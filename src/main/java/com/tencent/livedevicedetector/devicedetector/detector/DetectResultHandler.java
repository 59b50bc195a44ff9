/*
 * Turns the numeric codes that detection tasks report into display messages for the outer
 * listener, stores their scores in the detector's current report, and advances the task queue.
 * Codes 2, 3, 5 and 6 end with runNextTask, codes 1 and 4 do not, and codes 7 and up are forwarded
 * unchanged.
 */
package com.tencent.livedevicedetector.devicedetector.detector;

import com.tencent.livedevicedetector.log.Logger;
import com.tencent.livedevicedetector.devicedetector.listener.ResultListener;
import com.tencent.livedevicedetector.devicedetector.detector.codecdetect.MediaCodecDetectResult;

class DetectResultHandler implements ResultListener {
	final DeviceDetector detector;
	DetectResultHandler(DeviceDetector detector) {
		this.detector = detector;
	}

	@Override
	public void onResult(int testCode, float score, Object extra) {
		String msg = "";
		switch (testCode) {
			// The score is truncated before the comparison, so 101.6 passes and 100.9 fails.
			case 3:
				//编码器检测结果
				if (101L == (int) score) {
					msg = "编码器测试: 通过";
				} else {
					msg = "编码器测试: 失败";
				}
				detector.detectListener.onResult(3, score, msg);
				//检测结果上报
				detector.detectReport.setMediaCodecScore(score);
				detector.detectReport.setMediaCodecDetectResult((MediaCodecDetectResult) extra);
				Logger.info("DeviceDetector", "编码器测试完成");
				//清除超时任务(默认任务全部完成)
				detector.handler.removeCallbacks(detector.timeoutRunnable);
				// The timeout was cleared just above because its length comes from the codec
				// test's durations.
				detector.runNextTask();
				break;

			case 4:
				//内存分配检测结果
				msg = "内存分配测试: 分配内存 " + (int) score / 1024 / 1024 + "MB" + "     用时:" + extra;
				// The cast comes before the division, so 1843200000 becomes 1800000 KB and then
				// 1757 MB, with the fraction dropped. The queue advances on the copy result, code
				// 5, and not here.
				detector.detectListener.onResult(4, 0, msg);
				break;

			case 5:
				//内存拷贝检测结果
				msg = "内存拷贝配测试: 拷贝内存 " + (int) score / 1024 / 1024 + "MB    用时:" + extra;
				detector.detectListener.onResult(5, 0, msg);
				//检测结果上报
				detector.detectReport.setMemCopyScore((long) score);
				detector.runNextTask();
				break;

			case 2:
				//CPU检测结果
				msg = "CPU测试:" + detector.timeFormat.format(score) + "分";
				detector.detectListener.onResult(2, score, msg);
				//检测结果上报
				detector.detectReport.setCpuScore(score);
				Logger.info("DeviceDetector", msg);
				detector.runNextTask();
				break;

			case 6:
				//OpenGL检测结果,随后上报完整检测数据
				msg = "OpenGL测试:" + detector.timeFormat.format(score) + "分";
				Logger.info("DeviceDetector", msg);
				//检测结果上报
				detector.detectReport.setGpuScore(score);
				detector.detectListener.onResult(6, score, msg);
				// Sent directly, because testCode is 6 here and the forwarding branch below would
				// not fire.
				detector.detectListener.onResult(7, 0, detector.detectReport);
				detector.runNextTask();
				break;

			case 1:
				Logger.info("DeviceDetector", "frame elapse : " + score);
				break;
		}
		// 其余状态码直接转发
		if (testCode >= 7) {
			// Passes through codes such as the timeout's 9 and OpenGlDetectTask's 8 and 10,
			// without touching the report or the queue.
			detector.detectListener.onResult(testCode, score, extra);
		}
	}
}
