/*
 * Click handler for one danmaku row; it reads render.clickListener at click time, so a listener
 * set after binding still receives the message, and a null listener is ignored.
 */
package com.tencent.chickendinnerdanmaku.render;

import android.view.View;

import com.tencent.chickendinnerdanmaku.model.DanmakuContent;

class RenderClickListener implements View.OnClickListener {
	final BaseDanmakuRender render;
	final DanmakuContent message;

	RenderClickListener(BaseDanmakuRender render, DanmakuContent message) {
		this.render = render;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		if (render.clickListener != null) {
			render.clickListener.onDanmakuClick(message);
		}
	}
}
