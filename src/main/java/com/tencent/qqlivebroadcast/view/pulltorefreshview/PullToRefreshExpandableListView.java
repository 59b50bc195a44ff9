/*
 * Hosts an ExpandableListView as pull-to-refresh content and can start a footer load automatically
 * from canPull. Each constructor binds the scroll listener after the superclass constructor
 * returns, and bindScrollListener casts contentView, so the superclass must already have created
 * the list by then. canPull does nothing unless a refresh listener is set.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.tencent.common.util.ConfigUtil;
import com.tencent.qqlivebroadcast.log.Logger;

public class PullToRefreshExpandableListView extends PullToRefreshHandleViewBase {

	/**
	 * Field initializers run after super() returns and before the constructor body, so this
	 * listener exists by the time bindScrollListener attaches it.
	 */
	private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	@Override
	protected View createContentView(Context context, AttributeSet attrs) {
		return initView(context, attrs);
	}

	public PullToRefreshExpandableListView(Context context, int mode) {
		super(context, mode);
		bindScrollListener();
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bindScrollListener();
	}

	protected final ExpandableListView initView(Context context,
			AttributeSet attribute) {
		ExpandableListView expandableListView = new InnerExpandableListView(
				this, context, attribute);
		expandableListView.setId(ConfigUtil.generateViewId());
		return expandableListView;
	}

	public PullToRefreshExpandableListView(Context context) {
		super(context);
		bindScrollListener();
	}

	public void setAdapter2(ExpandableListAdapter adapter) {
		// A missing content view makes this call do nothing.
		if (null != contentView) {
			((ExpandableListView) contentView).setAdapter(adapter);

		}
	}

	private void bindScrollListener() {
		((ExpandableListView) contentView).setOnScrollListener(this.scrollListener);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {

		// No context-menu info is given for this view.
		return null;
	}

	@Override
	public void canPull() {

		Logger.logDebug("PullToRefreshBase", "checkAutoLoad1");

		if (refreshListener != null) {
			Logger.logInfo("PullToRefreshBase", "checkAutoLoad "
					+ "autoUp:" + this.isFooterInstant() + ", loadOver:"
					+ this.isFooterError() + "ref:" + this.isFooterRefreshing()
					+ ",ready" + this.isFooterPullable());

			// Auto Up
			if (this.isFooterInstant() && !this.isFooterError()
					&& !this.isFooterRefreshing() && this.isFooterPullable()) {
				Logger.logDebug("PullToRefreshBase", "checkAutoLoad2");
				// The footer is switched to loading before the listener is asked for more data;
				// the four checks keep a second load from starting while one runs, after an error,
				// or while the footer cannot be pulled.
				this.onFooterTapped();
				refreshListener.onScrollEnd();
			}
		}

	}

}
