package com.tencent.qqlivebroadcast.component.manager;

import android.view.View;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;

/**
 * Hears a click on a view that carries an Action; data is what the view shows (or null).
 */
public interface IActionListener {
    void onViewActionClick(Action action, View view, Object data);
}
