package com.tencent.qqlivebroadcast.component.model;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Posted to the main thread by LiveInfoModel.notifyCallbacks(). It delivers one result to every
 * listener still reachable.
 */
class CallbackNotifier implements Runnable {
    final String action;
    final int errorCode;
    final String message;
    final LiveInfoModel owner;
    final int type;

    CallbackNotifier(LiveInfoModel model, int resultType, int resultCode, String actionName, String resultMessage) {
        this.owner = model;
        this.type = resultType;
        this.errorCode = resultCode;
        this.action = actionName;
        this.message = resultMessage;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The list lock is held while listeners run. Listeners are walked over a copy of the list,
        // so a listener may add or remove callbacks from onLiveInfoResult.
        synchronized (this.owner.callbacks) {
            Iterator it = new ArrayList(this.owner.callbacks).iterator();
            while (it.hasNext()) {
                WeakReference weakReference = (WeakReference) it.next();
                if (weakReference.get() == null) {
                    this.owner.callbacks.remove(weakReference);
                } else {
                    ((LiveInfoListener) weakReference.get()).onLiveInfoResult(this.type, this.errorCode, this.action, this.message);
                }
            }
        }
    }
}
