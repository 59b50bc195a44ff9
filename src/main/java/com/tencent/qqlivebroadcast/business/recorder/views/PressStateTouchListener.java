/*
 * Mirrors touches on a submenu item into the pressed state of its inner layout. A down event
 * presses it. An up event, or any other action such as cancel, releases it. A move releases it
 * once the finger leaves the layout's on-screen bounds. It returns false, so the event is not
 * consumed and the item's normal click handling still runs.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

class PressStateTouchListener implements View.OnTouchListener {
    final SubMenuItemView item;

    PressStateTouchListener(SubMenuItemView innerItem) {
        item = innerItem;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                item.menuItemLayout.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                item.menuItemLayout.setPressed(false);
                break;

            case MotionEvent.ACTION_MOVE:
                int[] location = new int[2];
                item.menuItemLayout.getLocationOnScreen(location);

                // The layout's screen position is combined with the touched view's size; raw
                // coordinates are also relative to the screen, so the two can be compared
                // directly.
                RectF parentRect = new RectF(location[0], location[1],
                        location[0] + view.getWidth(), location[1] + view.getHeight());
                if (!parentRect.contains(motionEvent.getRawX(), motionEvent.getRawY())) {
                    item.menuItemLayout.setPressed(false);
                }
                break;

            default:
                item.menuItemLayout.setPressed(false);
                break;
        }
        return false;
    }
}
