/*
 * Process-wide model of which videos the logged-in user follows. attentMap mirrors the local
 * VideoAttentDb. localAttentMap adds state-query answers that are not written to the database.
 * pendingRequests mirrors follow and unfollow requests still in the shared command task queue.
 * Logging in schedules run on the TaskExecutor: it reloads pending requests, rebuilds the maps
 * from the database, then asks the server for changes since the saved dataVersion. onJceResult
 * merges that list, while VideoAttentTaskListener applies results of queued option requests; both
 * report through notifyListeners.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginStateListener;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.TaskExecutor;
import com.tencent.common.util.UrlUtils;
import com.tencent.qqlivebroadcast.component.manager.CommandTaskQueue;
import com.tencent.qqlivebroadcast.component.manager.EmptyTaskListener;
import com.tencent.qqlivebroadcast.component.manager.TaskInfo;
import com.tencent.qqlivebroadcast.component.manager.TaskQueueManager;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetVideoAttentListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetVideoAttentListResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentOptionRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentOptionResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.util.ListenerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoAttentOptionModel implements LoginStateListener, JceResultCallback, Runnable {

    private static volatile VideoAttentOptionModel instance;
    /**
     * Option requests that the task queue has not finished. isAttented reads them newest first, so
     * an unfinished follow or unfollow overrides cached state.
     */
    final ArrayList<VideoAttentOptionRequest> pendingRequests = new ArrayList<VideoAttentOptionRequest>();

    /**
     * Keyed by attentKey. localAttentMap starts as a copy of attentMap and also takes state-query
     * answers, and isAttented reads it. Both maps are guarded by the attentMap lock, never by
     * their own.
     */
    final Map<String, VideoAttentItem> attentMap = new LinkedHashMap<String, VideoAttentItem>();
    final Map<String, VideoAttentItem> localAttentMap = new LinkedHashMap<String, VideoAttentItem>();

    private final EmptyTaskListener taskCallback = new VideoAttentTaskListener(this);
    final VideoAttentDb attentStore = new VideoAttentDb();
    private ListenerManager<VideoAttentListener> listeners = new ListenerManager<VideoAttentListener>();
    private CommandTaskQueue taskQueue = TaskQueueManager.getCommonTaskQueue();
    /**
     * Data version returned by the last successful list fetch, also persisted in shared
     * preferences. It is reset to 0 on a user change or logout, and it decides which updatetime
     * values are kept during merges.
     */
    volatile long dataVersion;
    /**
     * Count of attentMap items with updatetime above 0; updateAttentMap recomputes it, and the
     * task listener adjusts it one item at a time.
     */
    volatile int attentedCount;
    String userId;

    /**
     * Double-checked locking on the volatile field yields one instance even when several threads
     * call this first.
     */
    public static VideoAttentOptionModel getInstance() {
        if (instance == null) {
            synchronized(VideoAttentOptionModel.class) {
                if (instance == null) {
                    instance = new VideoAttentOptionModel();
                }
            }
        }
        return instance;
    }

    /**
     * Registers for task-queue results under the name used by every queued request here, then
     * hooks login changes. Because userId starts null, an already logged-in user makes login4
     * store version 0 before the stored value is read back below.
     */
    private VideoAttentOptionModel(){
        taskQueue.registerListener("VideoAttentOptionModel", this.taskCallback);
        registerLoginListener3();
        dataVersion = PreferenceUtil.getSharedPreferences().getLong("VideoAttentModel_LastDataVersion", 0);
    }

    private void registerLoginListener3() {
        String id = null;
        LoginManager.getInstance().addLoginStateListener(this);
        if (LoginManager.getInstance().isLogined2()){
            id = LoginManager.getInstance().getInnerUserId();
            login4(id);
        }
        Logger.logInfo("VideoAttentOptionModel", String.format("registerLoginListener(userId=%s)", id));
    }


    @Override
    public void onLoginCancel(int loginFrom) {//empty
    }

    @Override
    public void onLoginFinish(int loginFrom, String id) {
        // Only loginFrom 0 is acted on; login4 itself ignores an empty id.
        String oldUserId = userId;
        String newUserId = userId;
        if (loginFrom == 0) {
            newUserId = LoginManager.getInstance().getInnerUserId();
            this.login4(newUserId);
        }
    }

    @Override
    public void onLogoutFinish(int loginFrom, String id) {
        if (loginFrom == 0) {
            logout();
        }
    }


    @Override
    public void onLoginAuthFinish(int loginFrom, String id) {//empty
    }

    /**
     * Rebuilds pendingRequests from the queue's current tasks under this model's name, keeping
     * only option requests. It runs on refresh and when the queue reports commands 10003 or 10004.
     */
    final void loadPendingRequests() {
        synchronized(pendingRequests) {
            pendingRequests.clear();
            for(TaskInfo task : taskQueue.getTasksOf("VideoAttentOptionModel")){
                if(task.request instanceof VideoAttentOptionRequest) {
                    pendingRequests.add((VideoAttentOptionRequest)task.request);
                }
            }
        }
    }

    @Override
    public void onJceResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        String respSummary=null;
        int respErrCode = -1, respRep = -1;
        // This block only gathers figures for the log line; -1 marks a missing response or list.
        if (response != null) {
            if (response instanceof GetVideoAttentListResponse) {
                final GetVideoAttentListResponse resp = (GetVideoAttentListResponse) response;
                respErrCode = resp.errCode; respRep = resp.VideoAttentInfoList != null ? resp.VideoAttentInfoList.size() : -1;
            } else if (response instanceof VideoAttentOptionResponse) {
                final VideoAttentOptionResponse resp = (VideoAttentOptionResponse) response;
                respErrCode = resp.errCode;
                if (resp.attentItemList != null && (respRep = resp.attentItemList.size()) > 0) {
                    VideoAttentItem item = resp.attentItemList.get(0);
                    if (item != null) {
                        respSummary = String.format("[0]={attentKey=%s state=%d}", item.attentKey, item.attentState);
                    }
                }
            }
        }
        Logger.logInfo("VideoAttentOptionModel", String.format("onProtocoRequestFinish() req=%s errCode=%d resp.errCode=%d resp.list.size=%d %s",
                CommonUtils.describeObject(request), errCode, respErrCode, respRep, respSummary));

        // List refresh result: a transport error is passed straight to listeners; otherwise
        // listeners receive the response's own errCode.
        if (request instanceof GetVideoAttentListRequest) {
            if (errCode != 0) {
                notifyListeners(errCode, null);
                return;
            }
            GetVideoAttentListResponse attentList = (GetVideoAttentListResponse)response;
            if (attentList.errCode == 0) {
                if (attentList.updateFlag != 0 && attentList.VideoAttentInfoList != null) {
                    // Reversed in place before merging, so the database receives the items in the
                    // opposite order from the server.
                    Collections.reverse(attentList.VideoAttentInfoList);
                    // --- keep the update time of locally known items
                    for (VideoAttentItem item : attentList.VideoAttentInfoList) {
                        synchronized(attentMap) {
                            // With dataVersion 100, a new item, or one stored with time 0, that
                            // arrives with updatetime 150 keeps it; one arriving with 90 is set to
                            // 0. With dataVersion 0, each such item is set to 0. A stored item
                            // with a nonzero time keeps the server's time, or inherits the old
                            // time when the server sends 0.
                            VideoAttentItem old = attentMap.get(item.attentKey);
                            if (old != null) {
                                if (old.updatetime == 0) {
                                    if(this.dataVersion != 0 && item.updatetime > this.dataVersion) {
                                        // newer than the saved data version: keep the server's updatetime
                                    } else {
                                        item.updatetime = 0;
                                    }
                                } else if (item.updatetime == 0) {
                                    item.updatetime = old.updatetime;
                                }
                            } else {
                                if(this.dataVersion == 0 || item.updatetime <= this.dataVersion) {
                                    item.updatetime = 0;
                                }
                            }
                        }
                    }
                    // --- update attent list local saving
                    attentStore.saveItems(userId, attentList.VideoAttentInfoList);
                    // The maps and the count are rebuilt from the database just written, not from
                    // the response, so memory matches storage.
                    updateAttentMap();
                 }
                // Reached only when the response's errCode is 0; the new version is stored even
                // when updateFlag is 0, and the check flag is reset.
                this.saveDataVersion(attentList.dataVersion);
                saveCheckAttent(false);
            }
            this.notifyListeners(attentList.errCode, null);

        } else if (request instanceof VideoAttentOptionRequest) {
            if (errCode == 0) {
                // Replies to direct option requests sent from this class, such as isAttented's
                // state query. States 1 and 0 are cached; any other state drops the key. Transport
                // errors and empty lists notify nobody.
                VideoAttentOptionResponse optionResp = (VideoAttentOptionResponse) response;
                if (optionResp != null && optionResp.attentItemList != null && optionResp.attentItemList.size() > 0) {
                    // update only local attent cache and dont write back local database
                    synchronized(attentMap) {
                        for (VideoAttentItem item : optionResp.attentItemList) {
                            if(item.attentState == 1 || item.attentState == 0) {
                                localAttentMap.put(item.attentKey, item);
                            } else { // not attent
                                localAttentMap.remove(item.attentKey);
                            }
                        }
                    }
                    notifyListeners(errCode, optionResp.attentItemList);
                }
            }
        }
    }

    /**
     * Keeps memory and preferences in step; apply writes asynchronously.
     */
    private void saveDataVersion(long datav) {
        this.dataVersion = datav;
        PreferenceUtil.getSharedPreferences().edit().putLong("VideoAttentModel_LastDataVersion", datav).apply();
    }

    @Override
    public void run() {
        // Order matters: pending requests and the database-backed maps load before the network
        // fetch, so the merge in onJceResult compares server items against stored ones.
        loadPendingRequests();
        updateAttentMap();
        refreshNetworkData3();
    }

    /**
     * Rebuilds both maps from the database for the current userId, which drops query answers held
     * only in localAttentMap, and recounts. Stored items with updatetimes 0, 120 and 0 give
     * attentedCount 1.
     */
    private void updateAttentMap() {
        synchronized(attentMap) {
            attentMap.clear();
            // load from local
            attentStore.loadItems(userId, attentMap);
            // -- assign local cache
            localAttentMap.clear();
            localAttentMap.putAll(attentMap);
            // --- count items that have an update time
            attentedCount = 0;
            for(VideoAttentItem v : attentMap.values()) {
                if (v.updatetime > 0) {
                    ++attentedCount;
                }
            }
        }
    }

    private void scheduleRefresh() {
        // Runs run() on a worker thread, so the database load and the request never happen on the
        // caller's thread.
        TaskExecutor.getInstance().execute(this);
    }

    public void refreshNetworkData3() {
        Logger.logDebug("VideoAttentOptionModel", "refreshNetworkData()");
        int id = RequestIdGenerator.nextId();
        // The saved dataVersion travels with the list request; onJceResult handles the reply.
        ProtocolManager2.getInstance().send(id, new GetVideoAttentListRequest(dataVersion), this);
    }

    void notifyListeners(int errCode, List<VideoAttentItem> list) {
        listeners.dispatch(new VideoAttentNotifier(this, errCode, list));
    }

    /**
     * Empty ids are ignored. A different user resets the data version to 0 before the refresh; the
     * same user still gets a refresh, with the saved version.
     */
    public void login4(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (!userId.equals(this.userId)) {
            saveDataVersion(0);
            Logger.logInfo(
                    "VideoAttentOptionModel",
                    String.format("login(userId=%s) this.userId=%s", userId, this.userId));
            this.userId = userId;
        }
        scheduleRefresh();
    }


    /**
     * Does nothing when no user is set. userId is cleared before the database wipe is queued, and
     * the version, pending requests, maps and count are reset at once, so memory is empty while
     * the wipe runs on a worker thread.
     */
    public void logout() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        userId = null;
        TaskExecutor.getInstance().execute(new ClearAttentCacheTask(this));

        saveDataVersion(0);
        synchronized(pendingRequests) {
            pendingRequests.clear();
        }
        synchronized(attentMap) {
            attentMap.clear();
            localAttentMap.clear();
            attentedCount = 0;
        }
    }

    public void setAttention2(VideoAttentItem item, boolean set) {
        String attentKey = null, imgUrl = null, actUrl = null;
        if (item != null) {
            attentKey = item.attentKey;
            if (item.poster != null) {
                imgUrl = item.poster.imageUrl;
                if (item.poster.action != null) {
                    actUrl = item.poster.action.url;
                }
            }
        }
        Logger.logInfo("VideoAttentOptionModel", String.format("setAttention(attentKey=%s action=%s img=%s state=%b)",
                attentKey, actUrl, imgUrl, set));

        // Logging happens first, so rejected calls with a null item or empty key are still
        // recorded.
        if (item == null || TextUtils.isEmpty(item.attentKey)) {
            return;
        }
        // The item is changed in place: a poster is added if missing, and its action URL loses the
        // isFullScreen parameter.
        if (item.poster == null) {
            item.poster = new Poster();
        }
        if (item.poster.action != null && !TextUtils.isEmpty(item.poster.action.url)) {
            item.poster.action.url = UrlUtils.removeUrlParam(item.poster.action.url, "isFullScreen");
        }
        ArrayList<VideoAttentItem> list = new ArrayList<VideoAttentItem>();
        list.add(item);
        submitAttentOption(list, set);
    }

    public void submitAttentOption(ArrayList<VideoAttentItem> attents, boolean set) {
        // isAttented treats option 1 as followed and option 2 as not followed. Each item's
        // attentState is set in place to 1 or 0, so the caller's objects change too.
        int option = set ? 1 : 2;
        int state = set ? 1 : 0;
        for (int i = attents.size() - 1; i >= 0; -- i) {
            attents.get(i).attentState = (byte)state;
        }
        VideoAttentOptionRequest request = new VideoAttentOptionRequest(attents, (byte)option, null);
        // The request joins pendingRequests before it is queued, so isAttented reflects it at
        // once; VideoAttentTaskListener removes it when the task finishes.
        synchronized(pendingRequests) {
            pendingRequests.add(request);
        }
        taskQueue.sendRequest2("VideoAttentOptionModel", null, request, null, null);
    }

    /**
     * Answers from local data without waiting. The cached state in localAttentMap comes first, and
     * the newest pending request containing the key overrides it. For example, a key cached with
     * state 1 plus a pending request with option 2 gives false; option-0 requests are skipped.
     */
    public boolean isAttented(VideoAttentItem item) {
        if (item == null || TextUtils.isEmpty(item.attentKey)) {
            return false;
        }
        boolean attent = false;
        boolean exist = false;
        VideoAttentItem localItem = null;
        synchronized(attentMap) {
            localItem = localAttentMap.get(item.attentKey);
            if (localItem != null) {
                attent = (localItem.attentState == 1);
                exist = true;
            }
        }
        boolean pending = false;
        synchronized(pendingRequests) {
            // the newest pending request for this key decides
            search:
            for (int i = pendingRequests.size() - 1; i >= 0; --i) {
                VideoAttentOptionRequest req = pendingRequests.get(i);
                if (req.option == 0 || req.attentKeyList == null) {
                    continue;
                }
                for (int j = req.attentKeyList.size() - 1; j >= 0; --j) {
                    if (req.attentKeyList.get(j).attentKey.equals(item.attentKey)) {
                        attent = (req.option == 1);
                        pending = true;
                        break search;
                    }
                }
            }
        }
        // --- unknown locally: ask the server
        if (!exist && !pending) {
            int id = RequestIdGenerator.nextId();
            VideoAttentOptionRequest req = new VideoAttentOptionRequest();
            req.option = 0;
            req.attentKeyList = new ArrayList<VideoAttentItem>(1);
            req.attentKeyList.add(item);
            ProtocolManager2.getInstance().send(id, req, this);
        }
        return attent;
    }

    public void saveCheckAttent(boolean value){
        // The list refresh writes false here; nothing in this class reads it back.
        PreferenceUtil.getSharedPreferences().edit().putBoolean("check_attent", value).apply();
    }

    public void addListener(VideoAttentListener listener) {
        // Registered listeners receive each notifyListeners call through a VideoAttentNotifier.
        listeners.register(listener);
    }

    public void removeListener(VideoAttentListener listener) {
        listeners.unregister(listener);
    }

}
