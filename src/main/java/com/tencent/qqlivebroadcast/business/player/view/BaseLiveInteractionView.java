/*
 * Abstract RelativeLayout base that adds nothing beyond the two standard view constructors, giving
 * live interaction views a common type.
 */
package com.tencent.qqlivebroadcast.business.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract  class BaseLiveInteractionView extends RelativeLayout {

    public BaseLiveInteractionView(Context context) {
        super(context);
    }

    public BaseLiveInteractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
