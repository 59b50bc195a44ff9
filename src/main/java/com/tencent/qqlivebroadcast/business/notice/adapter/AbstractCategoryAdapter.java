/*
 * Shows second-level type entries in a list two per row: getCount and getItem fold the flat entry
 * list into left and right pairs, getView binds each pair to a two-column row, and a tap on either
 * column goes to the registered SecondTypeClickListener. The entries arrive through setData, which
 * the subclasses here call once their model finishes loading.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SecondTypeInfo;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCategoryAdapter extends BaseAdapter implements View.OnClickListener {
	private String logTag = "CategoryAdapter";
	private List<SecondTypeInfo> secondTypes = new ArrayList<SecondTypeInfo>();
	private Context context;
	private LayoutInflater inflater;
	private SecondTypeClickListener clickListener;

	public AbstractCategoryAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	public void setClickListener(SecondTypeClickListener listener) {
		clickListener = listener;
	}

	/**
	 * Copies the entries into the adapter's own list, so later edits to the caller's list don't
	 * show. It does not notify the view, so callers must call notifyDataSetChanged afterwards, and
	 * the list must not be null.
	 */
	public void setData(List<SecondTypeInfo> secondtypes) {
		this.secondTypes.clear();
		this.secondTypes.addAll(secondtypes);
	}

	// each row shows two entries
	@Override
	public int getCount() {
		// Rows are the entry count halved and rounded up: 5 entries give (5 + 1) / 2 = 3 rows, the
		// last holding one entry.
		return CommonUtils.isCollectionEmpty(secondTypes) ? 0 : (secondTypes.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		SecondTypePair pair = null;
		if (!CommonUtils.isCollectionEmpty(secondTypes)) {
			pair = new SecondTypePair(this);
			// Row n takes entries 2n and 2n + 1; with 5 entries, row 2 gets index 4 as first and a
			// null second. An empty list yields null.
			pair.first = secondTypes.get(position * 2);
			if (position * 2 + 1 < secondTypes.size()) {
				pair.second = secondTypes.get(position * 2 + 1);
			} else {
				pair.second = null;
			}
		}
		return pair;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SecondTypePair secondType = (SecondTypePair) getItem(position);
		SecondTypeViewHolder holder = null;
		if (convertView == null) {
			holder = new SecondTypeViewHolder(this);
			convertView = inflater.inflate(R.layout.live_topic_grid_item, null);
			holder.leftText = (TextView) convertView.findViewById(R.id.tv_topic_left_item);
			holder.divider = convertView.findViewById(R.id.view_divider);
			holder.rightText = (TextView) convertView.findViewById(R.id.tv_topic_right_item);
			convertView.setTag(holder);
		} else {
			holder = (SecondTypeViewHolder) convertView.getTag();
		}
		holder.leftText.setText(secondType.first.secondTypeValue);
		// INVISIBLE rather than GONE keeps the empty right column's layout space on a half-filled
		// last row.
		if (secondType.second == null) {
			holder.rightText.setVisibility(View.INVISIBLE);
		} else {
			holder.rightText.setVisibility(View.VISIBLE);
			holder.rightText.setText(secondType.second.secondTypeValue);
		}
		holder.leftText.setTag(secondType.first);
		// Written even when null, so a recycled row never keeps the entry of its earlier position
		// for onClick to read.
		holder.rightText.setTag(secondType.second);
		holder.leftText.setOnClickListener(this);
		holder.rightText.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		SecondTypeInfo secondType = (SecondTypeInfo) v.getTag();
		if (clickListener != null) {
			clickListener.onSecondTypeSelected(secondType);
		}
	}	
}
