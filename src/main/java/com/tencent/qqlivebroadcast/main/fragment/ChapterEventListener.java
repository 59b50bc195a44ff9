/*
 * Routes view events from the list's event manager to the fragment by message code. Codes 1001 and
 * 1002 go to the adapter, and only when it exists; 1004 asks the fragment to refresh if the list
 * is at the top.
 */
package com.tencent.qqlivebroadcast.main.fragment;

import android.view.View;

import com.tencent.qqlivebroadcast.component.event.EventMessage;
import com.tencent.qqlivebroadcast.component.manager.ViewEventListener;

class ChapterEventListener implements ViewEventListener {
    final ChapterListFragment fragment;

    ChapterEventListener(final ChapterListFragment parent) {
        this.fragment = parent;
    }

    @Override
    public boolean onViewEvent(EventMessage msg, View v, int totalItems) {
        int msgId = msg.getCode();
        // Any code, including unlisted ones, ends with a true return, so the event is always
        // reported as handled.
        switch (msgId) {
            case 1001: {

                if (fragment.mAdapter != null) {
                    fragment.mAdapter.onMessageEvent(msg);
                }

            }
            break;
            case 1002: {

                if (fragment.mAdapter != null) {
                    fragment.mAdapter.onDataEvent(msg);
                }

            }
            break;
            case 1004: {
                // This is the same call that ChapterRefreshRunnable makes, so both routes refresh
                // in the same way.
                fragment.triggerRefreshIfAtTop();
            }
            break;
            case 2001: {
                if (fragment.mAdapter != null) {
                }
            }
            break;
            default:
                break;
        }
        return true;
    }
}
