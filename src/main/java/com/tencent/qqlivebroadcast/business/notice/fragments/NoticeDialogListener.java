/*
 * Cover dialog callback that maps dialog actions to fragment events: action 1 sends event 48,
 * action 3 sends event 45 with a label string, and any other action is ignored.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import com.tencent.qqlivebroadcast.business.notice.view.CoverDialogCallback;

class NoticeDialogListener implements CoverDialogCallback {
    
    final NoticeSetFragment fragment;
    
    NoticeDialogListener(NoticeSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCoverDialogAction(int action) {
        switch (action) {
            case 1:
            	 fragment.sendEvent(48, 0L, 0L, null);
                break;
            case 3:
                fragment.sendEvent(45, 0L, 0L, "NoticeSetFragment TYPE_DIALOG_DISMISS");
                break;
            default:
                break;
        }
    }
}
