/*
 * Renders a plain text run as a TextView appended to the parent row. Colour, size and link are
 * taken from the attributes when present. Missing values fall back to black text at 13dp. Later
 * style operations can restyle this view after it is added.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view.operation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTOperation;

public class TextRenderer extends OperationRenderer {

    private static volatile TextRenderer instance = null;

    public static TextRenderer getInstance() {
        if (null == instance) {
            synchronized (TextRenderer.class) {
                if (null == instance) {
                    instance = new TextRenderer();
                }
            }
        }
        return instance;
    }

    private TextRenderer() {
    }

    @Override
    public void render(LinearLayout parent, RTOperation op, Context context) {
        TextView textView = new TextView(context);
        textView.setText(op.insert);

        // Without attributes the text keeps the TextView's default colour and size, and gets no
        // link.
        if (op.attributes != null) {

            if (op.attributes.color != null && !op.attributes.color.isEmpty()) {
                // Color.parseColor accepts forms like "#FF8800" or "#80FF8800" and throws
                // IllegalArgumentException on text it can't read.
                textView.setTextColor(Color.parseColor(op.attributes.color));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.black));
            }

            if (op.attributes.size != null && !op.attributes.size.isEmpty()) {
                // A size of "16px" is parsed to 16 and applied as 16dip, not as raw pixels.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, parsePixels(op.attributes.size));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
            applyLink(op, textView);
        }

        parent.addView(textView);
    }
}
