/*
 * Callbacks for playback start, pause, resume and stop.
 */
package com.tencent.qqlivebroadcast.view;

public interface PlaybackListener {

	void onStart();

	void onPause();

	void onResume();

	void onStop();
}
