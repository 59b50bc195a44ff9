/*
 * Dialog close listener that has the notice setup fragment show its share dialog once the dialog
 * closes.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import com.tencent.qqlivebroadcast.view.dialog.DialogCloseListener;

class NoticeRefreshCallback implements DialogCloseListener {
    
    final NoticeSetFragment fragment;
    
    NoticeRefreshCallback(NoticeSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClose() {
        fragment.showShareDialog();
    }
}
