/*
 * Animation listener for expanding one circular menu item. While the animation runs, the menu is
 * flagged as animating and the item's title is hidden. When it ends, the menu is marked shown, the
 * title is made visible again, and any MenuStateListener gets onMenuOpened. Cancel and repeat do
 * nothing.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.animation.Animator;

class MenuExpandListener implements Animator.AnimatorListener {
    final QQLiveCircularActionMenu menu;
    final SubMenuItemView item;

    MenuExpandListener(QQLiveCircularActionMenu innerMenu,
                       SubMenuItemView innerItem) {
        menu = innerMenu;
        item = innerItem;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        menu.shown = true;
        menu.animating = false;
        item.showTitle();

        if (menu.listener != null) {
            menu.listener.onMenuOpened();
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
        item.hideTitle();
    }
}
