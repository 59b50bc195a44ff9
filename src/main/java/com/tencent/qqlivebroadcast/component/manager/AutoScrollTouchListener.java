package com.tencent.qqlivebroadcast.component.manager;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses auto scroll while the user drags and restarts it on release.
 *
 * @see android.view.View.OnTouchListener
 */
class AutoScrollTouchListener implements View.OnTouchListener {

    final AutoScrollController owner;

    AutoScrollTouchListener(AutoScrollController owner) {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                owner.pause();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                owner.start();
                break;
            // Other actions land here and leave the scroll state as it is.
            default:
                break;
        }
        // Returning false leaves the event to the ViewPager, so manual swiping still works.
        return false;
    }

}
