package com.tencent.ads.view;

import android.view.View;

/**
 * A tap on the countdown's skip tip.
 */
abstract class SkipTipClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onClick();
    }

    public abstract void onClick();
}
