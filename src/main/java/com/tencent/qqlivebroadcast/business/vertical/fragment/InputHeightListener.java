package com.tencent.qqlivebroadcast.business.vertical.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 布局变化时把根视图高度传给评论输入框
 */
class InputHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveChatRoomFragment fragment;
    final View rootView;

    InputHeightListener(LiveChatRoomFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass, so keyboard resizes reach the input view; the measured root
        // height goes to setRootHeight, which sizes the gift panel.
        int height = this.rootView.getMeasuredHeight();
        fragment.mInputCommentView.setRootHeight(height);
    }
}
