/*
 * Binds danmaku messages into CommentViewHolder rows as styled text. onRenderItem takes one of two
 * paths. Normal messages get a layout and colours chosen by content type, plus a click listener
 * for the clickable types. Director messages get a label from buildPrefix, a background when their
 * text is non-empty, and no click listener. The normal path resets background, text colour and
 * click listener on each bind, since a holder may carry them from an earlier bind. Any other
 * pairing of message and holder types is left untouched.
 */
package com.tencent.chickendinnerdanmaku.render;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tencent.chickendinnerdanmaku.DanmakuColors;
import com.tencent.chickendinnerdanmaku.DanmakuResources;
import com.tencent.chickendinnerdanmaku.DanmakuStrings;
import com.tencent.chickendinnerdanmaku.adapter.CommentViewHolder;
import com.tencent.chickendinnerdanmaku.config.DanmakuConfig;
import com.tencent.chickendinnerdanmaku.constant.DanmakuContentType;
import com.tencent.chickendinnerdanmaku.model.DanmakuContent;
import com.tencent.chickendinnerdanmaku.model.DirectorDanmakuContent;
import com.tencent.chickendinnerdanmaku.model.NormalDanmakuContent;
import com.tencent.chickendinnerdanmaku.util.DanmakuUtils;

/**
 * 对TextView进行渲染
 */
public class TextDanmakuRender extends BaseDanmakuRender {
	public TextDanmakuRender(Context context) {
		super(context);
	}

	@Override
	public void onRenderItem(final DanmakuContent message, RecyclerView.ViewHolder holder) {
		if (message instanceof NormalDanmakuContent && holder instanceof CommentViewHolder) {
			CommentViewHolder viewHolder = (CommentViewHolder) holder;
			TextView contentView = viewHolder.textView;
			// 重置背景
			contentView.setBackgroundResource(0);
			// 限制最大宽度
			DanmakuUtils.limitMaxWidth(contentView);

			boolean clickable = false;
			String nickname = DanmakuUtils.ellipsize(message.getSenderNickName());
			// 设置聊天内容默认为黑色
			contentView.setTextColor(context.getResources().getColor(android.R.color.black));
			// Text colour is reset to black first because the failed and concern cases override
			// it. A content type not listed below keeps the text from the earlier bind, and a null
			// type throws NullPointerException from this switch.
			switch (message.getContentType()) {
				case TYPE_COMMENT_NORMAL:
					contentView.setText(buildText(0, nickname, "：", message.getContent(), DanmakuColors.nameColor, android.R.color.white));
					clickable = true;
					break;
				case TYPE_MANAGER_MSG:

					contentView.setText(buildText(0,
							context.getResources().getString(DanmakuStrings.managerLabel) + nickname,
							"：",
							message.getContent(),
							DanmakuColors.managerNameColor,
							DanmakuColors.managerContentColor));
					clickable = true;
					break;
				case TYPE_COMMENT_SYSTEM:
				case TYPE_COMMENT_FAILED_BE_KILLED:
					String label = context.getResources().getString(DanmakuStrings.systemMessage);
					SpannableString spannableString = new SpannableString(label + message.getContent());
					// The whole string, label included, is coloured contentColor.
					spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(DanmakuColors.contentColor)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					contentView.setText(spannableString);
					break;
				case TYPE_COMMENT_FAILED:
					// Only failed messages pass an icon resource to buildText; every other
					// buildText call in this class passes 0 there.
					contentView.setText(buildText(DanmakuResources.failedIcon,
							"",
							"",
							message.getContent(),
							DanmakuColors.failedColor,
							DanmakuColors.failedColor));
					contentView.setTextColor(context.getResources().getColor(DanmakuColors.failedColor));
					break;
				case TYPE_SET_AS_MANAGER:
					contentView.setText(buildText(0,
							nickname,
							" ",
							message.getContent(),
							DanmakuColors.nameColor,
							DanmakuColors.setManagerContentColor));
					clickable = true;
					break;
				case TYPE_COMMENT_GIFT_TEXT:

					SpannableString giftSpannableString = buildText(0,
							nickname,
							" ",
							message.getContent(),
							DanmakuColors.nameColor,
							DanmakuColors.giftTextColor);
					String gift = giftSpannableString.toString();
					if (gift.contains("超越了")) {

						// Example: with nickname "Ann" and a built text of "Ann 超越了Bob,...", the
						// highlight runs from offset 4 to the end, 了 sits at 6 and the comma at
						// 10, so offsets 7 to 10 ("Bob") get nameColor. These offsets assume the
						// text begins with the nickname and the one-space separator.
						giftSpannableString.setSpan(new ForegroundColorSpan(DanmakuConfig.getContext().getResources().getColor(DanmakuColors.giftHighlightColor))
								, nickname.length() + " ".length(), giftSpannableString.length()
								, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						int index = giftSpannableString.toString().indexOf("了");
						// Only an ASCII comma matches; without one awardIndex is -1 and the name
						// span is skipped.
						int awardIndex = giftSpannableString.toString().indexOf(",", index + 1);
						// setSpan needs index + 1 no greater than awardIndex; the comma is searched
						// only after the 了, so the range is never reversed.
						if (awardIndex > 0 && index > 0) {
							ForegroundColorSpan colorSpan = new ForegroundColorSpan(DanmakuConfig.getContext().getResources().getColor(DanmakuColors.nameColor));
							giftSpannableString.setSpan(colorSpan
									, index + 1, awardIndex
									, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					contentView.setText(giftSpannableString);
					clickable = true;
					break;

				case TYPE_COMMENT_CONCERN:
				case TYPE_COMMENT_AUDIENCE_IN:
					contentView
							.setText(buildText(0,
									nickname,
									" ",
									message.getContent(),
									DanmakuColors.nameColor,
									DanmakuColors.contentColor));
					contentView.setTextColor(context.getResources().getColor(DanmakuColors.concernColor));
					clickable = true;
					break;
			}

			if (clickable) {
				// A new listener on each bind ties the click to this message. Clearing it for the
				// other types stops a reused row from firing an earlier message's click.
				viewHolder.rootView.setOnClickListener(new RenderClickListener(this, message));
			} else {
				viewHolder.rootView.setOnClickListener(null);
			}
		} else if (message instanceof DirectorDanmakuContent && holder instanceof CommentViewHolder) {
			// This branch clears the click listener but never touches the text colour. With empty
			// director text the row keeps its previous text and background.
			DirectorDanmakuContent directorMessage = (DirectorDanmakuContent) message;
			CommentViewHolder viewHolder = (CommentViewHolder) holder;
			viewHolder.rootView.setOnClickListener(null);
			String label = buildPrefix(DanmakuUtils.ellipsize(message.getSenderNickName()), message.getContentType());
			// 仅当导播文字不为空时进行赋值
			if (!TextUtils.isEmpty(directorMessage.getContent())) {
				TextView contentView = viewHolder.textView;
				// Normal rows reset this with setBackgroundResource(0), so a reused holder loses
				// the director background.
				contentView.setBackgroundResource(DanmakuResources.directorBackground);
				// 限制最大宽度
				DanmakuUtils.limitMaxWidth(contentView);
				contentView.setText(buildText(0,
						label,
						"：",
						directorMessage.getContent(),
						DanmakuColors.directorNameColor,
						DanmakuColors.directorContentColor));
			}

		}
	}

	/**
	 * Returns the director or operation label followed by the nickname, treating a null nickname
	 * as empty; a null or any other content type yields "". Example: a null nickname with
	 * TYPE_COMMENT_DIRECTOR gives the label alone.
	 */
	private String buildPrefix(String nickname, DanmakuContentType contentType) {
		if (contentType == null) {
			return "";
		}
		String prefix = "";
		if (nickname == null) {
			nickname = "";
		}
		switch (contentType) {
			case TYPE_COMMENT_DIRECTOR:
				prefix = DanmakuConfig.getContext().getResources().getString(DanmakuStrings.directorLabel) + nickname;
				break;
			case TYPE_COMMENT_OPERATION:
				prefix = DanmakuConfig.getContext().getResources().getString(DanmakuStrings.operationLabel) + nickname;
		}
		return prefix;
	}
}
