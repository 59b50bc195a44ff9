package com.tencent.qqlivebroadcast.view.hlistview.widget;

import android.view.View;

/**
 * Told when an item of a horizontal list is tapped.
 */
public interface HListItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
