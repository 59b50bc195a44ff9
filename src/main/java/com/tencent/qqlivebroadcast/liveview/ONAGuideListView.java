/*
 * Shows a horizontal list of guide items from a LiveGuideList and picks one of two adapters by the
 * list's uiType. SetData filters the incoming items into starList and hides the whole view when
 * none are left. Otherwise it builds a fresh adapter over starList with the listener held at that
 * moment. getActionList reads the same starList, and the listener is cleared when the view leaves
 * the window.
 */
package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GuideItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveGuideList;
import com.tencent.qqlivebroadcast.liveview.adapter.BannerListPotraitAdapter;
import com.tencent.qqlivebroadcast.liveview.adapter.BasePotraitAdapter;
import com.tencent.qqlivebroadcast.liveview.adapter.GuideListPotraitAdapter;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.ONAHListView;

import java.util.ArrayList;
import java.util.Map;

public class ONAGuideListView extends RelativeLayout implements IONAView {

	private String TAG = "ONAGuideListView";

	/**
	 * Copied from the last accepted LiveGuideList; 0 selects the guide adapter, any other value
	 * the banner adapter.
	 */
	public int uiType = 0;
	
	private LiveGuideList structHolder;
	private IActionListener mListener;
	private ONAHListView mListView;
	private BasePotraitAdapter mAdapter;
	
	public final int mLayoutPaddingLeft = DisplayUtils.getAppDimensionPixelSize(R.dimen.d14);
	
	/**
	 * Items from the last accepted SetData that passed the picture filter; cleared and refilled
	 * for each new data object and handed to the adapter.
	 */
	private final ArrayList<GuideItem> starList = new ArrayList<GuideItem>();
	
	public ONAGuideListView(Context context) {
		super(context);
		init(context, null);
	}

	public ONAGuideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.ona_layout_guidelist_horizontal_view, this);
		mListView = view.findViewById(R.id.video_list_view);
	}
	
	@Override
	public void setOnActionListener(IActionListener listener) {
		mListener = listener;
	}
	@Override
	public void setDebugInfo(DebugInfo dbgInfo) {
		///nothing to do 
	}
	@Override
	public ArrayList<Action> getActionList() {
		// Returns null rather than an empty list when no item was kept or none of the kept items
		// has an action.
		if(structHolder != null && structHolder instanceof LiveGuideList && !CommonUtils.isCollectionEmpty(starList)){
			ArrayList<Action> mActionList = new ArrayList<Action>();
			for(GuideItem item : starList){
				if(item != null && item.action != null){
					mActionList.add(item.action);
				}
			}
			if(!CommonUtils.isCollectionEmpty(mActionList))
				return mActionList;
			else return null;
		}
		return null;
	}
	/**
	 * The check is by reference, so passing the same object again does nothing, while an equal but
	 * new object rebuilds the list and adapter.
	 */
	@Override
	public void SetData(Object o) {
		/// must be the object we are comparing
		if (o == null || o instanceof LiveGuideList == false || o == structHolder){
			return ;
		}
		structHolder = (LiveGuideList)o;
		uiType = structHolder.uiType;
		
		Logger.logInfo(TAG, structHolder.toString());
		starList.clear();
		
		if(!CommonUtils.isCollectionEmpty(structHolder.itemList)){
			for(GuideItem gItem : structHolder.itemList){
				// Both branches require a non-empty picUrl, so each non-null item with a picture
				// is kept and every item without one is dropped.
				if(gItem != null && (!TextUtils.isEmpty(gItem.picUrl) || (!TextUtils.isEmpty(gItem.picUrl) && gItem.action != null && !TextUtils.isEmpty(gItem.action.url)))){
					starList.add(gItem);
				}
			}
		}
		
		if (CommonUtils.isCollectionEmpty(starList)) {
			setVisibility(View.GONE);
			return;
		} else {
			setVisibility(View.VISIBLE);
			ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams)mListView.getLayoutParams();
			int bottomMagin = 0;
			int topMagin = 0;
			if(uiType == 0){
				// A new adapter is built on each accepted SetData with the listener held now, so
				// setOnActionListener has to run before SetData for the adapter to get it.
				mAdapter = new GuideListPotraitAdapter(getContext(), starList, mListener, structHolder);
				topMagin = DisplayUtils.dpToPx(getContext(), 11f);
				bottomMagin = DisplayUtils.dpToPx(getContext(), 11f);
				
			} else{
				// Banner layout: no top margin and 10 dp below; the guide layout uses 11 dp on
				// both sides.
				mAdapter = new BannerListPotraitAdapter(getContext(),starList, mListener, structHolder);
				bottomMagin = DisplayUtils.dpToPx(getContext(), 10f);
			}
			mLayoutParams.topMargin = topMagin;
			mLayoutParams.bottomMargin = bottomMagin;
			
			mListView.setLayoutParams(mLayoutParams);
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}

	}
	@Override
	public void setConfig(Map<String, String> config) {
		/// nothing to do
	}
	
	@Override
	protected void onDetachedFromWindow() 
	{
		// Drops the listener held by this view; an adapter built earlier keeps the one it was
		// given.
		setOnActionListener(null);
		super.onDetachedFromWindow();
	}

}
