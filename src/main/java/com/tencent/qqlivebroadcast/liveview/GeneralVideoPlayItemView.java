/*
 * Shows one poster card: SetData copies a Poster into a UiData, and setUiData fills the image,
 * title, mark labels and the two banner texts. It also sizes the image to half the screen width
 * less a spacing. The action field ties binding to clicking: setUiData stores it and the click
 * listener from initView reads it. Because of that, a click always runs the most recently bound
 * item's action through ActionManager.
 */
package com.tencent.qqlivebroadcast.liveview;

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
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;
import com.tencent.qqlivebroadcast.view.MarkLabelView;

import java.util.ArrayList;
import java.util.Map;

public class GeneralVideoPlayItemView extends RelativeLayout implements IONAView {

	private static final int ColumnType = 1;
	private static final int SubjcetType = 0;
	private LiveTXImageView img;
	private TextView title;
	private TextView desp;
	private RelativeLayout banner;
	private TextView bannerLeft;
	private TextView bannerRight;
	private View head;
	/**
	 * Package-private and replaced on every bind; null until the first setUiData call, so clicks
	 * before then do nothing.
	 */
	Action action;
	private int uiType = SubjcetType;
	/**
	 * Read once at construction; initPicLayout reuses this value, so the card width does not
	 * follow later screen-width changes.
	 */
	private int mScreenWidth;
	private MarkLabelView markLabel;
	private final String TAG = "GeneralVideoPlayItemView";

	public GeneralVideoPlayItemView(Context context) {
		super(context);
		initView(context);
	}

	public GeneralVideoPlayItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Inflates the layout into this view (attachToRoot true) and looks up every child view; this
	 * must finish before setUiData, which uses all of them.
	 */
	private void initView(final Context context) {
		LayoutInflater.from(context).inflate(
				R.layout.concert_layout_review_item, this, true);
		img = findViewById(R.id.review_img);
		title = (TextView) findViewById(R.id.review_title);
		desp = (TextView) findViewById(R.id.review_desp);
		banner = findViewById(R.id.review_banner);
		bannerLeft = (TextView) findViewById(R.id.review_banner_left);
		bannerRight = (TextView) findViewById(R.id.review_banner_right);
		head = findViewById(R.id.review_img_head);
		mScreenWidth = DisplayUtils.getScreenWidth(context);
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only when an action is bound and its url is non-empty; it expects url to be
				// non-null whenever action is set.
				if (action != null && action.url.length() > 0) {
					ActionManager.doAction(action, context);
				}
			}
		});
		markLabel = findViewById(R.id.item_markbel);
	}

	public void setUiData(UiData data) {
		Logger.logInfo(TAG, "UIDATA"+data);
		// Shown here, but the bannerRight branch below makes the final choice, so the head's
		// visibility follows whether a play count exists.
		head.setVisibility(View.VISIBLE);
		// The loaded image is center-cropped, while the placeholder drawable is centered unscaled.
		img.loadImageWithScales(data.imgUrl, ScaleType.CENTER_CROP, R.drawable.common_default_img_74, ScaleType.CENTER);
		title.setText(data.title);
		title.setTextColor(getResources().getColor(R.color.black));
		// Changes the existing layout params in place instead of replacing them.
		Point ponitPic = initPicLayout(data.uiType);
		ViewGroup.LayoutParams lp = img.getLayoutParams();
		lp.width = ponitPic.x;
		lp.height = ponitPic.y;

		action = data.action;
		// Labels appear only when the list is non-empty and the API level is 11 or higher.
		// Otherwise they are set GONE, so a reused view does not keep labels from an earlier item.
		if (!(CommonUtils.isCollectionEmpty(data.markLabelList)) && ConfigUtil.isAtLeastApi11()) {
			markLabel.bindLabels(data.markLabelList);
			markLabel.setVisibility(View.VISIBLE);
		} else {
			markLabel.setVisibility(View.GONE);
		}

		// Always hidden; data.desp is never displayed.
		desp.setVisibility(View.GONE);

		// A null or empty play count hides both the count and the head view.
		if (data.bannerRight != null && !data.bannerRight.isEmpty()) {
			bannerRight.setVisibility(View.VISIBLE);
			bannerRight.setText(data.bannerRight);
			bannerRight.setTextColor(getResources().getColor(R.color.general_play_num));
			head.setVisibility(View.VISIBLE);
		} else {
			bannerRight.setVisibility(View.GONE);
			head.setVisibility(View.GONE);
		}

		if (data.bannerLeft != null && !data.bannerLeft.isEmpty()) {
			bannerLeft.setText(data.bannerLeft);
		} else {
			// Cleared instead of hidden, so text from an earlier bind does not remain.
			bannerLeft.setText("");
		}
	}

	/**
	 * A field initializer, so it is resolved during construction, before any call to
	 * initPicLayout.
	 */
	private final int PX_3 = DisplayUtils.getAttrDimension(
			new int[] { R.attr.spacedp_3 }, 6);

	/**
	 * The width is half of what is left after the spacing, and the height keeps a 185:105 ratio
	 * using integer division. Example: a screen 1080 wide with PX_3 of 6 gives x = (1080-6)/2 =
	 * 537 and y = 537*105/185 = 304.
	 */
	private Point initPicLayout(int uiType) {
		Point result = new Point();
		result.x = (mScreenWidth - PX_3) / 2;
		result.y = result.x * 105 / 185;
		return result;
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
	public void setOnActionListener(IActionListener listen) {

	}

	public void setUiType(int uiType) {
		this.uiType = uiType;
	}

	@Override
	public void SetData(Object item) {
		UiData uidata = new UiData();
		if (item instanceof Poster) {
			Poster typeItem = (Poster) item;
			Logger.logDebug(TAG, typeItem.toString());
			uidata.uiType = typeItem.style;
			uidata.imgUrl = typeItem.imageUrl;
			uidata.title = typeItem.firstLine;
			uidata.bannerLeft = typeItem.secondLine;
			// Turns the raw play count into the short text shown at the right of the banner.
			uidata.bannerRight =TimeFormatUtil.formatNumberCompact(typeItem.playCountL);
			uidata.action = typeItem.action;
			uidata.markLabelList = typeItem.markLabelList;
		}
		setUiData(uidata);
	}

	/**
	 * A plain holder filled by SetData and read by setUiData; any caller may also build one and
	 * pass it in directly.
	 */
	public static class UiData {
		public int uiType;
		public String imgUrl;
		public String title;
		public String desp;
		public String bannerLeft;
		public String bannerRight;
		public Action action;
		public ArrayList<MarkLabel> markLabelList;
	}
}
