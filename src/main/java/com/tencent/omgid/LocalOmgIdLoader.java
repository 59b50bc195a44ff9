/*
 * Runs once on the manager's worker thread, queued by the constructor, to restore the cached ids
 * and choose the manager's starting state. It loads the last request time and the stored holder,
 * then moves the state from 1 (getting local) to 4 if a cached id exists but was not checked
 * today, to 6 if it was, or to 2 if nothing is cached or loading throws.
 */
package com.tencent.omgid;

import com.tencent.omgid.data.OmgIdHolder;
import com.tencent.omgid.event.ErrorEvent;
import com.tencent.omgid.event.EventDispatcher;
import com.tencent.omgid.event.LocalOmgIdEvent;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.util.OmgLog;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 加载本地Omgid任务，加载后缓存
 */
class LocalOmgIdLoader implements Runnable {

    final OmgIdManager owner;

    LocalOmgIdLoader(OmgIdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // 上次获取时间
            owner.lastCheckTime = new AtomicLong(owner.storage.readLastRequestTime());
            // 初始化 holder 成员
            owner.initHolder();

            if (OmgIdHolder.current != null) {
                // needsCheck compares against the time loaded at the top of this method, so that
                // read must stay first.
                if (owner.needsCheck()) {
                    // 加载本地数据
                    EventDispatcher.dispatch(new LocalOmgIdEvent(OmgIdManager.appContext, OmgIdHolder.current));
                    // Each transition uses compareAndSet from 1, so the state changes only if
                    // nothing moved it since construction.
                    owner.state.compareAndSet(1, 4);
                } else {
                    owner.state.compareAndSet(1,
                            6);
                }
            } else {
                // 不存在 holder 回调
                EventDispatcher.dispatch(new LocalOmgIdEvent(OmgIdManager.appContext, OmgIdHolder.current));
                owner.state.compareAndSet(1, 2);
            }
        } catch (Throwable e) {
            // 失败
            OmgLog.debugException("GetLocalOmgid", e);
            // A failure counts as having no cache, so the next getOmgId starts a first fetch; the
            // cause is also reported as error 807.
            owner.state.compareAndSet(1, 2);
            IllegalParamException ex = new IllegalParamException(807,
                    "get local omgid exception " + e.toString());
            ex.attachThrowable(e);
            EventDispatcher.dispatch(new ErrorEvent(OmgIdManager.appContext, ex, OmgIdHolder.current));
        }
    }
}
