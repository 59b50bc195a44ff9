/*
 * Animation listener for collapsing one circular menu item. When the animation starts, the menu is
 * flagged as animating. When it ends, the shown and animating flags are cleared, the item view is
 * removed from the menu, and the optional MenuStateListener is notified. Cancel and repeat are
 * ignored, because Android follows a cancel with onAnimationEnd.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.animation.Animator;

class MenuCollapseListener implements Animator.AnimatorListener {
    final QQLiveCircularActionMenu menu;
    final SubMenuItemView item;

    MenuCollapseListener(QQLiveCircularActionMenu innerMenu,
                         SubMenuItemView innerItem) {
        menu = innerMenu;
        item = innerItem;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        menu.shown = false;
        menu.animating = false;
        menu.removeView(item);
        if (menu.listener != null) {
            menu.listener.onMenuClosed();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        menu.animating = true;
    }
}
