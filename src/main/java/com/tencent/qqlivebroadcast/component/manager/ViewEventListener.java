package com.tencent.qqlivebroadcast.component.manager;

import android.view.View;

import com.tencent.qqlivebroadcast.component.event.EventMessage;

/**
 * <p>
 * View level event listener.
 * When user operate the widget, the message should send to this listener.
 * </p>
 */
public interface ViewEventListener {

    /**
     * View event handle call back. This method will called when user operate the widget.
     *
     * @param message - event data
     * @param target  - operation target
     * @param type    - operation type
     */
    public abstract boolean onViewEvent(EventMessage message, View target, int type);
}
