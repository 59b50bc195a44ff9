/*
 * Supplies a GridView, built as InnerGridView with the fixed gridview resource id, as the content
 * of the adapter-view pull-to-refresh base, and passes that grid's context-menu info on to
 * callers.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.GridView;

import com.tencent.qqlivebroadcast.R;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase {

	@Override
	protected View createContentView(Context context, AttributeSet attrs) {
		return initView(context, attrs);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	protected final GridView initView(Context context, AttributeSet attribute) {
		GridView gridView = new InnerGridView(this, context, attribute);
		gridView.setId(R.id.gridview);
		return gridView;
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {

		// The cast relies on the content view being the InnerGridView that initView creates.
		return ((InnerGridView) this.getContentView()).getContextMenuInfo();
	}

}
