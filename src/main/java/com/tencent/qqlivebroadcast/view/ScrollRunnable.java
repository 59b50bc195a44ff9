/*
 * Runs the nav's indicator update with a zero fraction at the last offset passed to setOffset; the
 * offset starts at 0.
 */
package com.tencent.qqlivebroadcast.view;

final class ScrollRunnable implements Runnable {

    private int offset;

    public void setOffset(int offset) {
        this.offset = offset;
    }

    final SubHorizontalScrollNav nav;

    public ScrollRunnable(SubHorizontalScrollNav nav) {
        this.nav = nav;
    }

    public void run() {
        nav.updateIndicatorPosition(offset, 0.0F);
    }
}
