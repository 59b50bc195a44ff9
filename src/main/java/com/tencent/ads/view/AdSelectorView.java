/*
 * Builds an overlay with a caption and one horizontal row of ad options, and reports which option
 * is tapped. Each option shows an image with a play icon over it and text below. Every size is a
 * design value scaled by the screen width against a 1080 (portrait) or 1920 (landscape) reference
 * in updateUIParams. The nested option views read those scaled fields when they are built and when
 * they are refreshed. Callers supply items through setAdItems and a listener through
 * setAdSelectorListener. onOrientationChanged recomputes the sizes and writes them into the
 * existing layout params without rebuilding any views.
 */
package com.tencent.ads.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;

import java.util.ArrayList;

/**
 * 展示广告选项，供用户选择播放
 */
class AdSelectorView extends RelativeLayout {
	private static final String TAG = "ADSELECTOR";

	private static final int CAPTION_TEXTVIEW_ID = 80000;
	/**
	 * Fixed ids let RelativeLayout rules refer to siblings; option i gets AD_OPTION_LAYOUT_ID_BASE
	 * + i, so the third option is 90002.
	 */
	private static final int AD_OPTION_LAYOUT_ID_BASE = 90000;
	private static final int AD_OPTION_IMAGE_ID = 100000;
	private static final String ADSELECTOR_CAPTION = "选择喜欢的广告播放吧";
	private static final int CAPTION_TEXT_COLOR = Color.WHITE;
	private static final int AD_OPTION_BACKGROUND_COLOR = 0xfff3f4f4;
	private static final int AD_OPTION_TEXT_COLOR = Color.BLACK;

	/*
	 * Size related
	 */
	private static final int WIDTH_NORMALIZER_PORT = 1080;
	private static final int WIDTH_NORMALIZER_LAND = 1920;

	/**
	 * The design values below are pixels on a reference screen whose width is the matching
	 * WIDTH_NORMALIZER; normalizeDimensionWidth rescales them to displayWidth.
	 */
	private static final int CAPTION_TOP_MARGIN_PORT = 98;
	private static final int CAPTION_BOTTOM_MARGIN_PORT = 39;

	private static final int AD_OPTION_WIDTH_PORT = 338;
	private static final int AD_OPTION_HEIGHT_PORT = 262;
	private static final int AD_OPTION_IMAGE_WIDTH_PORT = 338;
	private static final int AD_OPTION_IMAGE_HEIGHT_PORT = 190;
	private static final int AD_OPTION_TEXT_LEFT_MARGIN_PORT = 12;

	private static final int CAPTION_TOP_MARGIN_LAND = 160;
	private static final int CAPTION_BOTTOM_MARGIN_LAND = 108;

	private static final int AD_OPTION_WIDTH_LAND = 600;
	private static final int AD_OPTION_HEIGHT_LAND = 410;
	private static final int AD_OPTION_IMAGE_WIDTH_LAND = 600;
	private static final int AD_OPTION_IMAGE_HEIGHT_LAND = 338;
	private static final int AD_OPTION_TEXT_LEFT_MARGIN_LAND = 12;
	
	private static final int AD_OPTION_SIDE_MARGIN_PORT = 8;
	private static final int AD_OPTION_SIDE_MARGIN_LAND = 13;
	
	/** 按钮放大倍率，注意字体大小也会跟着放大 */
	private static final double MAGNIFY_RATIO = 1.2;
	private static final int MAGNIFY_THRESHOLD = 2;// 广告数小于等于这个值时放大按钮
	
	private static final int AD_OPTION_TEXT_FONT_SIZE_DP_PORT = 12;
	private static final int AD_OPTION_TEXT_FONT_SIZE_DP_LAND = 12;
	
	private static final int AD_PLAY_TOP_MARGIN_PORT = 55;
	private static final int AD_PLAY_TOP_MARGIN_LAND = 140;
	private static final int AD_PLAY_SIZE_PORT = 108;
	private static final int AD_PLAY_SIZE_LAND = 108;

	private TextView mCaptionTextView;
	private final ArrayList<AdOptionView> mAdOptionList = new ArrayList<AdOptionView>();
	/**
	 * Package-private because AdOptionOnClickListener reads it at click time rather than capturing
	 * it.
	 */
	AdSelectorListener mListener = null;

	private int curOrientation;
	/**
	 * The side treated as horizontal for the current orientation, used as the target width when
	 * scaling.
	 */
	private int displayWidth;

	// scaled size
	private int captionTopMargin, captionBottomMargin;
	private int adOptionSideMargin, adOptionWidth, adOptionHeight;
	/**
	 * Package-private so AdOptionView can read them in its constructor and its refresh; they must
	 * be current before options are created.
	 */
	int adOptionImageWidth, adOptionImageHeight, adOptionTextLeftMargin;
	int adPlayTopMargin, adPlaySize;
	
	int adOptionFontSizeDp;

	/**
	 * Only stored and returned here; nothing in this class times anything with it.
	 */
	private int durationMillis; // in millisecond

	public AdSelectorView(Context context, int orientation) {
		super(context);

		curOrientation = orientation;

		// Sizes must exist before createCaption copies the caption margins; no options exist yet,
		// so no magnification is applied.
		updateUIParams(curOrientation, false);

		createCaption();

		this.setBackgroundColor(Color.TRANSPARENT);

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void updateUIParams(int orientation, boolean magifyOption) {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape takes Utils.sHeight as the width and every other value takes Utils.sWidth,
			// so an undefined orientation uses the portrait table.
			displayWidth = Utils.sHeight;
		} else {
			displayWidth = Utils.sWidth;
		}

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			captionTopMargin = normalizeDimensionWidth(
					CAPTION_TOP_MARGIN_LAND, displayWidth, WIDTH_NORMALIZER_LAND);
			captionBottomMargin = normalizeDimensionWidth(
					CAPTION_BOTTOM_MARGIN_LAND, displayWidth,
					WIDTH_NORMALIZER_LAND);

			adOptionWidth = normalizeDimensionWidth(AD_OPTION_WIDTH_LAND,
					displayWidth, WIDTH_NORMALIZER_LAND);
			adOptionHeight = normalizeDimensionWidth(AD_OPTION_HEIGHT_LAND,
					displayWidth, WIDTH_NORMALIZER_LAND);
			adOptionImageWidth = normalizeDimensionWidth(
					AD_OPTION_IMAGE_WIDTH_LAND, displayWidth,
					WIDTH_NORMALIZER_LAND);
			adOptionImageHeight = normalizeDimensionWidth(
					AD_OPTION_IMAGE_HEIGHT_LAND, displayWidth,
					WIDTH_NORMALIZER_LAND);
			adOptionSideMargin = normalizeDimensionWidth(
					AD_OPTION_SIDE_MARGIN_LAND, displayWidth, WIDTH_NORMALIZER_LAND);

			adPlayTopMargin = normalizeDimensionWidth(AD_PLAY_TOP_MARGIN_LAND,
					displayWidth, WIDTH_NORMALIZER_LAND);
			adPlaySize = normalizeDimensionWidth(AD_PLAY_SIZE_LAND,
					displayWidth, WIDTH_NORMALIZER_LAND);

			adOptionTextLeftMargin = normalizeDimensionWidth(
					AD_OPTION_TEXT_LEFT_MARGIN_LAND, displayWidth,
					WIDTH_NORMALIZER_LAND);
			// Font size is in dp and is not scaled by screen width; only magnification changes it.
			adOptionFontSizeDp = AD_OPTION_TEXT_FONT_SIZE_DP_LAND;
		} else {

			captionTopMargin = normalizeDimensionWidth(
					CAPTION_TOP_MARGIN_PORT, displayWidth, WIDTH_NORMALIZER_PORT);
			captionBottomMargin = normalizeDimensionWidth(
					CAPTION_BOTTOM_MARGIN_PORT, displayWidth,
					WIDTH_NORMALIZER_PORT);

			adOptionWidth = normalizeDimensionWidth(AD_OPTION_WIDTH_PORT,
					displayWidth, WIDTH_NORMALIZER_PORT);
			adOptionHeight = normalizeDimensionWidth(AD_OPTION_HEIGHT_PORT,
					displayWidth, WIDTH_NORMALIZER_PORT);
			adOptionImageWidth = normalizeDimensionWidth(
					AD_OPTION_IMAGE_WIDTH_PORT, displayWidth,
					WIDTH_NORMALIZER_PORT);
			adOptionImageHeight = normalizeDimensionWidth(
					AD_OPTION_IMAGE_HEIGHT_PORT, displayWidth,
					WIDTH_NORMALIZER_PORT);
			adOptionSideMargin = normalizeDimensionWidth(
					AD_OPTION_SIDE_MARGIN_PORT, displayWidth, WIDTH_NORMALIZER_PORT);

			adPlayTopMargin = normalizeDimensionWidth(AD_PLAY_TOP_MARGIN_PORT,
					displayWidth, WIDTH_NORMALIZER_PORT);
			adPlaySize = normalizeDimensionWidth(AD_PLAY_SIZE_PORT,
					displayWidth, WIDTH_NORMALIZER_PORT);

			adOptionTextLeftMargin = normalizeDimensionWidth(
					AD_OPTION_TEXT_LEFT_MARGIN_PORT, displayWidth,
					WIDTH_NORMALIZER_PORT);
			adOptionFontSizeDp = AD_OPTION_TEXT_FONT_SIZE_DP_PORT;
		}
		
		// Compound assignment with a double truncates back to int: a 225 px option width becomes
		// 270, and the 12 dp font becomes 14 (from 14.4). Caption margins are never magnified.
		if (magifyOption) {
			adOptionWidth *= MAGNIFY_RATIO;
			adOptionHeight *= MAGNIFY_RATIO;
			
			adOptionImageWidth *= MAGNIFY_RATIO;
			adOptionImageHeight *= MAGNIFY_RATIO;
			
			adOptionSideMargin *= MAGNIFY_RATIO;
			
			adPlayTopMargin *= MAGNIFY_RATIO;
			adPlaySize *= MAGNIFY_RATIO;

			adOptionTextLeftMargin *= MAGNIFY_RATIO;
			adOptionFontSizeDp *= MAGNIFY_RATIO;
		}
	}

	private void createCaption() {
		TextView textView = new TextView(getContext());
		textView.setId(CAPTION_TEXTVIEW_ID);
		textView.setText(ADSELECTOR_CAPTION);
		textView.setTextColor(CAPTION_TEXT_COLOR);
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Copied once from the fields; refresh rewrites these same params after a rotation.
		lp.topMargin = captionTopMargin;
		lp.bottomMargin = captionBottomMargin;
		addView(textView, lp);

		mCaptionTextView = textView;
	}

	/**
	 * Mutates the layout params already attached to the caption and to each option, then requests
	 * a single layout pass. No views are added or removed, so the ids and the RIGHT_OF chain stay
	 * valid.
	 */
	private void refresh() {
		LayoutParams lpCaption = (LayoutParams) mCaptionTextView
				.getLayoutParams();
		lpCaption.topMargin = captionTopMargin;
		lpCaption.bottomMargin = captionBottomMargin;

		LayoutParams lpOption;
		for (int i = 0; i < mAdOptionList.size(); i++) {
			lpOption = (LayoutParams) mAdOptionList.get(i).getLayoutParams();
			lpOption.width = adOptionWidth;
			lpOption.height = adOptionHeight;
			lpOption.leftMargin = lpOption.rightMargin = adOptionSideMargin;
			mAdOptionList.get(i).refresh();
		}

		requestLayout();
	}

	private void createAdOptions(AdItem[] adItems) {
		// Any existing options are removed first, so each id from AD_OPTION_LAYOUT_ID_BASE is used
		// by only one option.
		if (mAdOptionList.size() != 0) {
			SLog.w(TAG, "Ad options already exist!");
			removeAllAdOptions();
		}

		// Item count decides magnification: 0, 1 or 2 items enlarge the options, while 3 or more
		// keep base sizes. This must run before the loop because option views copy the sizes in
		// their constructors. A null array throws here.
		updateUIParams(curOrientation, adItems.length <= MAGNIFY_THRESHOLD);

		// Loaded once per call, and the same bitmap is shared by every option.
		Bitmap adPlay = Utils.bitmapFromAssets(getContext(),
				"images/ad_play.png");

		int itemCount = adItems.length;
		ArrayList<AdOptionView> list = new ArrayList<AdOptionView>(itemCount);

		for (int i = 0; i < itemCount; i++) {
			Bitmap adOptionImage = adItems[i].getAdSelectorImage();
			String adOptionText = adItems[i].getAdSelectorText();

			AdOptionView adOption = new AdOptionView(this, getContext(),
					adOptionImage, adOptionText, adPlay);
			adOption.setId(AD_OPTION_LAYOUT_ID_BASE + i);
			adOption.setBackgroundColor(AD_OPTION_BACKGROUND_COLOR);

			LayoutParams lp = new LayoutParams(
					adOptionWidth, adOptionHeight);
			lp.leftMargin = lp.rightMargin = adOptionSideMargin;
			// Every option sits below the caption. From the second option on, each is placed right
			// of the previous id, which forms one left-to-right row with adOptionSideMargin on
			// both sides.
			lp.addRule(RelativeLayout.BELOW, CAPTION_TEXTVIEW_ID);
			if (i >= 1) {
				lp.addRule(RelativeLayout.RIGHT_OF, AD_OPTION_LAYOUT_ID_BASE
						+ i - 1);
			}
			// i is the option's position in adItems, and it is the value reported to the listener.
			adOption.setOnClickListener(new AdOptionOnClickListener(this, i));
			addView(adOption, lp);
			list.add(adOption);
		}

		mAdOptionList.addAll(list);
	}

	private void removeAllAdOptions() {
		for (int i = 0; i < mAdOptionList.size(); i++) {
			removeView(mAdOptionList.get(i));
		}

		mAdOptionList.clear();
	}

	private int normalizeDimensionWidth(int unNormalizedValue,
			int normalizedWidth, int guideWidth) {
		// Multiplies before dividing so integer division truncates only once: 338 on a 720 px-wide
		// portrait screen gives 338*720/1080 = 225.
		int actualValue = unNormalizedValue * normalizedWidth / guideWidth;

		return actualValue;
	}

	void setDuration(int durationMillis) {
		this.durationMillis = durationMillis;
	}

	int getDuration() {
		return durationMillis;
	}

	void setCaption(final String caption) {
		mCaptionTextView.setText(caption);
	}

	void setAdItems(final AdItem[] adItems) {
		// Clearing here means createAdOptions does not log its warning on this path.
		removeAllAdOptions();

		createAdOptions(adItems);
	}

	void setAdSelectorListener(AdSelectorListener adSelectorListener) {
		mListener = adSelectorListener;
	}

	void postSetVisibility(final int visibility) {
		// View.post queues the change to run on the UI thread, so this can be called from other
		// threads and runs after work already queued.
		post(new Runnable() {
			@Override
			public void run() {
				setVisibility(visibility);
			}
		});
	}

	void onOrientationChanged(final int orientation) {
		curOrientation = orientation;
		// Applies the same count rule as createAdOptions, so options stay magnified or not across
		// rotations; only sizes change.
		updateUIParams(orientation, mAdOptionList.size() <= MAGNIFY_THRESHOLD);
		refresh();
	}

	interface AdSelectorListener {
		void onAdOptionClicked(int index);
	}

	/**
	 * Keeps its option's fixed index and looks up mListener on each click, so a listener set after
	 * the options exist still receives clicks; with no listener the click is ignored.
	 */
	static class AdOptionOnClickListener implements OnClickListener {
		final AdSelectorView selectorView;
		private final int optionIndex;

		public AdOptionOnClickListener(AdSelectorView aSelectorView, int index) {
			selectorView = aSelectorView;
			optionIndex = index;
		}

		@Override
		public void onClick(View view) {
			if (selectorView.mListener != null) {
				selectorView.mListener.onAdOptionClicked(optionIndex);
			}
		}
	}

	/**
	 * One option tile. The image is pinned top-left, the text fills the strip between the image
	 * and the tile bottom, and the play icon is centered near the top. The icon is added last, so
	 * it draws over the image.
	 */
	static class AdOptionView extends RelativeLayout {
		/**
		 * Field initializers run after super(context), so getContext() is already valid here.
		 */
		private final ImageView adOptionImageView = new ImageView(getContext());
		private final TextView adOptionTextView;
		private final ImageView adOptionPlayView;
		/**
		 * These params are kept so that refresh can resize the children in place.
		 */
		private final LayoutParams lpAdOptionImage;
		private final LayoutParams lpAdOptionText;
		private final LayoutParams lpAdOptionPlay;
		final AdSelectorView selectorView;

		AdOptionView(AdSelectorView aSelectorView, Context context, Bitmap adImage,
				String text, Bitmap playButtonImage) {
			super(context);
			selectorView = aSelectorView;

			// ad option image
			adOptionImageView.setId(AD_OPTION_IMAGE_ID);
			adOptionImageView.setImageBitmap(adImage);
			adOptionImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			lpAdOptionImage = new LayoutParams(selectorView.adOptionImageWidth,
					selectorView.adOptionImageHeight);
			lpAdOptionImage.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpAdOptionImage.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			addView(adOptionImageView, lpAdOptionImage);

			// ad option text
			adOptionTextView = new TextView(getContext());
			adOptionTextView.setText(text);
			adOptionTextView.setTextColor(AD_OPTION_TEXT_COLOR);
			adOptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					selectorView.adOptionFontSizeDp);
			adOptionTextView.setGravity(Gravity.CENTER_VERTICAL);
			lpAdOptionText = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lpAdOptionText.leftMargin = selectorView.adOptionTextLeftMargin;
			// BELOW resolves AD_OPTION_IMAGE_ID among this tile's own children, so tiles sharing
			// that id do not interfere.
			lpAdOptionText.addRule(RelativeLayout.BELOW, AD_OPTION_IMAGE_ID);
			lpAdOptionText.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lpAdOptionText.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// Pinned below the image and to the bottom, the text gets the leftover height. At base
			// portrait size on a 1080 px screen that is 262-190 = 72 px, and CENTER_VERTICAL
			// centers the text in that strip.
			lpAdOptionText.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			addView(adOptionTextView, lpAdOptionText);

			// play button
			adOptionPlayView = new ImageView(getContext());
			adOptionPlayView.setImageBitmap(playButtonImage);
			adOptionPlayView.setScaleType(ImageView.ScaleType.FIT_XY);
			lpAdOptionPlay = new LayoutParams(selectorView.adPlaySize,
					selectorView.adPlaySize);
			// Measured from the tile's top edge, placing the icon over the image area.
			lpAdOptionPlay.topMargin = selectorView.adPlayTopMargin;
			lpAdOptionPlay.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lpAdOptionPlay.addRule(RelativeLayout.CENTER_HORIZONTAL);
			addView(adOptionPlayView, lpAdOptionPlay);
		}

		/**
		 * Writes new sizes into the retained params; the enclosing view's refresh issues the
		 * requestLayout that applies them.
		 */
		void refresh() {
			lpAdOptionImage.width = selectorView.adOptionImageWidth;
			lpAdOptionImage.height = selectorView.adOptionImageHeight;

			adOptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					selectorView.adOptionFontSizeDp);
			lpAdOptionText.leftMargin = selectorView.adOptionTextLeftMargin;

			lpAdOptionPlay.width = lpAdOptionPlay.height = selectorView.adPlaySize;
			lpAdOptionPlay.topMargin = selectorView.adPlayTopMargin;
		}
	}
}
