package com.tencent.qqlivebroadcast.business.notice.adapter;

import com.tencent.qqlivebroadcast.component.protocol.liveCategory.SecondTypeInfo;

/**
 * One grid row. first is always set; second is null for the odd last entry.
 */
public class SecondTypePair {
	SecondTypeInfo first;
	SecondTypeInfo second;
	final AbstractCategoryAdapter adapter;

	public SecondTypePair(AbstractCategoryAdapter adapter) {
		this.adapter = adapter;
	}

}
