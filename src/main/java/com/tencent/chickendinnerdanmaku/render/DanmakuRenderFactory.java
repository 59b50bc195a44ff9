package com.tencent.chickendinnerdanmaku.render;

import android.content.Context;

import com.tencent.chickendinnerdanmaku.constant.DanmakuPresentType;

public class DanmakuRenderFactory {
	/**
	 * The top strip shows gifts with images; every other strip shows text rows.
	 */
	public static RenderListener createRender(Context context, DanmakuPresentType presentType) {
		if (presentType == DanmakuPresentType.TYPE_TOP_TEXT_IMG) {
			return new TopTextImgRender(context);
		}
		return new TextDanmakuRender(context);
	}
}
