/*
 * Shows one hot topic row with its topic text and live count, and hides the row when the item
 * carries no topic info. SetData stores the item and fills the views; a click on the row passes
 * the item's action, the clicked view and the item to the action listener.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTopicItem;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.Map;

public class ONAHotTopicView extends LinearLayout implements IONAView {

	private LiveTopicItem structHolder;
	private RelativeLayout mRlTopic;
	private TextView mTopicValue;
	private TextView mTopicCount;

	IActionListener mActionListener;

	private String TAG = "ONAHotTopicView";

	public ONAHotTopicView(Context context) {
		this(context, null);
	}

	public ONAHotTopicView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every constructor ends here; init gets null attributes, so the inflated layout alone sets up
	 * the child views.
	 */
	public ONAHotTopicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		View view = LayoutInflater.from(context).inflate(R.layout.ona_layout_hot_topic, this);
		mTopicValue = view.findViewById(R.id.tv_topic_value);
		mTopicCount = view.findViewById(R.id.tv_topic_count);
		mRlTopic = view.findViewById(R.id.rl_hot_topic);
	}

	@Override
	public ArrayList<Action> getActionList() {
		// there is no action here
		return null;
	}

	/**
	 * Reference check: the same object is ignored, while a new one refills the views.
	 */
	@Override
	public void SetData(Object o) {
		/// must be the object we are comparing
		if ((o == null || o instanceof LiveTopicItem == false) || o == structHolder) {
			return;
		}
		structHolder = (LiveTopicItem) o;
		fillDataToView(structHolder);
	}
	
	private void fillDataToView(final LiveTopicItem item){
		Logger.logInfo(TAG, item.toString());
		if (!(item.topicInfo == null)) {
			mRlTopic.setVisibility(View.VISIBLE);
			mTopicValue.setText(item.topicInfo.topicValue);
			// Concatenating with an empty string turns liveNum into text.
			mTopicCount.setText(item.liveNum + "");
		} else {
			mRlTopic.setVisibility(View.GONE);
		}

		// The click handler is set even when the row is hidden and is replaced for each new item;
		// it reads mActionListener at click time, so a listener set after SetData still receives
		// clicks.
		mRlTopic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mActionListener == null) {
					return;
				}
				mActionListener.onViewActionClick(item.action, v,item);

			}
		});
	}

	@Override
	public void setOnActionListener(IActionListener listener) {
		mActionListener = listener;

	}

	@Override
	public void setConfig(Map<String, String> config) {

	}

	@Override
	public void setDebugInfo(DebugInfo dbgInfo) {

	}

}
