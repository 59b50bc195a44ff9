/*
 * Shows one tappable ad poster image whose height follows the screen width. SetData accepts only a
 * LiveAdPoster and hands it to fillDataToView, which loads the image and sizes it. It also sets or
 * clears the click handler, which runs the poster's action through ActionManager with the stored
 * context rather than through the IActionListener.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveAdPoster;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;
import java.util.Map;

public class ONAAdPosterView extends RelativeLayout implements IONAView {

	private String TAG = "ONAAdPosterView";
	Context context;
	private View view;
	LinearLayout llAdPoster;
	private IActionListener mListener;
	private Object structHolder;
	private LiveTXImageView ivAdPoster;
	/**
	 * Height-to-width ratio for the poster; 0.3 unless the data supplies a positive value.
	 */
	private float coeff = 0.3f;

	public ONAAdPosterView(Context context) {
		super(context);
		init(context, null);
	}

	public ONAAdPosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.ona_layout_ad_poster, this);
		llAdPoster = view.findViewById(R.id.ll_ad_poster);
		ivAdPoster = view.findViewById(R.id.iv_ad_poster);
	}

	@Override
	public void setOnActionListener(IActionListener listener) {
		mListener = listener;
	}

	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}

	@Override
	public void SetData(Object data) {
		if (data == null || !(data instanceof LiveAdPoster)) {
			return;
		}
		structHolder = data;

		fillDataToView((LiveAdPoster) structHolder);
	}

	@Override
	public void setDebugInfo(DebugInfo debugInfo) {
	}

	private void fillDataToView(final LiveAdPoster liveAdPoster) {
		if (liveAdPoster == null) {
			return;
		}
		// A positive coeff replaces the field and stays for later SetData calls; zero or negative
		// keeps the current value.
		if(liveAdPoster.coeff >0) {
			coeff = liveAdPoster.coeff;
		}
		Logger.logInfo(TAG, liveAdPoster.toString());
		if (liveAdPoster.poster != null) {
			if(!TextUtils.isEmpty(liveAdPoster.poster.imageUrl)){
				Logger.logDebug(TAG, "ivAdPoster" + liveAdPoster.poster.imageUrl);
				ivAdPoster.loadImage(liveAdPoster.poster.imageUrl, R.drawable.home_attend_empty_house);
				// Height is screen width times coeff, truncated; for example, a 1080 px wide
				// screen with 0.3 gives 324 px. The width matches the parent.
				int width = DisplayUtils.getScreenWidth(getContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(width * coeff));
				ivAdPoster.setLayoutParams(lp);
			}
			// The click listener is set here when the poster has an action and cleared otherwise,
			// so one from an earlier SetData does not stay in place.
			if(liveAdPoster.poster.action != null){
				setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// The action runs only when its URL is non-empty.
						if (liveAdPoster.poster.action != null && liveAdPoster.poster.action.url.length() > 0) {
							ActionManager.doAction(liveAdPoster.poster.action, context);
						}
					}
				});
			} else {
				setOnClickListener(null);
			}
		}
	}

	@Override
	public void setConfig(Map<String, String> map) {
	}
}
