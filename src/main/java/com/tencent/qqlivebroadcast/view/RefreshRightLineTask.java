/*
 * Shows or hides the navigator's right line depending on whether the given view's right edge still
 * lies past the end of the visible scroll window, and logs the values used.
 */
package com.tencent.qqlivebroadcast.view;

import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;

class RefreshRightLineTask implements Runnable {
    final HorizontalScrollNav nav;
    final View view;

    RefreshRightLineTask(HorizontalScrollNav nav, View view) {
        this.nav = nav;
        this.view = view;
    }

    @Override
    public void run() {
        // Right edge minus window end. With right 1200, width 720 and scrollX 400 the result is
        // 80, so content remains off screen and the line shows.
        int diff = view.getRight() - (nav.channelScroll.getWidth() +
                nav.channelScroll.getScrollX()); //是否距离右边0px
        int showRightLine;
        // Zero or negative means the view's end is already in view, so the line is hidden.
        if (diff <= 0) {
            showRightLine = View.GONE;
        } else {
            showRightLine = View.VISIBLE;
        }
        Logger.logDebug(nav.logTag,"refreshRightLine view.getRight()=　" + view.getRight() +
                " mHorizontalScrollView.getWidth()=　" + nav.channelScroll.getWidth() +
                " mHorizontalScrollView .getScrollX()" + nav.channelScroll.getScrollX() +
                " refreshRightLine diff=　" + diff);
        nav.rightLine.setVisibility(showRightLine);

    }
}
