/*
 * Renders one actor cell with an avatar, a name and a compacted popularity figure, inflated from
 * layout_send_actor_list_item. The highlight flag chosen at construction sets the name width limit
 * and the top padding. setTheme recolors the name, and bindActor fills the views from an
 * ActorItem. highlight() switches the cell to the selected look with an animated marker image and
 * a popularity icon. initView runs from both constructors, and the other methods rely on the views
 * it looks up.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftPanelViewTheme;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

/**
 * 主播信息Item视图
 * 
 */
public class ActorListItemView extends RelativeLayout {

	public ActorListItemView(Context context, boolean highlight) {
		super(context);
		initView(context, highlight, null);
	}

	public ActorListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation from XML always uses the highlighted sizing.
		initView(context, true, attrs);
	}
	
	private LiveTXImageView avatarView;
	private TextView nameView;
	private TextView popularityView;

	private void initView(Context context, boolean highlight, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.layout_send_actor_list_item, this);
		avatarView = (LiveTXImageView) findViewById(R.id.img_send_actor_avatar);
		nameView = (TextView) findViewById(R.id.text_actor_name);
		popularityView = (TextView) findViewById(R.id.text_actor_popularity);
		// Highlighted cells cap the name at 7 ems with 24dp top padding, and other cells allow 20
		// ems with 15dp. The left, right and bottom padding are kept.
		if (highlight) {
			nameView.setMaxEms(7);
			setPadding(getPaddingLeft(), CommonUtils.dp2px(context, 24.0F), getPaddingRight(), getPaddingBottom());
		} else {
			nameView.setMaxEms(20);
			setPadding(getPaddingLeft(), CommonUtils.dp2px(context, 15.0F), getPaddingRight(), getPaddingBottom());
		}
	}

	/**
	 * 设置视图主题
	 * 
	 * @param theme
	 */
	public void setTheme(GiftPanelViewTheme theme) {
		if (theme != null) {
			switch (theme) {
			case BLACK:
				nameView.setTextColor(getResources().getColor(R.color.white));
				break;
			case WHITE:
				nameView.setTextColor(getResources().getColor(R.color.black));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 展示主播信息
	 * 
	 * @param actorItem
	 */
	public void bindActor(ActorItem actorItem) {
		if (actorItem != null) {
			Logger.logDebug("ActorListItemView", "actorItem:" + actorItem.name);
			avatarView.loadImage(actorItem.avatar, 0);
			// An empty or null name leaves the previous text in place, so a reused cell keeps the
			// name it showed before; popularity is always overwritten.
			if (!TextUtils.isEmpty(actorItem.name)) {
				nameView.setText(actorItem.name);
			}
			popularityView.setText(TimeFormatUtil.formatNumberCompact(actorItem.popularity));
		}
	}

	public void highlight() {
		Logger.logInfo("ActorListItemView", "setHighLight, name=" + nameView);
		nameView.setTextColor(getContext().getResources().getColor(R.color.interact_select_name));
		((LayoutParams) nameView.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(BroadcastApplication.getTopActivity(), 3.0F);
		popularityView.setTextColor(getContext().getResources().getColor(R.color.interact_select_popularity));
		LiveTXImageView gift = (LiveTXImageView) findViewById(R.id.gift);
		gift.setVisibility(View.VISIBLE);
		
		Uri uri = new Uri.Builder().scheme("res")
				.path(String.valueOf(R.drawable.interact_select))
				.build();
		
		DraweeController dc = 
				Fresco.newDraweeControllerBuilder()
				.setUri(uri)
				.setAutoPlayAnimations(true)
				.build();
		gift.setController(dc);
		Drawable img = getResources().getDrawable(R.drawable.interact_select_renqi);
		// setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
		// width and height.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		popularityView.setCompoundDrawables(img, null, null, null);
	}
}
