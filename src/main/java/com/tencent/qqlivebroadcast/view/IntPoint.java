/*
 * Mutable pair of integer coordinates; the no-argument constructor leaves both at zero.
 */
package com.tencent.qqlivebroadcast.view;

public final class IntPoint {
    public int x;
    public int y;

    public IntPoint() {
    }

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
