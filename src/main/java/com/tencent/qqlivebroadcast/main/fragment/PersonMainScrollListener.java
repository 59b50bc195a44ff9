/*
 * Fades in the person page title bar as the page scrolls, and swaps the share and edit icons past
 * a threshold.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.graphics.Color;
import android.view.ViewTreeObserver;

import com.tencent.qqlivebroadcast.R;

/**
 * 监听个人主页的滚动，调整标题栏透明度和图标
 */
class PersonMainScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final PersonMainFragment fragment;

    PersonMainScrollListener(final PersonMainFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onScrollChanged() {
        int y = fragment.svPersonmain.getScrollY();
        // Negative scroll from overscroll is treated as 0, so the bar stays fully transparent at
        // the top.
        if(y < 0) {
            y = 0;
        }

        // Alpha reaches 0 at half the header height. For a 400 px header, y = 100 gives (400 -
        // 200) / 400 × 255 = 127.5, and the bar's alpha becomes 255 - 127 = 128.
        double alpha = ((double)fragment.mHeadLayout.getHeight() - ((double)y * 2)) / (double) fragment.mHeadLayout.getHeight() * 255;
        if(alpha < 0) {
            alpha = 0;
        }

        // The same opacity drives the white bar, the black title text and the grey outer bar, so
        // they fade together.
        fragment.rlTitlerbar.setBackgroundColor(Color.argb(255 - (int)alpha, 255, 255, 255));
        fragment.tvTitleName.setTextColor(Color.argb(255 - (int)alpha, 0, 0, 0));
        fragment.flTitlbar.setBackgroundColor(Color.argb(255 - (int)alpha, 243, 243, 243));
        // With a 400 px header the icons switch to their dark versions at y ≥ 100, and back when
        // the page scrolls above that.
        if(y >= fragment.mHeadLayout.getHeight() / 4) {
            fragment.ivShare.setBackgroundResource(R.drawable.profile_ic_share_b);
            fragment.ivModify.setBackgroundResource(R.drawable.person_modify_black);
        } else {
            fragment.ivShare.setBackgroundResource(R.drawable.profile_ic_share_w);
            fragment.ivModify.setBackgroundResource(R.drawable.person_modify);
        }
    }
}
