/*
 * Renders a rich-text RTDelta as stacked rows of views. splitLines cuts the operation list into
 * lines, each ending with its "\n" insert. renderDelta builds one horizontal LinearLayout per
 * line, wraps it in a full-width RelativeLayout and stacks the rows vertically. buildElement picks
 * a shared renderer for each operation by what it inserts, and that renderer adds its views to the
 * line's layout.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.business.concert.before.view.operation.ButtonRenderer;
import com.tencent.qqlivebroadcast.business.concert.before.view.operation.EmptyElement;
import com.tencent.qqlivebroadcast.business.concert.before.view.operation.ImageRenderer;
import com.tencent.qqlivebroadcast.business.concert.before.view.operation.OperationRenderer;
import com.tencent.qqlivebroadcast.business.concert.before.view.operation.SpacerRenderer;
import com.tencent.qqlivebroadcast.business.concert.before.view.operation.TextRenderer;
import com.tencent.qqlivebroadcast.business.concert.before.view.operation.TextStyleRenderer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTOperation;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

public class ConcertRTView extends LinearLayout {
    private Context context;

    public ConcertRTView(Context ctx) {
        super(ctx);
        context = ctx;
    }

    public ConcertRTView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        context = ctx;
    }

    /**
     * Text inserts are checked before embeds, so op.insert must not be null. A lone "\n" goes to
     * TextStyleRenderer and other text to TextRenderer. For an empty insert, the embed is tested
     * in order: space flag, then non-empty image, then non-empty button.
     */
    private OperationRenderer buildElement(RTOperation op) {
        if (!op.insert.isEmpty()) {
            if (op.insert.equals("\n")) {
                return TextStyleRenderer.getInstance();
            } else {
                return TextRenderer.getInstance();
            }
        } else {
            if (op.insert_embed != null) {
                if (op.insert_embed.space) {
                    return SpacerRenderer.getInstance();
                } else if (op.insert_embed.image != null && !op.insert_embed.image.isEmpty()) {
                    return ImageRenderer.getInstance();
                } else if (op.insert_embed.button != null && !op.insert_embed.button.isEmpty()) {
                    return ButtonRenderer.getInstance();
                }
            }
        }
        // fallback for unknown insert types
        return EmptyElement.getInstance();
    }

    /**
     * Each "\n" operation closes the current line and stays in it. For example, inserts "a", "\n",
     * "b" give the lines ["a", "\n"] and ["b"]. Trailing operations without a newline form a last
     * line, and an empty list gives no lines.
     */
    private ArrayList<ArrayList<RTOperation>> splitLines(ArrayList<RTOperation> ops) {
        ArrayList<ArrayList<RTOperation>> result = new ArrayList<>();
        ArrayList<RTOperation> currLine = new ArrayList<>();
        for (RTOperation op : ops) {
            if (!op.insert.isEmpty() && op.insert.equals("\n")) {
                currLine.add(op);
                result.add(currLine);
                currLine = new ArrayList<>();
            } else {
                currLine.add(op);
            }
        }
        if (currLine.size() > 0) {
            result.add(currLine);
        }
        return result;
    }

    public void renderDelta(RTDelta delta) {
        // A null delta leaves the views already shown in place.
        if (delta == null) {
            Logger.logInfo("ConcertRTView", "RTDelta is null");
            return;
        }
        setOrientation(LinearLayout.VERTICAL);

        ArrayList<ArrayList<RTOperation>> lines = splitLines(delta.ops);

        // Old rows are removed before rebuilding, so repeated calls replace the content instead of
        // appending to it.
        removeAllViews();

        for (ArrayList<RTOperation> lineops : lines) {
            RelativeLayout r = new RelativeLayout(context);
            // Inside this LinearLayout subclass, LayoutParams is LinearLayout.LayoutParams, which
            // matches the vertical parent the row is added to.
            r.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(r);

            LinearLayout l = new LinearLayout(context);
            l.setOrientation(HORIZONTAL);
            for (RTOperation op : lineops) {
                OperationRenderer renderer = buildElement(op);
                renderer.render(l, op, context);
            }

            // The line is attached only after every renderer has added its views to it.
            r.addView(l);
        }
    }
}
