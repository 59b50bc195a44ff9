package com.tencent.qqlivebroadcast.business.concert.before.view.operation;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTOperation;

/**
 * Rich Text Spacer Renderer.
 *
 */
public class SpacerRenderer extends OperationRenderer {

    private static volatile SpacerRenderer instance = null;

    public static SpacerRenderer getInstance() {
        if (null == instance) {
            synchronized (SpacerRenderer.class) {
                if (null == instance) {
                    instance = new SpacerRenderer();
                }
            }
        }
        return instance;
    }

    private SpacerRenderer() {
    }

    /**
     * Adds an empty LinearLayout whose minimum size reserves space. A missing width or height
     * leaves that minimum unset. This uses dpToPxFromApp rather than the context form.
     */
    @Override
    public void render(LinearLayout parent, RTOperation op, Context context) {
        LinearLayout layout = new LinearLayout(context);
        if (op.attributes.width != null && !op.attributes.width.isEmpty()) {
            layout.setMinimumWidth(DisplayUtils.dpToPxFromApp(parsePixels(op.attributes.width)));
        }
        if (op.attributes.height != null && !op.attributes.height.isEmpty()) {
            layout.setMinimumHeight(DisplayUtils.dpToPxFromApp(parsePixels(op.attributes.height)));
        }
        parent.addView(layout);
    }


}
