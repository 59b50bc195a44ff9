/*
 * ListView that serves as the content of PullToRefreshSimpleListView. Empty views set from outside
 * go to the owner's setEmptyView2, and the owner applies them through setEmptyViewInternal.
 * Context menu info is exposed publicly for the wrapper.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.EmptyViewHost;

 /**
  * List used by PullToRefreshSimpleListView. setEmptyView goes to the owner, and setEmptyViewInternal
  * reaches the platform behaviour.
  */
 class InnerListView  extends ListView implements EmptyViewHost{
	final PullToRefreshSimpleListView owner;

	public InnerListView(PullToRefreshSimpleListView pullToRefreshSimpleListView,Context context,AttributeSet attrs){
		super(context,attrs);
		owner=pullToRefreshSimpleListView;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	 @Override
	 public void setEmptyView(View emptyView) {
		 owner.setEmptyView2(emptyView);

	 }
	 
	 @Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	 
	 /**
	  * Public so PullToRefreshSimpleListView.getContextMenuInfo can read the value through this
	  * list.
	  */
	 @Override
		public ContextMenu.ContextMenuInfo getContextMenuInfo() {
			return super.getContextMenuInfo();
		}

	/**
	 * Any exception thrown by the platform layout pass is rethrown as a RuntimeException whose
	 * message names the hosting Context, with the original exception kept as the cause.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	
			try {
				super.onLayout(changed, l, t, r, b);
			} catch (Exception e) {
				String ex = String.format("Activity = " + getContext());
				throw new RuntimeException(ex, e);

			}
	
	
	}
	 
}
