/*
 * A FrameLayout that inflates a tab-tip layout holding a RoundProgressBar and a red-dot ImageView,
 * keeps references to both, and registers itself with the ListenerRegistry singleton in both
 * constructors.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqlivebroadcast.R;

public class TabTipsView extends FrameLayout implements RegistryListener {

	private RoundProgressBar progressBar;
	private ImageView redDot;
	private int tipType = -1;
	
	public TabTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		ListenerRegistry.getInstance().addListener(this);
	}
	
	public TabTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		ListenerRegistry.getInstance().addListener(this);
	}
	
	private void initView(Context context) {
		// Inflated straight into this view, so the returned view is this FrameLayout and the
		// lookups search its new children.
		View tipView = LayoutInflater.from(context).inflate(R.layout.ona_layout_home_tab_tip, this);
		progressBar = tipView.findViewById(R.id.bubble);
		redDot = tipView.findViewById(R.id.red_dot);
	}
	
}
