/*
 * Three play sources: live streams, on-demand video and local files.
 */
package com.tencent.qqlivebroadcast.business.player.view;

public enum VideoPlayType {
	TYPE_LIVE, TYPE_VOD, TYPE_LOCAL_FILE
}
