package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlivebroadcast.R;

/**
 * Pull-to-refresh wrapper around a CustomerViewPager. The header can be pulled only on the first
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
    super(context, null);
  }
  
  protected CustomerViewPager initView(Context context, AttributeSet attr)
  {
    CustomerViewPager viewPager = new CustomerViewPager(context, attr);
    viewPager.setId(R.id.viewpager);
    return viewPager;
  }
  
  @Override
  protected boolean isHeaderPullable()
  {
    // Without an adapter, neither the header nor the footer can be pulled.
    if (((CustomerViewPager)contentView).getAdapter() != null) {
      return ((CustomerViewPager)contentView).getCurrentItem() == 0;
    }
    return false;
  }
  
  @Override
  protected boolean isFooterPullable()
  {
    PagerAdapter adapter = ((CustomerViewPager)contentView).getAdapter();
    if (adapter != null) {
      // With an empty adapter, count - 1 is -1, so the footer is never pullable.
      return ((CustomerViewPager)contentView).getCurrentItem() == adapter.getCount() - 1;
    }
    return false;
  }
}
