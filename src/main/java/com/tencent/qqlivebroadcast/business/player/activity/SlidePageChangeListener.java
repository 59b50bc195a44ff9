/*
 * Reacts when the user swipes the three-page pager off its middle page. It hides the slide tip,
 * builds a LiveDetailView action URL from the slide node at the same index and posts it to the
 * activity after a delay, then reports which way the user swiped.
 */
package com.tencent.qqlivebroadcast.business.player.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SlideLiveNode;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.VideoSlideReportObj;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

class SlidePageChangeListener implements ViewPager.OnPageChangeListener
{
	
	final VideoPlayerActivity activity;
	final ArrayList nodes;

	SlidePageChangeListener(VideoPlayerActivity videoPlayerActivity, ArrayList slideList)
	{
		activity = videoPlayerActivity;
		nodes=slideList;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}
		
	@Override
	public void onPageSelected(int position)
	{
		
		// Page 1 holds the playing video, so only landing on the head or tail page does anything.
		if (position != 1)//非中间页面
		{
			RelativeLayout rlLayout = (RelativeLayout) activity.findViewById(R.id.rl_silde_tips);
			rlLayout.setVisibility(View.GONE);
			if(nodes!=null)
			{
				// Pages and nodes share indexes, so the list must hold at least three entries; the
				// activity only attaches this listener when it has more than two.
				final SlideLiveNode node=(SlideLiveNode) nodes.get(position);
				String action = "txlive://views/LiveDetailView?program_id=" + node.pid + "&style=" +node.style+ 
						"&stream_style="+node.stream_style+"&vid=" + node.vid + "&previewImg=" + node.preview_img+ 
						"&stream_id=" +node.stream_id+"&scene=" + node.secene+ "&is_full_screen=1";

				Logger.logInfo("VideoPlayerActivity", "slide" + action);
				// Posting defers handleActionUrl by 300 ms on the main looper, so the pager is
				// rebuilt after this callback has returned rather than from inside it.
				activity.mHandler.postDelayed(new DelayedActionRunnable(this, action), 300);
			}

			// Position 0 is reported as "0" and position 2 as "1".
			if (position == 0)
			{
				new VideoSlideReportObj(String.valueOf(0)).report();
			}

			if (position == 2)
			{
				new VideoSlideReportObj(String.valueOf(1)).report();
			}
		}
	}
}
