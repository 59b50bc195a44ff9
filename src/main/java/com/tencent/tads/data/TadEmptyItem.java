/*
 * Represents a slot where no ad was returned, carrying its list position for delayed impression
 * tracking and starting with an empty cid.
 */
package com.tencent.tads.data;

/**
 * 
 * 
 * 空白广告(无广告返回)
 */
public class TadEmptyItem extends TadPojo {
	public int position;

	public TadEmptyItem() {
		cid = "";
	}
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder("TadEmptyItem[");
		result.append(oid).append(",").append(channel).append(",").append(loc).append(",").append(loid);
		result.append(",").append(serverData).append(",").append(seq).append(",").append(index).append(",");
		result.append(",").append(loadId).append(",").append(requestId).append("]");
		return result.toString();
	}

}
