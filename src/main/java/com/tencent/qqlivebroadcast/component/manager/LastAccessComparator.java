package com.tencent.qqlivebroadcast.component.manager;

import com.tencent.qqlivebroadcast.component.model.pagination.PageLoadState;

import java.util.Comparator;

//这个比较器按最近访问时间排序Item
//当清理缓存的时候
class LastAccessComparator implements Comparator
{
  final ModelCache owner;

  LastAccessComparator(ModelCache cache)
  {
    this.owner = cache;
  }

  @Override
  public int compare(Object lhs,
		Object rhs) {
	return compareLastAccess((PageLoadState)lhs, (PageLoadState)rhs);
}

public int compareLastAccess(PageLoadState first, PageLoadState second)
  {
    // Newest first, so a trim keeps the most recently used entries at the front.
    return Long.compare(second.timestamp, first.timestamp);
  }
}
