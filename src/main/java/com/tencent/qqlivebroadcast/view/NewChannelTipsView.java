/*
 * Inflates the new-channel tips layout directly into this layout and hides its arrow view.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

public class NewChannelTipsView extends RelativeLayout 
{
	private TextView tipsText;
	private View arrowView;
	private View tipsView;
	private boolean tipsShown = false;

	public NewChannelTipsView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context){
		// With a non-null root the inflater attaches the content and returns the root, so tipsView
		// is this layout and the lookups search the inflated children.
		tipsView = LayoutInflater.from(context).inflate(
				R.layout.ona_new_channel_tips_view, this);
		tipsText = tipsView.findViewById(R.id.new_channel_tips);
		arrowView = tipsView.findViewById(R.id.comment_arrow);
		arrowView.setVisibility(View.GONE);
	}

}
