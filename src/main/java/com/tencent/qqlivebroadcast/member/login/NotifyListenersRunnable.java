/*
 * Runs on the main thread to walk LoginManager's weak listener list, skipping collected entries
 * and choosing a value for each event type. The constant is always 2 and is used for cancel events
 * (type 3) in place of errCode.
 */
package com.tencent.qqlivebroadcast.member.login;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class NotifyListenersRunnable implements Runnable {
    final int constant;
    final int errCode;
    final LoginManager owner;
    final int type;

    NotifyListenersRunnable(LoginManager manager, int t, int e) {
        this.owner = manager;
        this.type = t;
        this.errCode = e;
        this.constant = 2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Iterator<WeakReference<LoginListener>> it = this.owner.listeners.iterator();
        while (it.hasNext()) {
            LoginListener client = it.next().get();
            // A null from get means the listener has been garbage-collected; its entry is not
            // removed from the queue.
            if (client != null) {
                // Types 1, 2 and 4 select errCode and type 3 selects constant; any other type
                // matches no case.
                switch (this.type) {
                    case 1:
                        int i = this.errCode;
                        break;
                    case 2:
                        int i2 = this.errCode;
                        break;
                    case 3:
                        int i3 = this.constant;
                        break;
                    case 4:
                        int i4 = this.errCode;
                        break;
                }
            }
        }
    }
}
