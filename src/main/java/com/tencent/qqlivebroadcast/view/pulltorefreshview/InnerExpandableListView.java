/*
 * Expandable list that is bound at construction to one PullToRefreshExpandableListView. An empty
 * view set on the list from outside goes to the owner's setEmptyView2, so the owner decides what
 * is shown. The owner can still reach ExpandableListView's own empty-view handling through
 * setEmptyViewInternal.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.EmptyViewHost;

 /**
  * Expandable list inside PullToRefreshExpandableListView. setEmptyView goes to the owner, and
  * setEmptyViewInternal reaches the platform behaviour.
  */
 class InnerExpandableListView extends ExpandableListView implements EmptyViewHost {
	final PullToRefreshExpandableListView owner;

	public InnerExpandableListView(
			PullToRefreshExpandableListView pullToRefreshExpandableListView,
			Context context, AttributeSet attrs) {
		super(context, attrs);
		owner = pullToRefreshExpandableListView;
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
	  * Widens the platform's protected getContextMenuInfo to public, so the pull-to-refresh
	  * wrapper can read the menu info of a long-pressed row.
	  */
	 @Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}
}
