package com.tencent.qqlivebroadcast.view.hlistview.widget;

import android.database.DataSetObserver;

/**
 * Lays the list out again when its adapter's data changes.
 */
class HListDataObserver extends DataSetObserver {
    final AbsHListView listView;

    HListDataObserver(AbsHListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.onDataChanged(false);
    }

    @Override
    public void onInvalidated() {
        listView.onDataChanged(true);
    }
}
