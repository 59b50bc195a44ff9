/*
 * Turns a cover dialog action into an event on VideoInfoFragment: action 1 sends event 48 with no
 * message, action 3 sends event 45 labelled as the dialog dismissal, and any other action is
 * ignored.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import com.tencent.qqlivebroadcast.business.notice.view.CoverDialogCallback;

class CoverDialogResultListener implements CoverDialogCallback {
    final VideoInfoFragment fragment;

    CoverDialogResultListener(VideoInfoFragment videoInfoFragment) {
        this.fragment = videoInfoFragment;
    }

    @Override
    public void onCoverDialogAction(int i) {
        switch (i) {
            case 1:
                this.fragment.sendEvent(48, 0, 0, null);
                return;
            case 3:
                this.fragment.sendEvent(45, 0, 0, "NoticeSetFragment TYPE_DIALOG_DISMISS");
                return;
            default:
                return;
        }
    }
}
