package com.tencent.qqlivebroadcast.business.share.sharer;

public enum Sharer$SharePlatform {
	
	WEI_XIN, WEI_XIN_CIRCLE, QQ_ZONE, SINA_WEIBO;
	
	/**
	 * Returns null for any ordinal outside 0..3, for example fromOrdinal(4).
	 */
	public static Sharer$SharePlatform fromOrdinal(final int ordinal) {
		for (Sharer$SharePlatform sharePlatform : Sharer$SharePlatform.values()) {
			if (sharePlatform.ordinal() == ordinal) {
				return sharePlatform;
			}
		}
		
		return null;
	}
}
