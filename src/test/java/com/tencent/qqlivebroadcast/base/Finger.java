package com.tencent.qqlivebroadcast.base;

import static org.junit.Assert.assertTrue;

import android.view.View;

/** Tests tap as a finger does: only a view that is shown and has a size can be hit. */
public final class Finger {
    private Finger() {
    }

    /** Taps the view, failing the test if a finger couldn't hit it; answers whether the tap was handled. */
    public static boolean tap(View view) {
        assertTrue("not tappable: " + view, view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view.performClick();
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
