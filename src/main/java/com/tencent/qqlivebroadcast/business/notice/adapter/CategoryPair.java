/*
 * One row of CategoryGridAdapter: getItem always sets first; second is null when an odd-sized list
 * ends here.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;

public class CategoryPair {
	CategoryInfo first;
	CategoryInfo second;
	final CategoryGridAdapter adapter;

	public CategoryPair(CategoryGridAdapter adapter) {
		this.adapter = adapter;
	}

}
