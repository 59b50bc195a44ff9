/*
 * Gives every unhandled operation type one shared renderer whose render leaves the parent
 * untouched, so the operation takes no space.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view.operation;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTOperation;

/**
 * Rich Text fallback for an operation of unknown type: it adds nothing to the line.
 *
 */
public class EmptyElement extends OperationRenderer {

    private static volatile EmptyElement instance = null;

    public static EmptyElement getInstance() {
        // The volatile field lets the lock be skipped once set; the second check stops two threads
        // from each creating an instance.
        if (null == instance) {
            synchronized (EmptyElement.class) {
                if (null == instance) {
                    instance = new EmptyElement();
                }
            }
        }
        return instance;
    }

    private EmptyElement() {
    }

    @Override
    public void render(LinearLayout parent, RTOperation op, Context context) {
    }
}
