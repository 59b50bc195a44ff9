/*
 * Grid bound at construction to one PullToRefreshGridView. setEmptyView hands the view to the
 * owner's setEmptyView2 rather than applying it, and setEmptyViewInternal is how the owner reaches
 * GridView's own empty-view handling.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.GridView;

import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.EmptyViewHost;

 /**
  * Grid inside PullToRefreshGridView. Empty views go to the owner, and setEmptyViewInternal reaches
  * the platform behaviour.
  */
 class InnerGridView
  extends GridView
  implements EmptyViewHost
{
	final PullToRefreshGridView owner;
  
  public InnerGridView(PullToRefreshGridView pullToRefreshGridView, Context context, AttributeSet attr)
  {
    super(context, attr);
    owner = pullToRefreshGridView;
  }
  
  @Override
  public void setEmptyView(View view)
  {
    this.owner.setEmptyView2(view);
  }
  
  @Override
  public void setEmptyViewInternal(View view)
  {
    super.setEmptyView(view);
  }
  
  /**
   * Made public so the owning wrapper can read the context menu info of the grid item that was
   * long-pressed.
   */
  @Override
  public ContextMenu.ContextMenuInfo getContextMenuInfo()
  {
    return super.getContextMenuInfo();
  }
}
