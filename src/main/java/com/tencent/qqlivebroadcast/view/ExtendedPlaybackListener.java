/*
 * Adds an end callback to the four PlaybackListener playback callbacks.
 */
package com.tencent.qqlivebroadcast.view;

public interface ExtendedPlaybackListener extends PlaybackListener {

	void onEnd();

}
