/*
 * Adds no view of its own. It restyles the row that earlier operations have already filled, so it
 * affects only children added before it runs. The alignment code becomes a RelativeLayout rule on
 * the row's own layout params, so it takes effect when the row sits inside a RelativeLayout.
 * Colour, size and line spacing from the attributes are pushed to every TextView child. Button
 * extends TextView, so buttons in the row are restyled too. Operations with null attributes are
 * ignored.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view.operation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTOperation;

/**
 * Text Style Renderer.
 *
 */
public class TextStyleRenderer extends OperationRenderer {

    private static volatile TextStyleRenderer instance = null;

    public static TextStyleRenderer getInstance() {
        if (null == instance) {
            synchronized (TextStyleRenderer.class) {
                if (null == instance) {
                    instance = new TextStyleRenderer();
                }
            }
        }
        return instance;
    }

    private TextStyleRenderer() {
    }

    @Override
    public void render(LinearLayout parent, RTOperation op, Context context) {
        if (op.attributes != null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // Codes 1, 2 and 3 mean left, centred and right. Any other value adds no rule, but the
            // row still gets fresh wrap-content params below.
            switch (op.attributes.align) {
                case 1:
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    break;
                case 2:
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    break;
                case 3:
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    // Right alignment also right-aligns the children inside the row, not just the
                    // row within its container.
                    parent.setGravity(Gravity.RIGHT);
                    break;
                default:
                    break;
            }

            // Replaces whatever layout params the row had before, including any earlier width or
            // margins.
            parent.setLayoutParams(params);

            String color = op.attributes.color;
            if (color != null && !color.isEmpty()) {
                // Each TextView child gets the same colour. A colour string that Color.parseColor
                // cannot read throws on the first matching child.
                for (int j = 0; j < parent.getChildCount(); j++) {
                    View view = parent.getChildAt(j);
                    if (view instanceof TextView) {
                        ((TextView) view).setTextColor(Color.parseColor(op.attributes.color));
                    }
                }
            }

            String size = op.attributes.size;
            if (size != null && !size.isEmpty()) {
                // The size is parsed once, so "18px" makes every TextView child 18dip. An
                // unparsable size gives 0.
                int isize = parsePixels(size);

                for (int j = 0; j < parent.getChildCount(); j++) {
                    View view = parent.getChildAt(j);
                    if (view instanceof TextView) {
                        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, isize);
                    }
                }

            }

            if (op.attributes.extras != null && !op.attributes.extras.isEmpty()) {
                // Line spacing is read from the extras map under the key "lineSpacing". A missing
                // key leaves spacing unchanged.
                String sLineSpacing = op.attributes.extras.get("lineSpacing");
                if (sLineSpacing != null) {
                    // The parsed integer is used as extra pixels between lines, with the
                    // multiplier kept at 1.0. "6px" adds 6 pixels per line.
                    float lineSpacing = parsePixels(sLineSpacing);
                    for (int j = 0; j < parent.getChildCount(); j++) {
                        if (parent.getChildAt(j) instanceof TextView) {
                            ((TextView) parent.getChildAt(j)).setLineSpacing(lineSpacing, 1.0f);
                        }
                    }
                }
            }
        }
    }


}
