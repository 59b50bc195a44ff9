/*
 * Pull-to-refresh wrapper whose content is an InnerListView with a generated view id, supplied by
 * createContentView. Context menu info is read from that list. setListAdapter hands the adapter to
 * it only after contentView exists.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.common.util.ConfigUtil;

public class PullToRefreshSimpleListView extends PullToRefreshHandleViewBase {
    @Override
    protected View createContentView(Context context, AttributeSet attr) {
        return this.initView(context, attr);
    }

    public PullToRefreshSimpleListView(Context context) {
        super(context);
    }

    public PullToRefreshSimpleListView(Context context, int pullMode) {
        super(context, pullMode);
    }


    public PullToRefreshSimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds because initView is the only source of the content view here, and it
        // always builds an InnerListView.
        return ((InnerListView) getContentView()).getContextMenuInfo();
    }


    protected final ListView initView(Context context, AttributeSet attrs) {
        ListView listView = new InnerListView(this,context, attrs);
        // A generated id gives each instance's list its own id.
        listView.setId(ConfigUtil.generateViewId());
        return listView;
    }

    public void setListAdapter(ListAdapter adaptor) {
        // An adapter passed before the content view exists is dropped, not kept for later.
        if (this.contentView != null) {
            ((ListView) this.contentView).setAdapter(adaptor);
        }
    }

}
