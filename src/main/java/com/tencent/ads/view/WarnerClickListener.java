package com.tencent.ads.view;

import android.view.View;

/**
 * A tap on the countdown's warning tip of a special video.
 */
abstract class WarnerClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onClick();
    }

    public abstract void onClick();
}
