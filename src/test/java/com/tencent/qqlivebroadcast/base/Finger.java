package com.tencent.qqlivebroadcast.base;

import static org.junit.Assert.assertTrue;

import android.view.View;

/** Tests tap as a finger does: only a view that is shown and has a size can be hit. */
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

    /** Runs the looper until a finger can hit the view (shown, with a size), failing the test if it never can. */
    public static void waitUntilHittable(View view) {
        for (int i = 0; i < 300 && view != null && !hittable(view); i++) {
            try {
                MainLooper.runFor(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("not tappable: " + view, view != null && hittable(view));
    }

    private static boolean hittable(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** Taps a shown text as a finger does: on the text's own view, or on the row around it that takes the tap. */
    public static boolean tapText(View root, String text) {
        View view = ShownTexts.shown(root, text);
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        return tap(view);
    }
}
