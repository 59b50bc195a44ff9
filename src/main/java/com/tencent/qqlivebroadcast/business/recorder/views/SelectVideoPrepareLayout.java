/*
 * A panel that asks where to take a video from and reports the choice through a LiveStateCallback.
 * Each constructor inflates the same layout into this view and routes the cancel text, the two
 * source options and the background to onClick. onClick maps each of them to a callback call:
 * cancelling reuses onSuccess, and a source choice reuses onFailed with an index.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

public class SelectVideoPrepareLayout extends RelativeLayout implements View.OnClickListener
{
	private TextView cancelText, selectFromRecordView, selectFromLocalView;
	/**
	 * Optional. With no listener set, every click is ignored.
	 */
	private LiveStateCallback listener;

	public SelectVideoPrepareLayout(Context context)
	{
		super(context);
		initView(context);
	}

	public SelectVideoPrepareLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public SelectVideoPrepareLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_view_select_video_or_record, this);

		cancelText = findViewById(R.id.tv_cancel_select);
		selectFromRecordView = findViewById(R.id.tv_select_from_record);
		selectFromLocalView = findViewById(R.id.tv_select_from_local);

		cancelText.setOnClickListener(this);
		selectFromRecordView.setOnClickListener(this);
		selectFromLocalView.setOnClickListener(this);
		/**背景按钮*/
		findViewById(R.id.rl_select_video_bg).setOnClickListener(this);
	}

	public void setListener(LiveStateCallback listener)
	{
		this.listener = listener;
	}

	public boolean isShowing()
	{
		// True only for VISIBLE; INVISIBLE and GONE both count as not showing.
		boolean isShowing = getVisibility() == VISIBLE ? true : false;
		return isShowing;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Cancel and a tap on the background both end in onSuccess.
			case R.id.tv_cancel_select:
				if (listener != null)
				{
					listener.onSuccess();
				}
				break;
			case R.id.rl_select_video_bg:
				if (listener != null)
				{
					listener.onSuccess();
				}
				break;
			// The first onFailed argument encodes the source: 0 for record, 1 for local.
			case R.id.tv_select_from_record:
				if (listener != null)
				{
					// 从录播选
					listener.onFailed(0, "from record");
				}
				break;
			case R.id.tv_select_from_local:
				if (listener != null)
				{
					// 从本地选
					listener.onFailed(1, "from local");
				}
				break;
			default:
				break;

		}
	}
}
