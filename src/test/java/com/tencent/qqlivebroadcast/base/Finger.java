package com.tencent.qqlivebroadcast.base;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tests tap as a finger does: only a view that is shown, has a size and lies under no other view that takes touches
 * at its centre can be hit.
 */
public final class Finger {
    private Finger() {
    }

    /**
     * Taps the view once a finger can hit it, as a user waits for a page or dialog to show (its first layout comes
     * at the display's next frame), failing the test if it never can; answers whether the tap was handled.
     */
    public static boolean tap(View view) {
        waitUntilHittable(view);
        return view.performClick();
    }

    /** Runs the looper until a finger can hit the view, failing the test if it never can, naming what covers it. */
    public static void waitUntilHittable(View view) {
        for (int i = 0; i < 300 && view != null && !hittable(view); i++) {
            try {
                MainLooper.runFor(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("not tappable: " + view + (view != null && view.isShown() ? ", a finger at its centre reaches " + top(view) : ""),
                view != null && hittable(view));
    }

    private static boolean hittable(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        View top = top(view);
        return top == null || top == view || inside(top, view);
    }

    /** The view that a finger's touch at the centre of view reaches first in its window: the topmost shown one that takes touches. */
    private static View top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return hit(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View top = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (top != null) {
                return top;
            }
        }
        return takesTouches(view) ? view : null;
    }

    /** Whether a view takes a touch: clickable, editable, a list, pager, scroller or bar, or one of the app's own that handles touches. */
    private static boolean takesTouches(View view) {
        if (view.isClickable() || view.isLongClickable() || view instanceof android.widget.EditText || view instanceof android.widget.AbsListView
                || view instanceof android.widget.ScrollView || view instanceof android.widget.HorizontalScrollView || view instanceof android.widget.AbsSeekBar) {
            return true;
        }
        for (Class<?> c = view.getClass(); !c.getName().startsWith("android."); c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("onTouchEvent", MotionEvent.class);
                return true;
            } catch (NoSuchMethodException e) {
                // not this class
            }
        }
        return false;
    }

    private static boolean inside(View view, View parent) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }

    /** Taps a shown text as a finger does: on the text's own view, or on the row around it that takes the tap. */
    public static boolean tapText(View root, String text) {
        return tapOn(ShownTexts.shown(root, text));
    }

    /** Taps where a view shows, as a finger does: on the view itself if it takes the tap, else on the row around it. */
    public static boolean tapOn(View view) {
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        return tap(view);
    }
}
