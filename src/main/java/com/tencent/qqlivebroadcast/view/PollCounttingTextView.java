/*
 * Text view that drops its ordinary layout requests, so text updates redraw without relaying out
 * the parent. Only forceRequestLayout and visibility changes reach the base layout request.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PollCounttingTextView extends TextView
{

	public PollCounttingTextView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public PollCounttingTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public void requestLayout()
	{
		//不向父视图请求重新布局，需要时调用 forceRequestLayout()
	}
	
	public void forceRequestLayout() {
		super.requestLayout();
	}

	@Override
	public void setVisibility(int visibility) {
		int oldVisibility = this.getVisibility();
		super.setVisibility(visibility);
		// A visibility change can alter the space the view takes, so it forces layout; setting an
		// unchanged value does not.
		if (oldVisibility != visibility) {
			forceRequestLayout();
		}
	}
}
