/*
 * Before each draw pass, measures the menu's main button until layoutReady is set; it returns true
 * so the frame still draws.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.view.ViewTreeObserver;

class MenuPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final QQLiveCircularActionMenu menu;

    MenuPreDrawListener(QQLiveCircularActionMenu innerMenu) {
        menu = innerMenu;
    }

    @Override
    public boolean onPreDraw() {
        if (!menu.layoutReady) {
            menu.measureMainButton();
        }

        return true;
    }
}
