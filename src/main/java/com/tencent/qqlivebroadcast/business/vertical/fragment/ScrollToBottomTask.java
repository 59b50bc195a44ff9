/*
 * Runs after pending layout and jumps the chat list to the count captured at posting. It also
 * stores that count as the baseline for prepend positioning and marks the list as at the bottom.
 */
package com.tencent.qqlivebroadcast.business.vertical.fragment;

class ScrollToBottomTask implements Runnable {
    final LiveChatRoomFragment fragment;
    final int count;

    ScrollToBottomTask(LiveChatRoomFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public void run() {
        fragment.mLastCommentsCount = count;
        fragment.mListView.setSelection(fragment.mLastCommentsCount);
        fragment.isNeedScrollToBottom = true;
    }
}
