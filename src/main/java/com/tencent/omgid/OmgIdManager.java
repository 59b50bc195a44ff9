/*
 * Singleton entry point that loads the cached ids in the background, hands them to the caller's
 * callback and fetches fresh ones at most once per day after a successful check. Every task runs
 * on one single-thread executor, so the local loader always runs before any fetch submitted later.
 * An integer state from 0 to 6 (named in getStateName) links the loader, getOmgId, refreshOmgId
 * and onResult. Fetch results return through OmgIdResultListener, which records the check time and
 * moves the state on. Callers see ids only through notifyCallback, which reads
 * OmgIdHolder.current.
 */
package com.tencent.omgid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.omgid.data.OmgIdHolder;
import com.tencent.omgid.bean.OmgIdEntity.OmgIdItem;
import com.tencent.omgid.event.ErrorEvent;
import com.tencent.omgid.event.EventDispatcher;
import com.tencent.omgid.event.OmgIdFetchTask;
import com.tencent.omgid.event.ResultCallback;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.exception.OmgIdErrorListener;
import com.tencent.omgid.store.UnifiedStorage;
import com.tencent.omgid.util.CommonUtils;
import com.tencent.omgid.util.OmgLog;

import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 *
 * 统一入口，主要提供初始化、获取omgid的工作，同时起到信息保存的作用
 */

public class OmgIdManager {

    public static Properties properties;
    public static String appId;
    public static OmgIdErrorListener errorListener = null;
    /**
     * Shared by the loader, the fetch tasks and the error events; it is set from the first init
     * call only.
     */
    static Context appContext = null;
    private static volatile OmgIdManager instance = null;
    UnifiedStorage storage;
    private static String guid = null;
    private static String qqId = null;
    private static String wxId = null;
    private static String mid = null;
    /**
     * 一个核心的线程池，依次处理任务
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.MINUTES, new
            LinkedBlockingQueue<Runnable>(512));
    /**
     * Only the most recent callback is kept; an earlier one passed to getOmgId gets no later
     * notifications.
     */
    private volatile OmgIdDispatchCallback dispatchCallback;
    /**
     * The checkTask queued most recently, kept so that a repeated getOmgId can drop it while it is
     * still waiting.
     */
    private RunnableFuture pendingFuture;
    /**
     * Set when the other id is missing from storage; a successful check in state 5 then reloads
     * the holder and notifies once more.
     */
    private boolean otherIdMissing = false;
    // 校验任务
    private CheckTask checkTask = null;
    private ResultCallback resultListener = null;
    // 状态取值见 getStateName
    AtomicInteger state = new AtomicInteger(0);
    // 上次校验时间
    AtomicLong lastCheckTime = new AtomicLong(0);

    private OmgIdManager(Context ctx, String givenAppId, String givenGuid) {
        checkTask = new CheckTask(this);
        resultListener = new OmgIdResultListener(this);
        appContext = ctx.getApplicationContext();
        appId = givenAppId;
        guid = givenGuid;
        storage = UnifiedStorage.getInstance(appContext);
        // State 1 is set before the loader is queued, so the loader's transitions from 1 succeed.
        state.set(1);
        executor.submit(new LocalOmgIdLoader(this));
        OmgLog.info("init complete, sdk version = 2.0.9 appid = " + givenAppId + " guid = " +
                givenGuid);
    }

    public static void setErrorListener(OmgIdErrorListener errorListener) {
        OmgIdManager.errorListener = errorListener;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 判断今天是否还需要重新校验
     */
    final boolean needsCheck() {
        return !CommonUtils.isToday(lastCheckTime.get());
    }

    /**
     * 初始化缓存
     */
    final void initHolder() {
        OmgIdItem omgIdItem = storage.readMidEntity(0);
        OmgIdItem otherIdItem = storage.readMidEntity(1);

        OmgLog.debug("initOmgIdHolder omgIdItem is " + (omgIdItem == null ? "null" : "not null") + " , otherIdItem is " +
                "" + (otherIdItem == null ? "null" : "not null"));
        if (omgIdItem != null) {
            OmgIdHolder holder = new OmgIdHolder();
            holder.omgIdItem = omgIdItem;
            if (otherIdItem != null) {
                holder.otherIdItem = otherIdItem;
            } else {
                otherIdMissing = true;
                holder.otherIdItem = null;
            }
            // Published only after both fields are filled, so readers see a complete holder.
            OmgIdHolder.current = holder;
        }
    }

    public static String getAppId() {
        return appId == null ? "" : appId;
    }

    /**
     * 获取guid
     */
    public static String getGuid() {
        return guid == null ? "" : guid;
    }

    public static String getQqId() {
        return qqId == null ? "" : qqId;
    }

    public static void setQqId(String qqId) {
        OmgIdManager.qqId = qqId;
    }

    public static String getWxId() {
        return wxId == null ? "" : wxId;
    }

    public static void setWxId(String wxId) {
        OmgIdManager.wxId = wxId;
    }

    public static String getMid() {
        return mid == null ? "" : mid;
    }

    public static void setMid(String mid) {
        OmgIdManager.mid = mid;
    }

    /**
     * 初始化，主要是保存 appid、guid、context
     */
    public static OmgIdManager init(Context ctx, String appId, String mid, String guid, String qq, String wx) {
        if (instance == null) {
            synchronized (OmgIdManager.class) {
                if (instance == null) {
                    instance = new OmgIdManager(ctx, appId, guid);
                    setQqId(qq);
                    setWxId(wx);
                    setMid(mid);

                }
            }
        }

        return instance;
    }

    /**
     * 获取单例的对象
     */
    public static OmgIdManager getInstance() {
        // Null until init has been called.
        return instance;
    }


    /**
     * 尝试初始化 omgid 任务
     *
     * @param cb     回调
     * @param params 所需的参数
     */
    public void getOmgId(OmgIdDispatchCallback cb, String params) {
        try {
            // 设置最新的回调
            this.dispatchCallback = cb;
            OmgLog.debug("initOmgId mSate = " + getStateName(state.get()));

            // 正在获取本地或远端 omgid 时，交给校验任务处理
            if (state.get() == 1 || state.get() == 3 || state.get() ==
                    5) {
                // 取消之前的task
                if (pendingFuture != null) {
                    // remove only drops a task that is still queued; if it is running already, it
                    // finishes normally. It works because submit returns the FutureTask that was
                    // placed in the queue.
                    executor.remove(pendingFuture);
                }

                pendingFuture = (RunnableFuture) executor.submit(checkTask);
            } else {
                refreshOmgId(params);
            }
        } catch (Throwable e) {
            OmgLog.errorException("initOmgId", e);
            IllegalParamException exception = new IllegalParamException(816,
                    "initOmgId " + e.toString());
            exception.attachThrowable(e);
            EventDispatcher.dispatch(new ErrorEvent(appContext, exception, OmgIdHolder.current));
        }
    }

    /**
     * 刷新
     */
    final void refreshOmgId(String params) {
        if (state.get() == 6) {
            notifyCallback();
            if (CommonUtils.isToday(lastCheckTime.get())) {
                //当日已经检查过，不需要检查
                return;
            }
            // After this branch the code falls through, but the state is then 5, so neither
            // compareAndSet below matches.
            if (state.compareAndSet(6, 5)) {
                startFetch(params);
            } else {
                OmgLog.debug("initOmgId mSate from " + " NO_NEED_CHECK to CHECKING failed, current " +
                        "state =  " + state);
            }
        }
        if (state.compareAndSet(2, 3)) {
            startFetch(params);
        } else if (state.compareAndSet(4, 5)) {
            //显示本地信息 同时 请求信息
            notifyCallback();
            startFetch(params);
        }
    }

    public void getOmgId(OmgIdDispatchCallback cb) {
        getOmgId(cb, null);
    }

    private void startFetch(String params) {
        OmgIdFetchTask task = new OmgIdFetchTask(appContext, 1, params,
                resultListener);
        executor.submit(task);
    }

    /**
     * 用本地缓存的 omgid 通知回调
     */
    private void notifyCallback() {
        // The callback is read into a local once, so a getOmgId call from another thread cannot
        // switch it during this method.
        OmgIdDispatchCallback callback = this.dispatchCallback;
        OmgIdHolder holder = OmgIdHolder.current;
        if (holder == null) {
            OmgLog.error("notifyCallBackLocal mOmgidHolder is null, mState = " + getStateName(state.get()));
            return;
        }

        if (callback == null) {
            OmgLog.debug("notifyCallBackLocal OnOmgEntityDispatchCallback is null");
            return;
        }
        String id = "";
        String sid = "";
        if (holder.omgIdItem != null) {
            id = holder.omgIdItem.id;
        } else {
            OmgLog.debug("notifyCallBackLocal omgidItem is null");
            return;
        }
        if (holder.otherIdItem != null) {
            sid = holder.otherIdItem.id;
        } else {
            OmgLog.debug("notifyCallBackLocal otheridItem is null");
        }
        // The caller is notified only with a non-empty omgid; the other id may be passed as an
        // empty string.
        if (TextUtils.isEmpty(id)) {
            OmgLog.debug("notifyCallBackLocal omgid is null");
            return;
        }
        if (TextUtils.isEmpty(sid)) {
            OmgLog.debug("notifyCallBackLocal otherid is null");
        }

        callback.onDispatch(0, id, sid);
    }

    /**
     * Called once each fetch has finished. On success it saves the check time in memory and in
     * storage, then leaves state 3 or 5 for 6. On failure it restores state 2 or 4, so the next
     * getOmgId fetches again.
     */
    void onResult(boolean success) {
        Log.i("OMGID", "get omgid " + (success ? "successful" : "failed"));
        OmgLog.debug("onResult " + success + " state = " + getStateName(state.get()));
        if (success) {
            long currentTime = System.currentTimeMillis();
            lastCheckTime.set(currentTime);
            storage.writeLastRequestTime(currentTime);

            // A first fetch (3) has no holder in memory yet, so it reloads from storage before
            // notifying.
            if (state.get() == 3) {
                initHolder();// 初始化 holder 成员
                state.compareAndSet(3, 6);
                notifyCallback();
            } else if (state.compareAndSet(5, 6)) {
                // When the other id was present already, the caller was served with the cache in
                // refreshOmgId, so nothing more is sent.
                if (otherIdMissing) {
                    initHolder();// 初始化 holder 成员
                    notifyCallback();
                    otherIdMissing = false;
                }

            }
        } else {
            if (!state.compareAndSet(3, 2)) {
                if (state.compareAndSet(5, 4)) {
                }
            }

        }
    }

    /**
     * Always dispatches an error event; the static listener is also called when one is set.
     */
    public void onError(IllegalParamException ex) {
        EventDispatcher.dispatch(new ErrorEvent(appContext, ex, OmgIdHolder.current));
        if (errorListener != null) {
            errorListener.onError(ex);
        }
    }

    /**
     * Used only for log text; any value outside 0 to 6 prints as unknown.
     */
    private static String getStateName(int state) {
        String stateName = null;
        switch (state) {
            case 0:
                stateName = "STATE_NONE";
                break;
            case 1:
                stateName = "STATE_GETTING_LOCAL_OMGID";
                break;
            case 2:
                stateName = "STATE_NO_LOCAL_OMGID";
                break;
            case 3:
                stateName = "STATE_FIRST_GET_OMGIDING";
                break;
            case 4:
                stateName = "STATE_LOCAL_OMGID_NEED_CHECK_TODAY";
                break;
            case 5:
                stateName = "STATE_LOCAL_OMGID_CHECKING";
                break;
            case 6:
                stateName = "STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY";
                break;
            default:
                stateName = "unknown state " + state;
                break;
        }
        return stateName;
    }
}
