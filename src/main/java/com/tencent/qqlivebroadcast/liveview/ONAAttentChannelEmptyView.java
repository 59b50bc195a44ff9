/*
 * Fills an empty-state panel with an image, a reminder text, colors and an action button. SetData
 * accepts only a LiveAttentChannelEmpty, and fillDataToView applies it only when baseInfo is
 * present. A tap on the action area forwards baseInfo.action to the IActionListener, with the
 * bound data as the source.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.text.TextUtils;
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
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveAttentChannelEmpty;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ViewStyleUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;
import java.util.Map;

public class ONAAttentChannelEmptyView extends RelativeLayout implements IONAView {

	private String TAG = "ONAAttentChannelEmptyView";
	private Context context;
	private View view;
	LinearLayout llAttendChannelEmpty;
	IActionListener mListener;
	private LiveTXImageView ivEmptyHouse;
	private TextView tvRemindWord;
	private TextView tvAction;
	Object structHolder;
	RelativeLayout rlAction;

	public ONAAttentChannelEmptyView(Context context) {
		super(context);
		init(context, null);
	}

	public ONAAttentChannelEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.ona_layout_attend_channel_empty, this);
		llAttendChannelEmpty = view.findViewById(R.id.ll_attend_channel_empty);
		rlAction = view.findViewById(R.id.rl_action);
		ivEmptyHouse = view.findViewById(R.id.iv_empty_house);
		tvRemindWord = view.findViewById(R.id.tv_remind_word);
		tvAction = view.findViewById(R.id.tv_action);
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
		if (data == null || !(data instanceof LiveAttentChannelEmpty)) {
			return;
		}
		structHolder = data;

		fillDataToView((LiveAttentChannelEmpty) structHolder);
	}

	@Override
	public void setDebugInfo(DebugInfo debugInfo) {

	}

	private void fillDataToView(final LiveAttentChannelEmpty attentChannelEmpty) {
		if (attentChannelEmpty == null) {
			return;
		}
		Logger.logInfo(TAG, attentChannelEmpty.toString());
		if (attentChannelEmpty.baseInfo != null) {
			// Text and colors are applied only when non-empty, so a blank value leaves whatever
			// the layout or an earlier SetData put there. remindWord sits outside baseInfo but is
			// still applied only when baseInfo exists.
			if(!TextUtils.isEmpty(attentChannelEmpty.remindWord)){
				tvRemindWord.setText(attentChannelEmpty.remindWord);
			}
			Logger.logDebug(TAG, "ivEmptyHouse" + attentChannelEmpty.baseInfo.imgUrl);
			// Called even when imgUrl is empty, with the empty-house drawable passed as the
			// default.
			ivEmptyHouse.loadImage(attentChannelEmpty.baseInfo.imgUrl, R.drawable.home_attend_empty_house);
			if(!TextUtils.isEmpty(attentChannelEmpty.baseInfo.textColor)) {
				// R.color.black here and R.color.white below are passed to ViewStyleUtils as
				// fallback colors alongside the server color strings.
				ViewStyleUtils.setTextViewColor(tvRemindWord, attentChannelEmpty.baseInfo.textColor, R.color.black);
			}
			if(!TextUtils.isEmpty(attentChannelEmpty.baseInfo.bgColor)) {
				ViewStyleUtils.setViewBackground(llAttendChannelEmpty, attentChannelEmpty.baseInfo.bgColor, R.color.white);
			}
			if(!TextUtils.isEmpty(attentChannelEmpty.baseInfo.title)){
				tvAction.setText(attentChannelEmpty.baseInfo.title);
			}
			// mListener is read at click time, so setOnActionListener may be called before or
			// after SetData; with no listener set, the tap does nothing.
			rlAction.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mListener != null) {
						mListener.onViewActionClick(attentChannelEmpty.baseInfo.action, view, structHolder);
					}
				}
			});
		}
	}

	@Override
	public void setConfig(Map<String, String> map) {
	}
}
