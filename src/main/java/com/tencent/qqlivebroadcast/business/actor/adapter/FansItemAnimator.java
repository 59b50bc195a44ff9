/*
 * Item animator that forwards two RecyclerView animation events to a DataLoadListener: onEmpty
 * after a move finishes, and onLoadComplete as an add starts. The listener is held weakly, so no
 * call is made before setListener or after the listener has been collected.
 */
package com.tencent.qqlivebroadcast.business.actor.adapter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.tencent.qqlivebroadcast.view.DataLoadListener;

import java.lang.ref.WeakReference;

class FansItemAnimator extends DefaultItemAnimator {
    /**
     * Null until setListener is called.
     */
    private WeakReference<DataLoadListener> listenerRef;

    public void setListener(DataLoadListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onMoveFinished(RecyclerView.ViewHolder item) {
        // super runs first, so the default animation bookkeeping is done before the listener is
        // called.
        super.onMoveFinished(item);
        if (null != listenerRef) {
            DataLoadListener listener = listenerRef.get();
            if (null != listener) {
                listener.onEmpty();
            }
        }
    }

    @Override
    public void onAddStarting(RecyclerView.ViewHolder item) {
        super.onAddStarting(item);
        if (null != listenerRef) {
            DataLoadListener listener = listenerRef.get();
            if (null != listener) {
                listener.onLoadComplete();
            }
        }
    }

}
