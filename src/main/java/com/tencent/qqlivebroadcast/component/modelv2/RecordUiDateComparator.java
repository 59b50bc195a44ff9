/*
 * Orders watch records by uiDate, newest first, for getRecords. uiDate is stamped in seconds by
 * uploadWatchRecord.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;

import java.util.Comparator;

final class RecordUiDateComparator implements Comparator {
	final WatchRecordModel model;
	RecordUiDateComparator(WatchRecordModel model) {
		this.model = model;
	}
	public int compare(Object o1, Object o2) {
		return compareUiDate((WatchRecord) o1, (WatchRecord) o2);
	}
	public int compareUiDate(WatchRecord a, WatchRecord b) {
		// Subtracting a from b sorts in descending order. For example, a=100 and b=200 give 100,
		// so b sorts before a.
		return b.uiDate - a.uiDate;
	}
}
