/*
 * Keeps a set of LoadFinishListener registrations and a Handler on the main looper, and reports
 * finished loads to them. dispatchLoadFinish posts a LoadFinishTask with zero delay, so listeners
 * run later on the main thread whatever thread reported the result. notifyLoadFinish instead
 * dispatches at once on the calling thread.
 */
package com.tencent.qqlivebroadcast.component.model.pagination;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.util.ListenerManager;

abstract public class BaseDataModel extends PageLoadState {
    protected Handler mainHandler;
    protected Account account;
    ListenerManager<LoadFinishListener> listeners;

    public BaseDataModel() {
        // Bound to the main looper whichever thread constructs the model, so every posted
        // LoadFinishTask runs on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        listeners = new ListenerManager<LoadFinishListener>();
    }

    public void addListener(LoadFinishListener loadFinishListener) {
        listeners.register(loadFinishListener);
    }

    public void removeListener(LoadFinishListener loadFinishListener) {
        listeners.unregister(loadFinishListener);
    }

    protected void postLoadFinish(BaseDataModel model, int errCode, boolean isRefresh,
            boolean hasMore, int delayMillis) {
        synchronized (this) {
            mainHandler.postDelayed(new LoadFinishTask(this, model, errCode, isRefresh, hasMore),
                    delayMillis);
        }
    }

    protected void notifyLoadFinish(BaseDataModel model, int errCode, boolean isRefresh,
            boolean hasMore) {
        listeners.dispatch(new LoadFinishNotifier(this, model, errCode, isRefresh, hasMore));
    }

    public void dispatchLoadFinish(BaseDataModel model, int errCode, boolean isRefresh,
            boolean hasMore) {
        postLoadFinish(model, errCode, isRefresh, hasMore, 0);
    }
}
