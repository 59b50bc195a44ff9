/*
 * ListView subclass used inside a pull-to-refresh wrapper. setEmptyView calls go to the owner's
 * setEmptyView2, and the owner reaches the platform setter through setEmptyViewInternal. Layout
 * failures are rethrown with the hosting context attached.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh.EmptyViewHost;

final class InternalListView extends ListView implements EmptyViewHost {
    final PullToRefreshSimpleListView owner;

    public InternalListView(PullToRefreshSimpleListView simpleListView, Context context,
            AttributeSet attributeset) {
        super(context, attributeset);
        owner = simpleListView;
    }

    /**
     * Plain pass-through to ListView.setAdapter.
     */
    public final void setAdapter(ListAdapter listadapter) {
        super.setAdapter(listadapter);
    }

    /**
     * Redirected to the owner, so a caller setting an empty view never sets it on this list
     * directly.
     */
    public final void setEmptyView(View view) {
        owner.setEmptyView2(view);
    }

    /**
     * super is required here, because this class's own setEmptyView forwards to the owner.
     */
    public final void setEmptyViewInternal(View view) {
        super.setEmptyView(view);
    }

    /**
     * Widens the inherited protected accessor to public.
     */
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Any exception from the platform layout is wrapped in a RuntimeException. Its message
        // includes the context's string form and the original exception is kept as the cause, so
        // the failure shows which context was laying out.
        try {
            super.onLayout(changed, left, top, right, bottom);
            return;
        } catch (Exception exception) {
            String message = String.format("Activity = " + getContext());
            throw new RuntimeException(message, exception);
        }
    }

}
