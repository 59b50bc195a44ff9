/*
 * Shows categories in a list two per row and reports the category under a tapped column to a
 * CategoryClickListener. getCount and getItem fold the flat category list into left and right
 * pairs, getView binds a pair to a two-column row and stores each category in its column's tag,
 * and onClick reads that tag back. Unlike the second-type adapter, setData here accepts null and
 * notifies the view itself.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryGridAdapter extends BaseAdapter implements View.OnClickListener {
	private String logTag = "CategoryAdapter";
	private List<CategoryInfo> categories = new ArrayList<CategoryInfo>();
	private Context context;
	private LayoutInflater inflater;
	private CategoryClickListener clickListener;

	public CategoryGridAdapter(Context mContext) {
		this.context = mContext;
		inflater = LayoutInflater.from(this.context);
	}

	public void setClickListener(CategoryClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * The old entries are cleared either way, and the grid is told in both cases.
	 */
	public void setData(List<CategoryInfo> list) {
		categories.clear();
		if(list != null) {
			categories.addAll(list);
		}		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Odd counts round up: 3 categories give (3 + 1) / 2 = 2 rows.
		return CommonUtils.isCollectionEmpty(categories) ? 0 : (categories.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		CategoryPair pair = null;
		if (!CommonUtils.isCollectionEmpty(categories)) {
			pair = new CategoryPair(this);
			// Row n covers categories 2n and 2n + 1; row 1 of 3 gets index 2 and a null second.
			// The position must stay below getCount or the list lookup throws.
			pair.first = categories.get(position * 2);
			if (position * 2 + 1 < categories.size()) {
				pair.second = categories.get(position * 2 + 1);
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
		CategoryPair category = (CategoryPair) getItem(position);
		CategoryViewHolder holder = null;
		if (convertView == null) {
			holder = new CategoryViewHolder(this);
			convertView = inflater.inflate(R.layout.live_topic_grid_item, null);
			holder.leftText = (TextView) convertView.findViewById(R.id.tv_topic_left_item);
			holder.divider = convertView.findViewById(R.id.view_divider);
			holder.rightText = (TextView) convertView.findViewById(R.id.tv_topic_right_item);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		holder.leftText.setText(category.first.categoryName);
		if (category.second == null) {
			// INVISIBLE, not GONE, so the missing right column still holds its layout space.
			holder.rightText.setVisibility(View.INVISIBLE);
		} else {
			holder.rightText.setVisibility(View.VISIBLE);
			holder.rightText.setText(category.second.categoryName);
		}
		holder.leftText.setTag(category.first);
		// Set even when null, so a recycled row drops the category it showed before.
		holder.rightText.setTag(category.second);
		holder.leftText.setOnClickListener(this);
		holder.rightText.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The category comes from the tag set in getView; with no listener registered the tap is
		// ignored.
		CategoryInfo category = (CategoryInfo) v.getTag();
		if (clickListener != null) {
			clickListener.onCategorySelected(category);
		}
	}

}
