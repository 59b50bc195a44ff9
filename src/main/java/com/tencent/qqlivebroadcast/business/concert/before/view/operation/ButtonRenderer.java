/*
 * Renders one rich-text operation as a fixed-size button and appends it to the parent row. A
 * single shared instance serves every call. Width and height come from the operation's attributes,
 * are read as dp values and converted to pixels. A tap handler is attached only when the operation
 * carries a link.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view.operation;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTOperation;

/**
 * Button.
 *
 */
public class ButtonRenderer extends OperationRenderer {

    private static volatile ButtonRenderer instance = null;

    /**
     * Double-checked locking on the volatile field creates the instance at most once, even when
     * threads race on the first call.
     */
    public static ButtonRenderer getInstance() {
        if (null == instance) {
            synchronized (ButtonRenderer.class) {
                if (null == instance) {
                    instance = new ButtonRenderer();
                }
            }
        }
        return instance;
    }

    private ButtonRenderer() {
    }

    @Override
    public void render(LinearLayout parent, RTOperation op, Context context) {
        Button button = new Button(context);
        button.setText(op.insert_embed.button);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A value such as "48px" becomes 48 and then the device's pixel count for 48dp; text that
        // won't parse gives 0.
        int iw = parsePixels(op.attributes.width);
        int ih = parsePixels(op.attributes.height);
        int dw = DisplayUtils.dpToPx(context, iw);
        int dh = DisplayUtils.dpToPx(context, ih);
        params.width = dw;
        params.height = dh;
        button.setLayoutParams(params);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.drawable.profile_btn_shengqi);
        // Adds a click listener only if the attributes hold a non-empty link.
        applyLink(op, button);
        parent.addView(button);
    }


}
