/*
 * Abstract base for a poster header row. It inflates a fixed title layout into itself, binds the
 * title, subtitle, "more" texts, icons, tags, rating bar and debug text, and gives subclasses
 * helpers that fill these views from data. initDefaultView must run before initMoreText for the
 * arrow to show, because the arrow drawable is loaded there and otherwise stays null. The booleans
 * returned by helpers such as initSubHead can feed setMaxTitle. structHolder, which subclasses
 * set, gates both reportParams and setDebugInfo.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.AKeyValue;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;
import com.tencent.qqlivebroadcast.liveview.IONAView;
import com.tencent.qqlivebroadcast.util.TimeFormatUtil;

import java.util.ArrayList;
import java.util.Map;

public abstract class PosterTitleBaseView extends RelativeLayout implements IONAView
{
	protected RelativeLayout rlbasePostTitle;
	protected TextView moreText;
	protected TextView moreExText;
	protected TextView titleText;
	protected TextView secondLineTitle;
	protected TextView debugTV;
	
	protected LiveTXImageView userLeftIcon;
	
	protected LiveTXImageView iconLeftImg;
	protected TextView tagRightTopText;
	
	protected LiveTXImageView moreIconLeftImg;
	protected TextView moreTagRightTopText;
	protected RatingBar moreLeftRatingBar;
	
	IActionListener mListener;
	
	//公共持有变量
	protected JceStruct structHolder;
	
	private Drawable arrowDrawable = null;
	
	public PosterTitleBaseView(Context context) {
		super(context);
		init(context, null);
	}
	
	public PosterTitleBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.ona_layout_poster_title_view, this);
		rlbasePostTitle = view.findViewById(R.id.rl_base_poster_title);
		moreText = view.findViewById(R.id.group_more);
		moreExText = view.findViewById(R.id.group_ex_more);
		titleText = view.findViewById(R.id.group_title);
		secondLineTitle = view.findViewById(R.id.group_subtitle);
		userLeftIcon = view.findViewById(R.id.user_left);
		iconLeftImg = view.findViewById(R.id.video_icon_left);
		tagRightTopText = view.findViewById(R.id.video_tag);
		
		moreIconLeftImg = view.findViewById(R.id.more_icon_left);
		moreTagRightTopText = view.findViewById(R.id.more_tag);
		moreLeftRatingBar = view.findViewById(R.id.more_rating_bar);

		debugTV = view.findViewById(R.id.debug_tv);
	}
	
	protected void initLeftUser(String url, Action itemClick) {
		// An empty or null url hides the avatar. Otherwise the image loads center-cropped over a
		// default avatar placeholder, and a click runs itemClick.
		if (TextUtils.isEmpty(url)) {
			userLeftIcon.setVisibility(GONE);
		} else {
			userLeftIcon.setVisibility(VISIBLE);
			userLeftIcon.loadImageWithScale(url, ScalingUtils.ScaleType.CENTER_CROP, R.drawable.icon_user_avatar);
			userLeftIcon.setOnClickListener(new ActionClickListener(this, itemClick));
		}
	}
	
	protected void initSecondLine(String secondLine) {
		if (TextUtils.isEmpty(secondLine)) {
			secondLineTitle.setVisibility(GONE);
		} else {
			secondLineTitle.setVisibility(VISIBLE);
			secondLineTitle.setText(Html.fromHtml(secondLine));
		}
		
		
	}
	
	protected void initDefaultView() {
		Resources r = getContext().getResources();
		arrowDrawable = r.getDrawable(R.drawable.arrow_right);
	}
	
	/**
	 * Returns true exactly when moreTxt is non-empty. When corner labels are present, the text
	 * goes to moreExText next to a left icon or rating (label key 5) and a top-right tag (key 6).
	 * Without them it goes to plain moreText and the extra views are hidden.
	 */
	protected boolean initSubHead(String moreTxt,ArrayList<MarkLabel> markerList){
		boolean findSubHead = false;
		// Clears text and images as well as hiding them, so a reused view shows nothing from
		// earlier data.
		if (TextUtils.isEmpty(moreTxt)) {
			moreText.setText("");
			moreText.setVisibility(GONE);
			moreExText.setText("");
			moreExText.setVisibility(GONE);
			moreIconLeftImg.setImageDrawable(null);
			moreIconLeftImg.setVisibility(View.GONE);
			moreTagRightTopText.setText("");
			moreTagRightTopText.setVisibility(View.GONE);
			moreLeftRatingBar.setVisibility(View.GONE);
		} else {
			findSubHead = true;
			Map<Integer, MarkLabel> filterLabels = MarkLabelView.filterCornerLabels(markerList);
			
			if (filterLabels!= null && filterLabels.size() > 0)
			{
				//放在主副标题中
				moreText.setText("");
				
				MarkLabel leftICON = filterLabels.get(5);
				
				//支持左下角为rating打分高亮
				if( leftICON != null && leftICON.type == 2){
					// Type 2 is an image label: it is loaded into the left icon and the rating bar
					// is hidden.
					MarkLabelView.loadMarkImage(leftICON, moreIconLeftImg);
					moreLeftRatingBar.setVisibility(View.GONE);
				}else if (leftICON != null  && leftICON.type == 5	&& !TextUtils.isEmpty(leftICON.primeText)
						&& TimeFormatUtil.isDecimal(leftICON.primeText) ) {
					moreIconLeftImg.setVisibility(View.GONE);
					int rating = Integer.valueOf(leftICON.primeText);
					// Only values from 1 to 100 are accepted, and they map onto the bar by
					// dividing by 20: 86 becomes 8.6, then 4.3.
					if (rating > 0 && rating <= 100) {
						float ratingFloat = Float.valueOf(rating/10f);						
						moreLeftRatingBar.setRating(Float.valueOf(ratingFloat/2f));
						moreLeftRatingBar.setVisibility(View.VISIBLE);
					} else {
						moreLeftRatingBar.setVisibility(View.GONE);
					}
				} else {
					
					// Any other left label, or none, hides both left slots.
					moreLeftRatingBar.setVisibility(View.GONE);
					
					moreIconLeftImg.setVisibility(View.GONE);
				}
				
				MarkLabel rightTop = filterLabels.get(6);
				MarkLabelView.applyPrimeText(rightTop, moreTagRightTopText);
				
				moreExText.setVisibility(View.VISIBLE);
				moreExText.setText(Html.fromHtml(moreTxt));
				
				// A non-empty top-right tag turns the extra text black; otherwise it is grey.
				if (rightTop != null && !TextUtils.isEmpty(rightTop.primeText)) {
					moreExText.setTextColor(Color.BLACK);
				} else {
					moreExText.setTextColor(getResources().getColor(R.color.circle_grey));
				}
			} else {
				moreExText.setVisibility(View.GONE);
				moreIconLeftImg.setVisibility(View.GONE);
				moreTagRightTopText.setVisibility(View.GONE);
				moreLeftRatingBar.setVisibility(View.GONE);
				
				moreText.setVisibility(View.VISIBLE);
				moreText.setText(Html.fromHtml(moreTxt));
			}
		}
		return findSubHead;
	}
	
	protected boolean initMoreText(Action itemClick) {
		// Without an action URL the whole row is not clickable and the arrow is removed from
		// moreText.
		if (itemClick == null || TextUtils.isEmpty(itemClick.url)) {
			setClickable(false);
			moreText.setCompoundDrawables(null, null, null, null);
			return false;
		} else {
			setClickable(true);
			moreText.setVisibility(View.VISIBLE);
			try{
				if (arrowDrawable != null) {
					// setCompoundDrawables needs drawables with bounds already set, so the bounds
					// are set to the intrinsic size first.
					arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
					moreText.setCompoundDrawables(null, null, arrowDrawable, null);
				}
			}catch(Throwable throwable){
				
			}
			
			// The click listener goes on the whole row, not only on moreText, and runs itemClick.
			setOnClickListener(new StructActionClickListener(this, itemClick));
			return true;
		}
	}
	
	/**
	 * Caps the title width in ems according to what shares its line. The cap is 300 when nothing
	 * does, 18 with only a left icon, 16 with only a subhead and 15 with both. A right tag takes
	 * one more off, so a subhead with a tag gives 15.
	 */
	protected void setMaxTitle(boolean hasSubHead, boolean hasIconLeft, boolean hasRightTag) {
		//需要根据icon和边角标签的类型做动态缩放
		int maxEm = 300;
		
		if (hasSubHead || hasIconLeft) {
			maxEm = 18;

			if (hasSubHead && hasIconLeft) {
				maxEm = maxEm - 3;
			} else if (hasSubHead) {
				maxEm = maxEm - 2;
			} 
		}
		
		if (hasRightTag) {
			maxEm = maxEm - 1;
		}
		
		titleText.setMaxEms(maxEm);
	}
	
	public ArrayList<AKeyValue> reportParams(String column, String floorSerialStr)
	{
		// Returns a one-pair list of column to floorSerialStr only when a struct is held and both
		// strings are non-empty; otherwise it returns null, which callers must handle.
		if (structHolder != null && !TextUtils.isEmpty(column) && !TextUtils.isEmpty(floorSerialStr))
		{
			ArrayList<AKeyValue> paramList = new ArrayList<AKeyValue>(1);
			paramList.add(new AKeyValue(column, floorSerialStr));
			return paramList;
		}
		return null;
	}
	
	protected ArrayList<AKeyValue> getReportKeyParams(String column, String floorSerialStr){
		// Unlike reportParams, this builds the pair with no checks, even for null or empty
		// strings.
		ArrayList<AKeyValue> paramList = new ArrayList<AKeyValue>(1);
		paramList.add(new AKeyValue(column, floorSerialStr));
		return paramList;
	}
	
	@Override
	public void setOnActionListener(IActionListener listener) {
		mListener = listener;
	}

	@Override
	public void setDebugInfo(DebugInfo debug){
		
		// The debug text shows only when a struct is held and PosterConstants.shouldShowDebug
		// accepts debug. The hide path changes visibility only when the view is not already GONE.
		if(structHolder != null && PosterConstants.shouldShowDebug(debug)){
			debugTV.setVisibility(VISIBLE);
			debugTV.setText(debug.info);
		}else{
			if(debugTV.getVisibility() != GONE){
				debugTV.setVisibility(GONE);
			}
		}
	}
	
	
	@Override
	public void setConfig(Map<String, String> styleMap){
		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// 断开对监听器的引用
		setOnActionListener(null);
		super.onDetachedFromWindow();
	}
	
}
