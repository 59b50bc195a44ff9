/*
 * A LinearLayoutManager that catches and logs any Exception thrown by the base accessibility-event
 * setup or child layout instead of letting it propagate, and adds a switch that can turn vertical
 * scrolling off.
 */
package com.tencent.chickendinnerdanmaku.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.tencent.chickendinnerdanmaku.config.Logger;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    /**
     * Starts true, so scrolling behaves like the base class until setScrollEnabled(false) is
     * called.
     */
    private boolean scrollEnabled = true;

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {

        try {
            super.onInitializeAccessibilityEvent(event);
        } catch (Exception e) {
            Logger.error("LinearLayoutManagerWrapper", "Excetpion onInitializeAccessibilityEvent "
                    + Log.getStackTraceString(e));
        }


    }

    @Override
    public void onInitializeAccessibilityEvent(RecyclerView.Recycler recycler, RecyclerView.State state,
                                               AccessibilityEvent event) {
        try {
            super.onInitializeAccessibilityEvent(recycler, state, event);
        } catch (Exception e) {
            Logger.error("LinearLayoutManagerWrapper", "Excetpion onInitializeAccessibilityEvent "
                    + Log.getStackTraceString(e));
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If the base layout throws, the pass stops where it failed and RecyclerView receives no
        // exception; the stack trace is logged through Logger.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Logger.error("LinearLayoutManagerWrapper", "Excetpion onLayoutChildren "
                    + Log.getStackTraceString(e));
        }
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold: for a horizontal manager the base returns false, so the flag changes
        // nothing, and horizontal scrolling is never gated by it.
        return scrollEnabled && super.canScrollVertically();
    }
}
