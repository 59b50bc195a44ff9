/*
 * Supplies a BaseViewPager as the pull-to-refresh content and answers the base class's pull checks
 * from the pager's current page and adapter.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.view.BaseViewPager;

/**
 * Pull-to-refresh wrapper around a BaseViewPager. The header can be pulled only on the first
 * page, and the footer only on the last page.
 */
public class PullToRefreshViewPager
extends PullToRefreshBase
{
  @Override
protected View createContentView(Context context,AttributeSet attr)
{
    return initView(context, attr);
}
  
  public PullToRefreshViewPager(Context context, AttributeSet attr)
  {
    super(context, attr);
  }
  
  public PullToRefreshViewPager(Context context)
  {
    // Passes no attributes, so the pager is built with default settings.
    super(context, null);
  }
  
  protected BaseViewPager initView(Context context, AttributeSet attr)
  {
    BaseViewPager viewPager = new BaseViewPager(context, attr);
    // Every instance gives its pager the same resource id, R.id.viewpager.
    viewPager.setId(R.id.viewpager);
    return viewPager;
  }
  
  @Override
  protected boolean isHeaderPullable()
  {
    // With no adapter set, neither edge can be pulled.
    if (((BaseViewPager)contentView).getAdapter() != null) {
      return ((BaseViewPager)contentView).getCurrentItem() == 0;
    }
    return false;
  }
  
  @Override
  protected boolean isFooterPullable()
  {
    PagerAdapter adapter = ((BaseViewPager)contentView).getAdapter();
    if (adapter != null) {
      // Example: with 5 pages the footer is pullable only on page 4. With 0 pages the target is
      // -1, which never matches.
      return ((BaseViewPager)contentView).getCurrentItem() == adapter.getCount() - 1;
    }
    return false;
  }
}
