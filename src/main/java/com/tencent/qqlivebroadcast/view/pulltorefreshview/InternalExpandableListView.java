/*
 * ExpandableListView subclass that sends every setEmptyView call to its owning pull-to-refresh
 * view through setEmptyView2. Through setEmptyViewInternal, the owner can still reach the
 * platform's own empty-view handling, which goes through super.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.EmptyViewHost;

final class InternalExpandableListView extends ExpandableListView implements EmptyViewHost {
    final PullToRefreshExpandableListView owner;

    public InternalExpandableListView(PullToRefreshExpandableListView expandableListView, Context context,
            AttributeSet attributeset) {
        super(context, attributeset);
        owner = expandableListView;
    }

    /**
     * Any caller, framework code included, is redirected to the owner instead of setting the empty
     * view on this list.
     */
    public final void setEmptyView(View view) {
        owner.setEmptyView2(view);
    }

    /**
     * Calling this.setEmptyView here would route back to the owner, so super is used.
     */
    public final void setEmptyViewInternal(View view) {
        super.setEmptyView(view);
    }

    /**
     * Widens the inherited protected method to public without changing its result.
     */
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }
}
