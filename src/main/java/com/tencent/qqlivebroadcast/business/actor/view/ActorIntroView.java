/*
 * Compound view that, when built from XML, inflates actor_intro_iteam_view into itself and keeps
 * references to its two ConcertRTView children, the rt_title and rt_info rows.
 */
package com.tencent.qqlivebroadcast.business.actor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.concert.before.view.ConcertRTView;

public class ActorIntroView extends RelativeLayout {
	private Context mContext;
	private ConcertRTView titleView ,infoView;

	public ActorIntroView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initView(context, attributeSet);
	}

	private void initView(Context context, AttributeSet attributeSet) {
		this.mContext = context;
		// With a non-null root, the two-argument inflate attaches the layout to this
		// RelativeLayout and returns this view, so the lookups below search the inflated children.
		View view =  LayoutInflater.from(context).inflate(R.layout.actor_intro_iteam_view,this);
		this.titleView = (ConcertRTView) view.findViewById(R.id.rt_title);
		this.infoView = (ConcertRTView) view.findViewById(R.id.rt_info);
	}
}
