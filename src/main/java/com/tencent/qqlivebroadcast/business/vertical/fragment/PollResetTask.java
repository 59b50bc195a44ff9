/*
 * Runs 3 seconds after scrolling starts on the chat list and clears the pause, so that tick can
 * poll comments again.
 */
package com.tencent.qqlivebroadcast.business.vertical.fragment;

class PollResetTask implements Runnable {
    final LiveChatRoomFragment fragment;

    PollResetTask(LiveChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.isCanPoll = true;
    }
}
