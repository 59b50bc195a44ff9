/*
 * Notifies a weakly held DataLoadListener from the default animator's callbacks. onMoveFinished
 * calls onEmpty and onAddStarting calls onLoadComplete, each after the superclass has done its own
 * handling.
 */
package com.tencent.qqlivebroadcast.business.actor.adapter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView.ViewHolder;

import com.tencent.qqlivebroadcast.view.DataLoadListener;

import java.lang.ref.WeakReference;

/**
 * Forwards two animation events to an DataLoadListener. The listener is held weakly, so the
 * animator never keeps it alive.
 */
class ActorItemAnimator extends DefaultItemAnimator {
    private WeakReference<DataLoadListener> targetRef;

    /**
     * Each call replaces the previous reference, so only the last target set is notified.
     */
    public void setTarget(DataLoadListener target){
        targetRef = new WeakReference<DataLoadListener>(target);
    }

    @Override
    public void onMoveFinished(ViewHolder item) {
        super.onMoveFinished(item);
        // Before setTarget is called there is no reference, and the events are ignored.
        if (targetRef == null){
            return;
        }
        DataLoadListener target = targetRef.get();
        // The listener may already have been collected; then the event is dropped without error.
        if (target == null){
            return;
        }
        target.onEmpty();
    }

    @Override
    public void onAddStarting(ViewHolder item) {
        super.onAddStarting(item);
        if (targetRef == null){
            return;
        }
        DataLoadListener target = targetRef.get();
        if (target == null){
            return;
        }
        target.onLoadComplete();
    }
}
