/*
 * Runnable that sets the HorizontalScrollNav's left line view to GONE each time it runs.
 */
package com.tencent.qqlivebroadcast.view;

import android.view.View;

class HideNavTask implements Runnable {
    final HorizontalScrollNav nav;

    HideNavTask(HorizontalScrollNav nav) {
        this.nav = nav;
    }

    @Override
    public void run() {
        if (nav.channelScroll.getScrollX() > 0) {
        }
        nav.leftLine.setVisibility(View.GONE);
    }
}
