/*
 * Gives the adapter its list's visible range and child views, and receives selection and data
 * notices.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

import android.view.View;

public interface VideoListHost {
    int getFirstVisiblePosition();

    int getLastVisiblePosition();

    View getChildView(int i);

    int getChildCount();

    void onSelectionChanged();

    void onDataUpdated();
}
