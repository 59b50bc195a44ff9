/*
 * Told after a location row is tapped, with the item, selection size and whether it became
 * selected.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import com.tencent.qqlivebroadcast.business.notice.bean.LocationItem;

public interface LocationSelectListener {
	
	public void onLocationSelected(LocationItem item,int size,boolean isSelect);
	

}
