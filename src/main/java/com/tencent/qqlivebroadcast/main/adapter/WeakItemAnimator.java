/*
 * A DefaultItemAnimator that forwards two animation events to a DataLoadListener held through a
 * WeakReference, so the animator does not keep the listener reachable. A finished move calls
 * onEmpty, and a starting add calls onLoadComplete.
 */
package com.tencent.qqlivebroadcast.main.adapter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.tencent.qqlivebroadcast.view.DataLoadListener;

import java.lang.ref.WeakReference;

class WeakItemAnimator extends DefaultItemAnimator {
    /**
     * Null until setCallback runs; after that, both hooks also skip the call once the listener has
     * been collected.
     */
    private WeakReference<DataLoadListener> callbackRef;

    public void setCallback(DataLoadListener callback) {
        callbackRef = new WeakReference<DataLoadListener>(callback);
    }

    @Override
    public void onMoveFinished(RecyclerView.ViewHolder item) {
        super.onMoveFinished(item);
        if (callbackRef != null) {
            DataLoadListener callback = callbackRef.get();
            if (callback != null) {
                callback.onEmpty();
            }
        }
    }

    @Override
    public void onAddStarting(RecyclerView.ViewHolder item) {
        super.onAddStarting(item);
        if (callbackRef != null) {
            DataLoadListener callback = callbackRef.get();
            if (callback != null) {
                callback.onLoadComplete();
            }
        }
    }
}
