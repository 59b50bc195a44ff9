/*
 * Binds gift messages to GiftViewHolder rows and pops the combo number when a row's count changes.
 * onRenderItem reads the icon, count and combo from one of two message kinds and fills the row's
 * texts. It loads the icon through the universal image loader and sends clicks through
 * RenderClickListener. setCombo is shared by onRenderItem and animateRank, so a freshly bound row
 * and a later combo update show the number the same way.
 */
package com.tencent.chickendinnerdanmaku.render;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.chickendinnerdanmaku.adapter.GiftViewHolder;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.model.GiftDanmakuContent;
import com.tencent.chickendinnerdanmaku.model.PushGiftDanmakuContent;
import com.tencent.chickendinnerdanmaku.util.DanmakuUtils;

/**
 * Renders a gift row: sender, gift text, gift icon, count and the combo number.
 */
public class TopTextImgRender extends BaseDanmakuRender {
	public TopTextImgRender(Context context) {
		super(context);
	}

	@Override
	public void onRenderItem(DanmakuContent message, RecyclerView.ViewHolder holder) {
		// Other holder types are left untouched, as is any message that is neither gift kind.
		if (!(holder instanceof GiftViewHolder)) {
			return;
		}
		GiftViewHolder viewHolder = (GiftViewHolder) holder;
		String icon = null;
		int count = 0;
		int combo = 0;
		// If the gift detail or combo is missing, the defaults stay: no icon, the count shows as
		// x0 and the combo is hidden.
		if (message instanceof PushGiftDanmakuContent) {
			PushGiftDanmakuContent push = (PushGiftDanmakuContent) message;
			if (push.getGiftDetail() != null) {
				icon = push.getGiftDetail().icon;
				count = push.getGiftDetail().num;
			}
			if (push.getCombo() != null) {
				combo = push.getCombo().totalNum;
			}
		} else if (message instanceof GiftDanmakuContent) {
			GiftDanmakuContent gift = (GiftDanmakuContent) message;
			if (gift.getGiftInfo() != null) {
				icon = gift.getGiftInfo().giftUrl;
				count = gift.getGiftInfo().num;
				combo = gift.getGiftInfo().combo;
			}
		} else {
			return;
		}
		viewHolder.nameText.setText(DanmakuUtils.ellipsizeShort(message.getSenderNickName()));
		viewHolder.contentText.setText(message.getContent());
		viewHolder.countText.setText("x" + count);
		setCombo(viewHolder, combo);
		// Without an icon URL, or before ImageLoader is initialised, no image is requested and
		// iconView is not changed.
		if (!TextUtils.isEmpty(icon) && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(icon, viewHolder.iconView);
		}
		// A new listener per bind carries this row's message, so a recycled holder reports the
		// message it now shows.
		viewHolder.rootView.setOnClickListener(new RenderClickListener(this, message));
	}

	private void setCombo(GiftViewHolder viewHolder, int combo) {
		// A combo of 1 or less is a single gift and shows no number.
		int visibility = combo > 1 ? View.VISIBLE : View.GONE;
		viewHolder.comboText.setVisibility(visibility);
		viewHolder.comboShadowText.setVisibility(visibility);
		// The text is set even when hidden, and both views get the same text and visibility: a
		// combo of 3 shows x3 on both, while a combo of 1 sets x1 and hides both.
		viewHolder.comboText.setText("x" + combo);
		viewHolder.comboShadowText.setText("x" + combo);
	}

	/**
	 * Shows a merged combo count on a row already on screen, with a short pop of the number.
	 */
	public void animateRank(int count, RecyclerView.ViewHolder holder) {
		if (!(holder instanceof GiftViewHolder)) {
			return;
		}
		GiftViewHolder viewHolder = (GiftViewHolder) holder;
		setCombo(viewHolder, count);
		// The number starts at 1.5 times its size and eases back to 1 over 300 ms; a count of 1 or
		// less hides the view, so the pop is not seen.
		ViewCompat.setScaleX(viewHolder.comboText, 1.5f);
		ViewCompat.setScaleY(viewHolder.comboText, 1.5f);
		ViewCompat.animate(viewHolder.comboText).scaleX(1f).scaleY(1f).setDuration(300).start();
	}
}
