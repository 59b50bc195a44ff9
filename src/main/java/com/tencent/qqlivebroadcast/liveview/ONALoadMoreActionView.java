/*
 * Shows a load-more control as plain text, as a down arrow, or as text with a right-arrow
 * drawable, chosen by the uiType of a LiveLoadMoreAction. SetData accepts only that type and lays
 * out the widgets for its uiType. It also installs a click listener that hands the item's action,
 * this view and the item itself to the IActionListener. The static isValidata lets callers check
 * an item's content before binding it, and setDebugInfo shows or hides a debug text view.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveLoadMoreAction;
import com.tencent.qqlivebroadcast.view.PosterConstants;

import java.util.ArrayList;
import java.util.Map;

public class ONALoadMoreActionView extends RelativeLayout implements IONAView {

	public static class LoadMoreActionType {
		public static final int Jump_Action = 0;
		public static final int Refresh_Page = 1;
	}

	/**
	 * These values are compared with LiveLoadMoreAction.uiType in isValidata and initUi, and the
	 * private constructor keeps the class from being instantiated.
	 */
	static class LoadMoreUiType {
		public static final int Text = 0;
		public static final int Arrow_Down = 1;
		public static final int Text_And_Arrow = 2;

		private LoadMoreUiType() {
		}
	}

	private View			mLoadMoreLayout;
	private TextView		mLoadMoreTips;
	private View			mLoadMoreArrowDown;
	/**
	 * The listener is read at click time, so one set after SetData still receives clicks.
	 */
	IActionListener			mActionListener;
	private LiveLoadMoreAction	mLoadMoreAction;

	
	private TextView debugTV;

	@Override
    public void setDebugInfo(DebugInfo info) {
        if(PosterConstants.shouldShowDebug(info)) {
            debugTV.setVisibility(View.VISIBLE);
            debugTV.setText(info.info);
        } else {
            debugTV.setVisibility(View.GONE);
        }

	}
	
	@Override
	public void setConfig(Map<String, String> map) {
		
	}

	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}
	
	
	public static boolean isValidata(LiveLoadMoreAction action) {
		boolean result = false;
		
		if(null == action) return false;
		
		// Text returns true at once on a non-empty title and, like Arrow_Down, on a non-empty
		// action url. Otherwise every known type reaches the title-or-url test below. So
		// Arrow_Down with title "More" and no action still yields true, while an unknown uiType
		// such as 5 returns false whatever it holds.
		switch (action.uiType) {
			case LoadMoreUiType.Text:
				if(!TextUtils.isEmpty(action.title)) {
					return true;
				}
				// falls through to the action check
			case LoadMoreUiType.Arrow_Down:
				if((null != action.action) && !TextUtils.isEmpty(action.action.url)) {
					return true;
				}
				break;
				
			case LoadMoreUiType.Text_And_Arrow:
				break;
			
			default:
				return false;
		}
		
		// known ui types are valid with either a title or an action url
		if(!TextUtils.isEmpty(action.title)) {
			result = true;
		}else if((null != action.action) && !TextUtils.isEmpty(action.action.url)) {
			result = true;
		}
		
		return result;
	}

	public ONALoadMoreActionView(Context context) {
		this(context, null);
	}

	public ONALoadMoreActionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ONALoadMoreActionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setGravity(Gravity.CENTER);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// inflate with a root returns that root, so view is this layout and the lookups search the
		// inflated children.
		View view = inflater.inflate(R.layout.ona_load_more_action_view, this);
		mLoadMoreLayout = view.findViewById(R.id.load_more_layout);
		mLoadMoreTips = view.findViewById(R.id.load_more_tips);
		mLoadMoreArrowDown = view.findViewById(R.id.load_more_arrow_down);
		
		debugTV = view.findViewById(R.id.debug_tv_main);
	}
	/*
	 *设置聚焦 
	 */
	public void setFocus(boolean isfocus)
	{
		if (mLoadMoreTips != null) {
			if (isfocus) {
				mLoadMoreTips.setTextColor(getContext().getResources().getColor(R.color.orange));
				mLoadMoreTips.setTypeface(null, Typeface.BOLD);
			} else {
				mLoadMoreTips.setTextColor(getContext().getResources().getColor(R.color.black));
				mLoadMoreTips.setTypeface(null, Typeface.NORMAL);
			}
		}
	}
	
	public void setMoreLayoutVisible(int visible)
	{
		// Only the inner layout changes visibility; the debug view and this container keep theirs.
		mLoadMoreLayout.setVisibility(visible);
	}

	@Override
	public void setOnActionListener(IActionListener listener) {
		mActionListener = listener;
	}

	@Override
	public void SetData(Object structHolder) {
		// Any other object is ignored, so the previous content and click listener stay in place.
		if (structHolder instanceof LiveLoadMoreAction) {
			mLoadMoreAction = (LiveLoadMoreAction)structHolder;
			fillDataToView(mLoadMoreAction);
		}
	}

	private void fillDataToView(final LiveLoadMoreAction action) {
		initUi(action.uiType, action.title);
		
		// Each bind replaces the previous listener, and the closure holds the action passed in
		// here.
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mActionListener != null) {
					mActionListener.onViewActionClick(action.action, ONALoadMoreActionView.this, action);
				}
			}
		});
	}

	private void initUi(int uiType, String action) {
		switch (uiType) {
			case LoadMoreUiType.Text: {
				// An empty title leaves the TextView's current text untouched rather than clearing
				// it.
				if (!TextUtils.isEmpty(action)) {
					mLoadMoreTips.setText(action);
				}
				mLoadMoreTips.setVisibility(View.VISIBLE);
				mLoadMoreArrowDown.setVisibility(View.GONE);
				// Clears any right arrow that Text_And_Arrow may have set on an earlier bind.
				mLoadMoreTips.setCompoundDrawables(null, null, null, null);
			}
			break;
			case LoadMoreUiType.Arrow_Down: {
				mLoadMoreTips.setVisibility(View.GONE);
				mLoadMoreArrowDown.setVisibility(View.VISIBLE);
				mLoadMoreTips.setCompoundDrawables(null, null, null, null);
			}
			break;
			case LoadMoreUiType.Text_And_Arrow: {
				if (!TextUtils.isEmpty(action)) {
					mLoadMoreTips.setText(action);
				}
				mLoadMoreTips.setVisibility(View.VISIBLE);
				mLoadMoreArrowDown.setVisibility(View.GONE);
				// The drawable is sized by its intrinsic bounds, and control then falls into
				// default, which only breaks.
				mLoadMoreTips.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.load_more_arrow_right, 0);
			}
			default:
			break;
		}
	}

}
