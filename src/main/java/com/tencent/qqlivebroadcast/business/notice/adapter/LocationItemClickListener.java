/*
 * Toggles a location row on tap: flips its check box, makes the adapter select or drop the item,
 * restyles the row's check box and text colours to match, then tells the adapter's select listener
 * the item, the new selection size and whether it became selected.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.notice.bean.LocationItem;

class LocationItemClickListener implements View.OnClickListener {
	final LocationItem item;
	final LocationSearchAdapter adapter;

	LocationItemClickListener(LocationSearchAdapter adapter, LocationItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// The tapped view is the row itself, whose tag holds the LocationViewHolder set in
		// getView.
		LocationViewHolder holder = (LocationViewHolder) view.getTag();
		boolean checked = holder.checkBox.isChecked();
		// checked keeps the state from before the tap, so !checked is the new state used in every
		// branch below.
		holder.checkBox.setChecked(!checked);
		if (!checked) {
			adapter.selectItem(item);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.titleText.setTextColor(adapter.context.getResources().getColor(R.color.location_item_select));
			holder.addressText.setTextColor(adapter.context.getResources().getColor(R.color.location_item_select));
		} else {
			adapter.deselectItem(item);
			holder.checkBox.setVisibility(View.GONE);
			holder.titleText.setTextColor(adapter.context.getResources().getColor(R.color.location_item_title_normal));
			holder.addressText.setTextColor(adapter.context.getResources().getColor(R.color.location_item_address_normal));
		}
		if (adapter.selectListener != null) {
			adapter.selectListener.onLocationSelected(item, adapter.selectedItems.size(), !checked);
		}
	}
}
