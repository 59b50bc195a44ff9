/*
 * Builds every IPlayerBase as a SelfMediaPlayerAdapter, passing the context, handler and view
 * through unchanged.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.os.Handler;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

public class PlayerFactory {

	public static IPlayerBase create(Context context, Handler handler, IVideoViewBase videoView) throws Exception {
		return new SelfMediaPlayerAdapter(context, handler, videoView);
	}
}
