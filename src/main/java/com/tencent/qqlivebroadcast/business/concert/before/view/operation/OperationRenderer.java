/*
 * Base type for renderers that turn one rich-text operation into views on a parent row. Subclasses
 * build a view, size it through parsePixels, then call applyLink to make it tappable.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view.operation;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTOperation;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * Rich Text Operation Renderer.
 *
 */
public abstract class OperationRenderer {

    public abstract void render(LinearLayout parent, RTOperation op, Context context);

    /**
     * Only the first "px" is removed, so "12px" gives 12. Text that still fails to parse, such as
     * "auto", is logged and gives 0.
     */
    protected int parsePixels(String value) {
        if (value.contains("px")) {
            value = value.replaceFirst("px", "");
        }
        int ivalue = 0;
        try {
            ivalue = Integer.parseInt(value);
        } catch (Exception e) {
            Logger.logError("RTOp", e);
        }
        return ivalue;
    }

    protected void applyLink(RTOperation op, View view) {
        // A null or empty link leaves the view without a click listener.
        if (op.attributes.link == null || op.attributes.link.length() <= 0) {
            return;
        }
        String link = op.attributes.link;
        if (view != null) {
            view.setOnClickListener(new LinkClickListener(this, link));
        }
    }
}
