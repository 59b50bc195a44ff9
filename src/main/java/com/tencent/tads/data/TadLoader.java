/*
 * Base for ad loading units: each gets a fresh loadId and queues fill report items that reportDp3
 * sends in order and then clears, so each queued item goes out once; subclasses define
 * onPageShown.
 */
package com.tencent.tads.data;

import com.tencent.ads.utility.SLog;
import com.tencent.tads.report.Dp3FillItem;
import com.tencent.tads.report.TadPing;
import com.tencent.tads.utils.TadUtil;

import java.util.ArrayList;

/**
 * 
 * 
 * 广告请求加载单元
 */
public abstract class TadLoader {
	/***
	 * 广告请求的唯一标识，不同的广告可能来自同一请求
	 */
	public String loadId = TadUtil.getUUID();

	public String channel;
	
	public String styleId;
	
	private ArrayList<Dp3FillItem> dp3FillItems;
	
	public abstract void onPageShown();
	
	public void addDp3Item(Dp3FillItem item) {
		// Null items are ignored, and the list is created on first add.
		if (item == null) return;
		SLog.d("addDp3Item:" + item);
		if (dp3FillItems == null) {
			dp3FillItems = new ArrayList<Dp3FillItem>();
		}
		
		dp3FillItems.add(item);
		
	}
	
	public void reportDp3() {
		if (!TadUtil.isEmpty(dp3FillItems)) {
			for(Dp3FillItem item : dp3FillItems) {
				TadPing.recordDp3FillItem(item);
			}
			dp3FillItems.clear();
		}
	}
	
	
}
