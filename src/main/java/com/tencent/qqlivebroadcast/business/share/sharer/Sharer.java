/*
 * Abstract contract for a share platform: isAvailable tells whether the platform can be used, and
 * share sends content and reports through a SharerCallback.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;

/**
 * 分享基类
 * 
 */
public abstract class Sharer {
	/**
	 * 分享接口
	 * 
	 * @param shareObj
	 *            分享内容Obj
	 * @param callback
	 *            回调接口
	 */
	public abstract void share(ShareObj shareObj, SharerCallback callback);

	/**
	 * 是否可用这个分享平台进行分享。
	 * 
	 * @return true 表示可用。false 表示不可用。
	 */
	public abstract boolean isAvailable();

	public static enum SharePlatform {
		WEI_XIN, WEI_XIN_CIRCLE, QQ_ZONE, SINA_WEIBO, QQ_FRIEND;

		/**
		 * Linear inverse of ordinal(), used to recover a platform passed as an int extra;
		 * out-of-range values return null.
		 */
		public static SharePlatform fromOrdinal(int ordinal) {
			for (SharePlatform platform : SharePlatform.values()) {
				if (platform.ordinal() == ordinal) {
					return platform;
				}
			}
			return null;
		}
	}
}
