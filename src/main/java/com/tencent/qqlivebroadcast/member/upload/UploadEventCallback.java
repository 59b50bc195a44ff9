package com.tencent.qqlivebroadcast.member.upload;

/**
 * 
 * 本地上传返回事件回调函数
 *
 */
public interface UploadEventCallback
{
	/**
	 * 本地上传事件回调函数
	 * @param taskID
	 * @param eventID
	 * @param param1
	 * @param param2
	 * @param extra
	 */
    public void onEvent(int taskID, int eventID, long param1, long param2, Object extra);
}
