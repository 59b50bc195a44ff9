package com.tencent.chickendinnerdanmaku.render;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.tencent.chickendinnerdanmaku.presenter.DanmakuClickListener;

/**
 * Shared part of the renderers: the click listener rows forward to, and the coloured
 * "name + separator + content" text.
 */
public abstract class BaseDanmakuRender implements RenderListener {
	protected Context context;
	DanmakuClickListener clickListener;

	public BaseDanmakuRender(Context context) {
		this.context = context;
	}

	@Override
	public void onRenderUpdate(DanmakuClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * iconRes 0 means no leading icon; otherwise the drawable takes the first character. The name
	 * and separator get nameColorRes, the content contentColorRes (both colour resource ids).
	 */
	protected SpannableString buildText(int iconRes, String name, String separator, String content, int nameColorRes, int contentColorRes) {
		String icon = iconRes != 0 ? " " : "";
		String head = icon + (name == null ? "" : name) + (separator == null ? "" : separator);
		SpannableString text = new SpannableString(head + (content == null ? "" : content));
		if (iconRes != 0) {
			text.setSpan(new ImageSpan(context, iconRes), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (head.length() > icon.length()) {
			text.setSpan(new ForegroundColorSpan(context.getResources().getColor(nameColorRes)), icon.length(), head.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (text.length() > head.length()) {
			text.setSpan(new ForegroundColorSpan(context.getResources().getColor(contentColorRes)), head.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
	}
}
