/*
 * Maps a selector to a new pts helper: 1 gives DiscardFramePtsHelper, 2 gives AudioPtsHelper, and
 * 0 or any other value gives SysPtsHelper.
 */
package com.tencent.qqlivebroadcast.component.encoder.pts;

public class PtsHelperFactory {
	public static BasePtsHelper create(int whichHelper) {
		BasePtsHelper helper = null;
		switch (whichHelper) {
		case 0:
			helper = new SysPtsHelper();
			break;
		case 1:
			helper = new DiscardFramePtsHelper();
			break;
		case 2:
			helper = new AudioPtsHelper();
			break;
		default:
			helper = new SysPtsHelper();
			break;
		}
		return helper;
	}
}
