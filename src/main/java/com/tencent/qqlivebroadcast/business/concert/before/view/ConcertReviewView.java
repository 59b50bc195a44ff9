/*
 * Hosts the concert review grid. initView inflates the layout, finds its GridView and sets it to
 * two columns, and callers then supply the cell views through setAdapter.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;

public class ConcertReviewView extends LinearLayout{

	private int columns = 2;
	protected GridView gridView;
	private int spacing = 0;
	
	public ConcertReviewView(Context context) {
		super(context);
		initView(context);
	}

	public ConcertReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	protected void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.concert_layout_review, this);
		gridView = (GridView)findViewById(R.id.grid_view);
		
		int w = DisplayUtils.getScreenWidth(context);
		int h = DisplayUtils.getScreenHeight(context);
		if (w > h) {
			w = w^h;
			w = w^h;
			w = w^h;
		}
		
		// columns is assigned only at its declaration, so the grid always has two columns.
		gridView.setNumColumns(columns);
		int sideMargin = DisplayUtils.dpToPxFromApp(0.0F);
		setPadding(sideMargin, 0, sideMargin, 0);
	}
	
	/**
	 * Hands the adapter straight to the grid, which then asks it for every cell; gridView is
	 * already set because both constructors run initView.
	 */
	public void setAdapter(BaseAdapter adapter) {
		gridView.setAdapter(adapter);
	}
}
