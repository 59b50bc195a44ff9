/*
 * A tip bar that inflates a layout holding one tip TextView into this RelativeLayout, then adds a
 * divider 3 pixels high along the bottom edge.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

/**
 * 带底部分隔线的提示条
 */
public class XiaomeiTipView extends RelativeLayout {

	private boolean shown = false;
	private TextView tipsText;
	private View tipView;
	
	public XiaomeiTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater wrapLayoutInflater = LayoutInflater.from(context);
		// With attachToRoot set to true, the returned view is this layout itself, so tipView
		// refers to this view.
		tipView = wrapLayoutInflater.inflate(R.layout.ona_xiaomei_tips_view, this, true);
		tipsText = tipView.findViewById(R.id.xiaomei_tips);
		addDivider();
	}
	
	private void addDivider() {
		View divider = new View(getContext());
		divider.setBackgroundResource(R.drawable.devider_catergory);
		RelativeLayout.LayoutParams lpDivider = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3);
		lpDivider.addRule(ALIGN_PARENT_BOTTOM);
		divider.setLayoutParams(lpDivider);
		// Added after the inflated content, so it is drawn above that content wherever the two
		// overlap.
		addView(divider, lpDivider);
	}
}
