/*
 * GridView subclass that hands setEmptyView calls to its owning pull-to-refresh view through
 * setEmptyView2. The owner reaches the grid's inherited empty-view setter through
 * setEmptyViewInternal.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.GridView;

import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.EmptyViewHost;

final class InternalGridView extends GridView implements EmptyViewHost {
    final PullToRefreshGridView owner;

    public InternalGridView(PullToRefreshGridView refreshView, Context context, AttributeSet attrs) {
        super(context, attrs);
        owner = refreshView;
    }

    /**
     * This override redirects calls to the owner rather than setting the empty view here.
     */
    public final void setEmptyView(View view) {
        owner.setEmptyView2(view);
    }

    /**
     * Uses super, because the overridden setEmptyView would go back to the owner.
     */
    public final void setEmptyViewInternal(View view) {
        super.setEmptyView(view);
    }

    /**
     * Makes the inherited protected accessor public and returns its result unchanged.
     */
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }
}
