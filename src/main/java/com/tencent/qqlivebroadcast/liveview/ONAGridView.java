package com.tencent.qqlivebroadcast.liveview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GridItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveGrid;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.FilterGridView;
import com.tencent.qqlivebroadcast.view.HeightAnimation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 *  Live List Filter For Nav Only
 */
public class ONAGridView extends LinearLayout implements IONAView
{
	private String TAG = "ONAGridView";
	LiveFilterAdapter mAdapter;
	/**
	 * -1 means no height has been recorded. clearData resets both heights to this value.
	 */
	private int mLastHeight = -1, mCurrentHeight = -1;
	IActionListener mListener;
	Object structHolder;
	int mCellHeight = 0;
	ArrayList<Integer> interestTagColors = new ArrayList<Integer>();
	int mUiType = 0;/// default video img
	boolean isClickExpand;///click to check if have filter item in filter list
	// nav filter list shows at most this many items
	private int LIMIT_LEN = 4;
	private FilterGridView mFilterGridView;
	private static final int UITYPE_VIDEO_NOMAL = 0;
	private static final int UITYPE_PERSENALIZATION = 1;/// persentslization
	public static final String ITME_NONE = "none";/// return none is filtered tags
	public static final String ITME_EXPAND = "expand";/// last grid item is to show option lists
	// clicking the expand item shows the full nav list
	private INavExpandListener mNavExpandListener = new INavExpandListener()
	{
		@Override
		public void onNavExpand()
		{
			if (mAdapter != null && mAdapter.getCount() != 0)
			{
				isClickExpand = true;
				// This passes the full structHolder, not the trimmed copy, so expanding shows
				// every item.
				showExpandNavView((LiveGrid) structHolder);
			}
		}
	};
	public ONAGridView(Context context)
	{
		super(context);
		init(context, null);
	}

	public ONAGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs)
	{
		Logger.logInfo("ONAViewInit", "start 1" + getClass().getSimpleName());

		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.ona_layout_grid_nav, this);
		Logger.logInfo("ONAViewInit", "start 2" + getClass().getSimpleName());
		int mHPadding = DisplayUtils.getAttrDimension(new int[] { R.attr.spacedp_10 }, 20);
		setPadding(mHPadding, 0, mHPadding, 0);
		initGridView(view);
		Logger.logInfo("ONAViewInit", "end" + getClass().getSimpleName());
	}

	public void initGridView(View view)
	{
		mFilterGridView = view.findViewById(R.id.live_gridview);
		mAdapter = new LiveFilterAdapter();
		mAdapter.setNavExpandListener(mNavExpandListener);
		mFilterGridView.setAdapter(mAdapter);
	}
	
	@Override
	public void setOnActionListener(IActionListener listener)
	{
		mListener = listener;
	}
	@Override
	public ArrayList<Action> getActionList() {
		if(mAdapter != null && !CommonUtils.isCollectionEmpty(mAdapter.getList())){
			ArrayList<Action> mActionList = new ArrayList<Action>();
			for(GridItem item : mAdapter.getList()){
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
	@Override
	public void SetData(Object o)
	{
		///must be live grid object
		if ((o == null || o instanceof LiveGrid == false) || o == structHolder)
		{
			return;
		}
		structHolder = o;
		Logger.logInfo(TAG, structHolder.toString());

		clearData();
		// The grid is filled from a trimmed copy of at most LIMIT_LEN items. structHolder keeps
		// the full list for the expand path.
		fillDataToView(LimitFour((LiveGrid) structHolder));
	}

	@Override
	public void setConfig(Map<String, String> config)
	{
	}

	@Override
	public void setDebugInfo(DebugInfo dbgInfo)
	{
	}

	public void clearData()
	{
		mCurrentHeight = -1;
		mLastHeight = -1;
		isClickExpand = false;
	}

	private void setUiType(int uiType)
	{
		mUiType = uiType;
		if (mUiType == UITYPE_PERSENALIZATION)
		{
			// v text height
			mCellHeight = DisplayUtils.getAttrDimension(new int[] { R.attr.live_filter_sub_height }, 64);
			// item background
			mFilterGridView.setBackgroundDrawable(null);
			// LinearLine always 0
			mFilterGridView.setHorizontalSpacing(0);
			mFilterGridView.setVerticalSpacing(0);
		}
		else
		{
			// item background
			mFilterGridView.setBackgroundResource(R.color.transparent);
			mFilterGridView.setHorizontalSpacing(DisplayUtils.dpToPxFromApp(10f));
			mFilterGridView.setVerticalSpacing(DisplayUtils.dpToPxFromApp(8f));
			// v text height
			mCellHeight = DisplayUtils.getAttrDimension(new int[] { R.attr.live_filter_top_height }, 110);
		}
		// update grid view pattern
		mFilterGridView.setTopHeight(mCellHeight);
	}

	/**
	 * Builds a new LiveGrid holding formatted copies of the first LIMIT_LEN items, copying uiType and rowCount.
	 * itemList must not be null. A list of 2 gives 2 items; a list of 9 gives 4.
	 */
	private LiveGrid LimitFour(LiveGrid statHolder)
	{
		LiveGrid targetHolder = new LiveGrid();
		int actualSize = statHolder.itemList.size();
		if (actualSize >= LIMIT_LEN)
			actualSize = LIMIT_LEN;

		ArrayList<GridItem> datas = new ArrayList<GridItem>();
		String appendString = getResources().getString(R.string.topic_format);
		for (int k = 0; k < actualSize; k++)
		{
			///apply the topic format to a copy of the nav item, so the full list keeps its text
			GridItem item = statHolder.itemList.get(k);
			datas.add(new GridItem(String.format(appendString, item.text), item.action));
		}
		targetHolder.itemList = datas;
		targetHolder.uiType = statHolder.uiType;
		targetHolder.rowCount = statHolder.rowCount;

		return targetHolder;
	}

	private void fillDataToView(LiveGrid statHolder)
	{
		setUiType(statHolder.uiType);

		if (isClickExpand)
		{
			showExpandNavView(statHolder);
		}
		else
		{
			/// has item to show
			ArrayList<GridItem> filterList = statHolder.itemList;

			ArrayList<GridItem> datas = new ArrayList<GridItem>();
			// rowCount is used as the number of columns. The rowCount > 0 check also keeps the
			// divisions below from dividing by zero.
			if (!CommonUtils.isCollectionEmpty(filterList) && statHolder.rowCount > 0)
			{/// one color per column, each less opaque than the one before
				interestTagColors.clear();
				// With rowCount 4, the columns get alpha 255, 205, 155 and 105.
				int alpha = 0xff;
				for (int k = 0; k < statHolder.rowCount; k++)
				{
					interestTagColors.add(Color.argb((byte) alpha, 0xff, 0xff, 0xff));
					alpha -= 50;
				}

				int listCount = filterList.size();
				// With rowCount 3: 2 items give one row of 2 columns. 5 items fill 3 columns and
				// get 1 blank cell, for 6. More than 6 items show the first 6 plus an expand cell.
				if (listCount <= statHolder.rowCount)
				{
					/// just one line
					datas.addAll(filterList);
					// fits in one line, show what it has
					mFilterGridView.setNumColumns(listCount);
					mAdapter.setNumColumns(listCount);
				}
				else if (listCount > statHolder.rowCount && listCount <= statHolder.rowCount * 2)
				{
					///more than one line and two lines at most
					mFilterGridView.setNumColumns(statHolder.rowCount);
					mAdapter.setNumColumns(statHolder.rowCount);
					datas.addAll(filterList);
					// if filter item not completely,need to use blank item as content
					for (int k = listCount; k < statHolder.rowCount * 2; k++)
					{
						GridItem itemBlank = new GridItem();
						itemBlank.text = ITME_NONE;
						datas.add(itemBlank);
					}
				}
				else
				{

					mFilterGridView.setNumColumns(statHolder.rowCount);
					mAdapter.setNumColumns(statHolder.rowCount);
					datas.addAll(filterList.subList(0, statHolder.rowCount * 2));
					GridItem item = new GridItem();
					item.text = ITME_EXPAND;
					datas.add(item);
				}
				/// set row
				int itemsCount = datas.size();
				int rowHeight = 0;
				///add one more row if row is not average
				if (itemsCount % statHolder.rowCount == 0)
					rowHeight = itemsCount / statHolder.rowCount;
				else
					rowHeight = itemsCount / statHolder.rowCount + 1;

				mFilterGridView.setRowCount(rowHeight);
				mAdapter.setList(datas);
			}
		}
	}

	final void showExpandNavView(LiveGrid statHolder)
	{
		///do what click to expand:
		/// show every item of the list
		ArrayList<GridItem> filterList = statHolder.itemList;

		ArrayList<GridItem> datas = new ArrayList<GridItem>();
		GridItem itemBlank = new GridItem();

		if (!CommonUtils.isCollectionEmpty(filterList))
		{

			/// to get the current item count
			int listCount = filterList.size();
			datas.addAll(filterList);
			/// total count of the items to show
			int itemsCount = datas.size();
			isClickExpand = true;
			mFilterGridView.resetMeasuredHeight();
			///add one more row if row is not averge
			int rowHeight = 0;
			// rowCount must be non-zero here, because this path has no guard like the one in
			// fillDataToView.
			if (itemsCount % statHolder.rowCount == 0)
				rowHeight = itemsCount / statHolder.rowCount;
			else
				rowHeight = itemsCount / statHolder.rowCount + 1;

			mFilterGridView.setRowCount(rowHeight);
			// last row has how many items,need to append remain items
			// as blank
			if (itemsCount % statHolder.rowCount != 0)
			{
				int itemEndCount = itemsCount % statHolder.rowCount;
				for (int k = itemEndCount; k < statHolder.rowCount; k++)
				{
					// Every padding cell added here is the same GridItem instance.
					itemBlank.text = ITME_NONE;
					datas.add(itemBlank);
				}
			}

			mAdapter.setList(datas);
		}
	}

	/**
	 *@description <br>
	 *				animates the grid view from its last height to the current one
	 */
	private void dragDropGirdResizeHeight()
	{

		HeightAnimation heightAnimation = new HeightAnimation(mFilterGridView, mLastHeight, mCurrentHeight);
		heightAnimation.setDuration(600);
		mFilterGridView.startAnimation(heightAnimation);
	}

	public interface INavExpandListener
	{
		void onNavExpand();
	}

	public interface OnNavItemClickListener
	{
		void onCallBack();
	}

	static class ViewHolder
	{
		TextView mTextView;
	}

	/*
	 * inner class adapter class
	 */
	public class LiveFilterAdapter extends BaseAdapter implements OnClickListener
	{
		private List<GridItem> list;
		private INavExpandListener mNavExpandListener;
		private int numColumns;
		public void setNavExpandListener(INavExpandListener listener)
		{
			mNavExpandListener = listener;
		}

		public void setNumColumns(int numColumns)
		{
			this.numColumns = numColumns;
		}
		
		@Override
		public int getCount()
		{
			return list == null ? 0 : list.size();
		}

		public void setList(List<GridItem> dataList)
		{
			this.list = dataList;
			notifyDataSetChanged();
		}
		
		public List<GridItem> getList(){
			return list;
		}

		@Override
		public GridItem getItem(int position)
		{
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		public int getColor(int position) {
			int color;
			// Falls back to opaque white when no column count or colors have been set, for example
			// before fillDataToView has run.
			if (numColumns == 0 || CommonUtils.isCollectionEmpty(interestTagColors)) {
				color = Color.argb(0xff, 0xff, 0xff, 0xff);
			} else {
				// position % numColumns is the cell's column, so every row repeats the same colors from
				// left to right.
				color = interestTagColors.get(position % numColumns);
			}
			return color;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup)
		{
			ViewHolder holder = null;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ONAGridView.this.getContext()).inflate(R.layout.fragment_live_category_item, viewGroup, false);
				holder.mTextView = (TextView) convertView.findViewById(R.id.cate_text);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// text height
			RelativeLayout.LayoutParams tvLayoutParams =(RelativeLayout.LayoutParams)holder.mTextView.getLayoutParams();
			if (tvLayoutParams != null)
				tvLayoutParams.height = mCellHeight;
			GridItem item = getItem(position);
			// The constant is on the left of equals, so an item with null text does not throw.
			if (ITME_EXPAND.equals(item.text))
			{
				// more
				if (mUiType == UITYPE_PERSENALIZATION) {
					holder.mTextView.setBackgroundColor(getColor(position));
				} else {
					holder.mTextView.setBackgroundResource(R.drawable.live_nav_selector);
				}
				Drawable drawable = getContext().getResources().getDrawable(R.drawable.live_more_arrow);
				// Centers the arrow vertically in the cell. A 110 px cell and a 40 px drawable
				// give a 35 px top offset.
				int mHeight = (mCellHeight - drawable.getMinimumHeight()) / 2;
				drawable.setBounds(0, mHeight, drawable.getMinimumWidth(), drawable.getMinimumHeight() + mHeight);
				holder.mTextView.setCompoundDrawables(null, drawable, null, null);

				holder.mTextView.setText("");
			}
			else
			{
				// Recycled views may still carry the arrow from an expand cell, so it is cleared
				// for every other cell.
				holder.mTextView.setCompoundDrawables(null, null, null, null);
				if (ITME_NONE.equals(item.text))
				{
					if (mUiType == UITYPE_PERSENALIZATION) {
						holder.mTextView.setBackgroundColor(getColor(position));
					} else {
						holder.mTextView.setBackgroundResource(R.color.white);
					}
					holder.mTextView.setText("");

				}
				else
				{
					if (mUiType == UITYPE_PERSENALIZATION) {
						holder.mTextView.setTextColor(Color.WHITE);
						holder.mTextView.setBackgroundColor(getColor(position));
					} else {
						holder.mTextView.setBackgroundResource(R.drawable.home_discovery_topic_item_bg);
					}

					holder.mTextView.setText(item.text);
				}
			}
			// onClick reads the GridItem back from this tag.
			holder.mTextView.setTag(item);
			holder.mTextView.setOnClickListener(this);

			return convertView;
		}

		@Override
		public void onClick(View v)
		{
			GridItem filter = (GridItem) v.getTag();
			if (filter != null)
			{
				if (ITME_EXPAND.equals(filter.text))
				{
					// more
					if (mNavExpandListener != null)
					{
						mNavExpandListener.onNavExpand();
					}

				}
				else if (ITME_NONE.equals(filter.text))
				{
					// blank cell, nothing to do
				}
				else if (mListener != null)
				{
					// The full LiveGrid is reported as the holder, not the trimmed copy.
					mListener.onViewActionClick(filter.action, v, ONAGridView.this.structHolder);
				}
			}
		}
	}

}
