/*
 * Callback for a change in the data an adapter shows.
 */
package com.tencent.qqlivebroadcast.business.personal.adapter;

public interface DataChangeListener {
    void onDataChanged();
}
