package com.tencent.qqlivebroadcast.view.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	// Get items count
	public int getItemsCount();
	
	// Get view for specified item 
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Supplies the view for a slot that has no item behind it.
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	
	// Register DataSetObserver
	public void registerDataSetObserver(DataSetObserver observer);
	
	// Unregister DataSetObserver
	public void unregisterDataSetObserver(DataSetObserver observer);
}
