/*
 * Mutable pair of public ints, both starting at 0, bound to one pull view.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

public final class ScrollPosition {
    final PullToRefreshBase pullView;
    public int x;
    public int y;

    public ScrollPosition(PullToRefreshBase base) {
        this.pullView = base;
        x = 0;
        y = 0;
    }

}
