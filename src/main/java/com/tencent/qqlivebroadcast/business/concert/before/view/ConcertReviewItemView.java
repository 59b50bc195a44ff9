/*
 * Shows one concert review tile. SetData copies the poster fields of a LiveConcertReviewHot into a
 * ReviewItemData, and bindData then fills the inflated child views from it. The style value
 * chooses between a single description line and a two-part banner. The poster image is sized from
 * the screen width and spacing, which are read in initView and the constructors. A click listener
 * built with this view is attached at inflation, and the action field is replaced on each bind.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import com.tencent.common.util.ConfigUtil;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertReviewHot;
import com.tencent.qqlivebroadcast.liveview.IONAView;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.MarkLabelView;

import java.util.ArrayList;
import java.util.Map;

public class ConcertReviewItemView extends RelativeLayout implements IONAView
{
	private LiveTXImageView posterImage;
	private TextView titleView;
	private TextView descView;
	
	private RelativeLayout bannerLayout;
	private TextView bannerLeftView;
	private TextView bannerRightView;
	private View headView;
	
	/**
	 * Action of the most recently bound item; package-visible and overwritten on every bindData
	 * call.
	 */
	Action action;
	private int screenWidth;
	private int spacing;
	private MarkLabelView markLabelView;
	
	public ConcertReviewItemView(Context context) {
		super(context);
		// Spacing comes from the spacedp_3 theme attribute with 6 passed as the fallback, and is
		// used only by calcPosterSize; it is set before initView runs.
		spacing = DisplayUtils.getAttrDimension(new int[] { R.attr.spacedp_3 }, 6);
		initView(context);
	}

	public ConcertReviewItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = DisplayUtils.getAttrDimension(new int[] { R.attr.spacedp_3 }, 6);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.concert_layout_review_item, this, true);
		posterImage = (LiveTXImageView)findViewById(R.id.review_img);
		titleView = (TextView)findViewById(R.id.review_title);
		descView = (TextView)findViewById(R.id.review_desp);
		bannerLayout = (RelativeLayout)findViewById(R.id.review_banner);
		bannerLeftView = (TextView)findViewById(R.id.review_banner_left);
		bannerRightView = (TextView)findViewById(R.id.review_banner_right);
		headView = (View)findViewById(R.id.review_img_head);
		screenWidth = DisplayUtils.getScreenWidth(context);
		setOnClickListener(new ReviewItemClickListener(this, context));
		markLabelView = (MarkLabelView)findViewById(R.id.item_markbel);
	}
	
	public void bindData(ReviewItemData data) {
		// Style 0 shows the description and hides the banner, and style 2 does the reverse. Any
		// other style leaves both visibilities as an earlier bind set them, which matters when a
		// tile is reused.
		if (data.style == 0) {
			bannerLayout.setVisibility(View.GONE);
			descView.setVisibility(View.VISIBLE);
			descView.setText(data.description);
		}
		else if (2 == data.style) {
			descView.setVisibility(View.GONE);
			bannerLayout.setVisibility(View.VISIBLE);
			bannerLeftView.setText(data.thirdLine);
			// A null or empty fourth line clears the right banner text and hides the head view, so
			// a reused tile does not keep the old text.
			if (data.fourthLine!=null && !data.fourthLine.isEmpty()) {
				bannerRightView.setText(data.fourthLine);
				headView.setVisibility(View.VISIBLE);
			}
			else {
				bannerRightView.setText("");
				headView.setVisibility(View.GONE);
			}
		}
		posterImage.loadImageWithScales(data.imageUrl, ScaleType.CENTER_CROP,
				R.drawable.common_default_img_74, ScaleType.CENTER);
		titleView.setText(data.title);
		Point posterSize = calcPosterSize(data.style);
		ViewGroup.LayoutParams params = posterImage.getLayoutParams();
		params.width = posterSize.x;
		params.height = posterSize.y;
		action = data.action;
		// Labels are bound only when the list is non-empty and ConfigUtil.isAtLeastApi11 returns
		// true; otherwise the label view keeps whatever it showed before.
		if (!CommonUtils.isCollectionEmpty(data.markLabels)){
            if (ConfigUtil.isAtLeastApi11() == true){
                markLabelView.bindLabels(data.markLabels);
            }
		}
	}
	
	/**
	 * The style argument does not affect the result: the width is half of the screen width minus
	 * one spacing, and the height keeps a 185:105 ratio.
	 */
	private Point calcPosterSize(int style) {
		Point size = new Point();
		size.x = (screenWidth - spacing) / 2;
		// Example: screenWidth 1080 and spacing 12 give x = 1068 / 2 = 534 and y = 534 * 105 / 185
		// = 303 after integer division.
		size.y = (size.x * 105) / 185;
		return size;
	}

	@Override
	public void setDebugInfo(DebugInfo debugInfo) {
	}

	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}

	@Override
	public void setConfig(Map<String, String> configMap) {
	}

	@Override
	public void setOnActionListener(IActionListener onActionListener) {
	}

	@Override
	public void SetData(Object data) {
		// Data of any other type still reaches bindData, as a ReviewItemData with its default
		// field values.
		ReviewItemData itemData = new ReviewItemData();
		if (data instanceof LiveConcertReviewHot) {
			LiveConcertReviewHot reviewData = (LiveConcertReviewHot)data;
			itemData.style = reviewData.poster.style;
			itemData.imageUrl = reviewData.poster.imageUrl;
			itemData.title = reviewData.poster.firstLine;
			itemData.description = reviewData.poster.secondLine;
			itemData.thirdLine = reviewData.poster.thirdLine;
			itemData.fourthLine = reviewData.poster.fourthLine;
			itemData.action = reviewData.poster.action;
			itemData.markLabels = reviewData.poster.markLabelList;
		}
		bindData(itemData);
	}
}
