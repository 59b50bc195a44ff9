/*
 * Shows an empty-state panel with an image and a reminder text, filled from a LiveMyAttentEmpty.
 * SetData keeps the object, and fillDataToView writes the reminder text and loads baseInfo.imgUrl
 * with a drawable resource passed alongside it. It also applies the text and background colors
 * given as strings in baseInfo, each together with a fallback color resource. The listener from
 * setOnActionListener is only stored here.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveMyAttentEmpty;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.ViewStyleUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;
import java.util.Map;

public class ONAMyAttentEmptyView extends RelativeLayout implements IONAView{
private String TAG = "ONAMyAttentEmptyView";
	
	private Context context;
	private LiveTXImageView ivEmptyHouse;
	private View view;
	private TextView tvRemindWord;
	private Object structHolder;
	private IActionListener mListener;
	@Override
	public void setDebugInfo(DebugInfo debugInfo) {
	}
	
	@Override
	public void setConfig(Map<String, String> map) {

	}
	
	public ONAMyAttentEmptyView(Context context) {
		super(context);
		init(context,null);
	}
	
	public ONAMyAttentEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		// With this as root, inflate returns this view, so the white background and any later
		// bgColor apply to the whole panel.
		view = LayoutInflater.from(context).inflate(R.layout.ona_layout_my_attend_empty, this);
		view.setBackgroundResource(R.color.white);
		ivEmptyHouse = view.findViewById(R.id.iv_empty_house);
		tvRemindWord = view.findViewById(R.id.tv_remind_word);
	}
	
	@Override
	public void setOnActionListener(IActionListener listener) {
		this.mListener = listener;
	}

	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}

	@Override
	public void SetData(Object structHolder) {
		// Other objects are ignored and the earlier content remains.
		if(structHolder != null && structHolder instanceof LiveMyAttentEmpty) {
			this.structHolder = structHolder;
			fillDataToView((LiveMyAttentEmpty) this.structHolder);
		}
	}

	private void fillDataToView(LiveMyAttentEmpty myAttentEmpty) {
		if(myAttentEmpty != null) {
			// Logs the whole item on every bind.
			Logger.logInfo(TAG, myAttentEmpty.toString());
		
			// An empty reminder word keeps the text already shown.
			if(!TextUtils.isEmpty(myAttentEmpty.remindWord)) {
				tvRemindWord.setText(myAttentEmpty.remindWord);
			}
			
			// Without baseInfo the image is not loaded and the colors stay as they were set
			// before.
			if(myAttentEmpty.baseInfo != null) {
				ivEmptyHouse.loadImage(myAttentEmpty.baseInfo.imgUrl, R.drawable.home_attend_empty_house);
				
				// Each color changes only when its string is non-empty; otherwise the previous
				// color remains, which matters when the view is bound again.
				if (!TextUtils.isEmpty(myAttentEmpty.baseInfo.textColor))
					ViewStyleUtils.setTextViewColor(tvRemindWord, myAttentEmpty.baseInfo.textColor, R.color.black);
	
				if (!TextUtils.isEmpty(myAttentEmpty.baseInfo.bgColor))
					ViewStyleUtils.setViewBackground(view, myAttentEmpty.baseInfo.bgColor, R.color.white);
			}
			
		}
	}


}
