package com.tencent.qqlivebroadcast.view.hlistview.helper;

/**
 * One flag for the whole screen: a horizontal scroller (a pager with pages, a horizontal list)
 * has taken the current touch, so vertical pulls and slide-to-close leave it alone. Touch
 * handling runs on the main thread only.
 */
public final class HListGestureHelper {
    private static boolean touchConsumed;

    private HListGestureHelper() {
    }

    /** A horizontal scroller takes the touch. */
    public static void enable() {
        touchConsumed = true;
    }

    /** The horizontal scroller lets the touch go. */
    public static void disable() {
        touchConsumed = false;
    }

    /** A new touch starts, or a new screen is laid out: nobody holds the touch. */
    public static void reset() {
        touchConsumed = false;
    }

    /** A touch went down on a horizontal scroller, which takes it. */
    public static void onTouchDown() {
        touchConsumed = true;
    }

    public static boolean isTouchConsumed() {
        return touchConsumed;
    }
}
