package com.tencent.qqlivebroadcast.business.notice.adapter;

/**
 * flag 0: results loaded. flag 1: nothing to show or empty keyword. flag 2: error, with the
 * message in string.
 */
public interface SearchStatusListener {
	public void onSearchStatus(int flag, String string);
}
