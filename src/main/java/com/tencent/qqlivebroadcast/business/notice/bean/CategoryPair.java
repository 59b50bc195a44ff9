/*
 * Pairs a fans category with a live category, and isEmpty is true only when both are null.
 */
package com.tencent.qqlivebroadcast.business.notice.bean;

import com.tencent.qqlivebroadcast.component.protocol.liveCategory.CategoryInfo;

public class CategoryPair
{
	public CategoryInfo fansCategory;
	public CategoryInfo liveCategory;
	
	public boolean isEmpty()
	{
		return (liveCategory == null && fansCategory == null);
	}
}
