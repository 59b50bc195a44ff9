/*
 * Backs one GridView page of gifts and marks the selected cell with a themed background. It keeps
 * a reference to its GridView so refreshItem can rebind a single visible cell after updateGift
 * replaces its data, without rebinding the whole grid.
 */
package com.tencent.qqlivebroadcast.business.livegift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.livegift.model.GiftPanelViewTheme;
import com.tencent.qqlivebroadcast.business.livegift.view.GiftListItemView;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftItemLive;

import java.util.List;

public class GiftGridAdapter extends BaseAdapter {
	
	private List<GiftItemLive> gifts;
	private Context context;
	private int selectedPosition = -1;
	private GridView gridView;
	private boolean descendantFocusable;
	private GiftPanelViewTheme theme;

	public GiftGridAdapter(Context context, List<GiftItemLive> gifts, boolean descendantFocusable, GridView gridView){
		this.gifts = gifts;
		this.context = context;
		this.descendantFocusable = descendantFocusable;
		this.gridView = gridView;
	}

	@Override
	public int getCount() {
		return gifts != null ? gifts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return gifts != null && position >= 0 && position <gifts.size() ? gifts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void setSelectedPosition(int position){
		this.selectedPosition = position;
	}
	
	public void updateGift(int position,GiftItemLive gift){
		if(gifts!= null && position >= 0 && position < gifts.size()){
			gifts.set(position, gift);
		}
	}
	
	public void refreshItem(int position){
		// The adapter position becomes a child index by subtracting the first visible position:
		// position 5 with 3 first visible is child 2. Cells scrolled above the view give a
		// negative offset and cells below give a null child; both are skipped.
		int firstVisiblePosition = gridView.getFirstVisiblePosition();
		if(position - firstVisiblePosition >= 0){	
			GiftListItemView itemView = (GiftListItemView) gridView.getChildAt(position - firstVisiblePosition);
			if(itemView != null){
				itemView.setTheme(theme);
				itemView.bind(gifts.get(position));
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftListItemView itemView = null;
		if(convertView == null){
			itemView = new GiftListItemView(context, descendantFocusable);
			itemView.setTheme(theme);
			convertView = itemView;
			// In this mode a cell is bound only when first created, so a recycled view keeps its
			// earlier binding and later changes reach it through refreshItem.
			if(descendantFocusable){
				itemView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
				if(gifts != null && gifts.size()>0 && position >=0 && position < gifts.size()){
					itemView.bind(gifts.get(position));
				}
			}
		}else{
			itemView = (GiftListItemView) convertView;
		}
		itemView.setTheme(theme);
		// Otherwise the cell is rebound on every call.
		if(!descendantFocusable){
			itemView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			if(gifts != null && gifts.size()>0 && position >=0 && position < gifts.size()){
				itemView.bind(gifts.get(position));
			}
		}
		// The background is set on every call because a recycled view may have been the selected
		// cell; a null theme falls back to the black drawable, and other theme values leave the
		// background as it was.
		if(position == selectedPosition){
			if(theme != null){
				switch (theme) {
				case WHITE:
					convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_gift_list_item_white_bg));
					break;
				case BLACK:
					convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_gift_list_item_black_bg));					
					break;
				default:
					break;
				}
			}else{
				convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_gift_list_item_black_bg));
			}
		}
		else{
			convertView.setBackgroundColor(0);
		}
		return convertView;
	}
	
	public void setTheme(GiftPanelViewTheme theme){
		this.theme = theme;
	}

}
