/*
 * Builds the blank text views a ViewSwitcher flips between, styled from the owning FlipNumber's
 * context, colour and size.
 */
package com.tencent.qqlivebroadcast.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class FlipViewFactory implements ViewSwitcher.ViewFactory {
    final FlipNumber flipNumber;

    FlipViewFactory(FlipNumber flipNumber) {
        this.flipNumber = flipNumber;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(flipNumber.context);
        t.setTextColor(flipNumber.textColor);
        // Size is applied in raw pixels, so textSize must already be scaled for the screen.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, flipNumber.textSize);
        t.setText("");
        return t;
    }
}
