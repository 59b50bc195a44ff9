/*
 * Callback through which CategoryGridAdapter reports the category shown in a tapped column.
 */
package com.tencent.qqlivebroadcast.business.notice.adapter;

import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;

public interface CategoryClickListener {
	public void onCategorySelected(CategoryInfo category);
}
