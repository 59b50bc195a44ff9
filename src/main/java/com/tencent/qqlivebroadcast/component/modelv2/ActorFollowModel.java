/*
 * Keeps the signed-in user's followed accounts and reports changes to registered
 * VPlusSubscribeListener callbacks. A login stores userId and posts this object onto TaskExecutor.
 * run() then rebuilds pendingRequests from the common task queue, reloads stored items into
 * loadedFollowItems and merges them into followItemMap, and requests the follow list from the
 * server. A successful server reply is saved to followItemStore and reloaded the same way.
 * setSubscription queues follow or unfollow requests, and isSubscribed answers from followItemMap,
 * with the newest pending request taking priority. The monitor of loadedFollowItems guards both
 * maps and newVRssCount, and pendingRequests has its own monitor.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginStateListener;
import com.tencent.common.account.bean.TokenInfo;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.component.manager.CommandTaskQueue;
import com.tencent.qqlivebroadcast.component.manager.EmptyTaskListener;
import com.tencent.qqlivebroadcast.component.manager.TaskInfo;
import com.tencent.qqlivebroadcast.component.manager.TaskQueueManager;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CheckFollowRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetFollowListRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetFollowListResponse;
import com.tencent.qqlivebroadcast.feature.FeatureFlags;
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

public class ActorFollowModel extends BaseDataModel implements LoginStateListener, JceResultCallback, Runnable {

    /**
     * A FollowCallback for this model, registered on the common task queue under TAG.
     */
    private final EmptyTaskListener taskListener;

    /**
     * Follow requests sent through the task queue. setSubscription appends to it and isSubscribed
     * reads it; every access locks the list itself.
     */
    final ArrayList<FollowRequest> pendingRequests = new ArrayList<FollowRequest>();

    private CommandTaskQueue taskQueue;

    /**
     * Written only by saveDataVersions, which clearUserData calls with zeros. Only the follow item
     * and video versions go to preferences.
     */
    private long lastDataVersionAnchor;
    private long lastDataVersionFollowItem;
    private long lastDataVersionVideo;

    public static final String TAG = "ActorFollowModel";
    /**
     * The current inner user id. It is null before login and after clearUserData; login3 replaces
     * it.
     */
    String userId;
    /**
     * Volatile, so the double-checked lock in getInstance never hands out a partly built object.
     */
    private static volatile ActorFollowModel instance;

    /**
     * Reset to 0 on every local load and on clearUserData.
     */
    private int newVRssCount;

    private ListenerManager<VPlusSubscribeListener> callbacks = new ListenerManager<VPlusSubscribeListener>();


    /**
     * The items last read from followItemStore for userId. Its monitor also guards followItemMap
     * and newVRssCount.
     */
    final Map<String, FollowItem> loadedFollowItems = new LinkedHashMap<String, FollowItem>();

    /**
     * Keyed by account id. loadLocalFollowItems merges into it without clearing, so entries added
     * from FollowResponse survive reloads until clearUserData or a change of user.
     */
    final Map<String, FollowItem> followItemMap = new LinkedHashMap<String, FollowItem>();

    /**
     * Local storage of follow items, keyed by user id in loadFollowItems and saveFollowItems.
     */
    final FollowItemStore followItemStore = new FollowItemStore();

    /**
     * Creates the shared instance lazily with double-checked locking, so concurrent first calls
     * build only one.
     */
    public static ActorFollowModel getInstance() {
        if (instance == null) {
            synchronized (ActorFollowModel.class) {
                if (instance == null) {
                    instance = new ActorFollowModel();
                }
            }
        }

        return instance;
    }

    /**
     * taskQueue must be set before registerLoginListener2, because a user who is already logged in
     * triggers a load whose loadPendingRequests reads taskQueue.
     */
    public ActorFollowModel() {
        taskListener = new FollowCallback(this);
        taskQueue = TaskQueueManager.getCommonTaskQueue();
        taskQueue.registerListener(TAG, taskListener);
        registerLoginListener2();
        Logger.logInfo(TAG, "start ActorFollowModel");
    }


    /**
     * Subscribes to login events, and starts a load at once when a user is already logged in,
     * without waiting for the next login event.
     */
    private void registerLoginListener2() {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.addLoginStateListener(this);
        String userId = null;
        if (loginManager.isLogined2()) {
            userId = loginManager.getInnerUserId();
            login3(userId);
        }
        Logger.logInfo(TAG, String.format("registerLoginListener(userId=%s)", userId));
    }

    public void reload() {
        postLoadTask();
    }

    @Override
    public void onLoginCancel(int errCode) {

    }

    /**
     * On errCode 0 it reads the new inner user id and calls login3. On failure the current user
     * and data stay unchanged.
     */
    @Override
    public void onLoginFinish(int errCode, String msg) {

        String oldUserId = userId;
        String userId = this.userId;
        if (errCode == 0) {
            userId = LoginManager.getInstance().getInnerUserId();
            login3(userId);
        }

        Logger.logInfo(TAG, String.format("onLoginFinish(errCode=%d) oldUserId=%s newUserId=%s", errCode, oldUserId, userId));
    }

    @Override
    public void onLoginAuthFinish(int errCode, String errMsg) {

    }

    /**
     * Only a successful logout clears the cached data.
     */
    @Override
    public void onLogoutFinish(int errCode, String msg) {
        Logger.logInfo(TAG, String.format("onLogoutFinish(errCode=%d) userId=%s", errCode, userId));
        if (errCode == 0) {
            clearUserData();
        }
    }

    /**
     * Does nothing when no user is set, so a second call after a logout has no effect. Otherwise
     * it resets versions, pending requests, both maps and the counter, then notifies listeners
     * with code 0, a null item and fromNetwork false.
     */
    public void clearUserData() {

        if (!TextUtils.isEmpty(this.userId)) {
            userId = null;
            // The clear task runs on its own thread and is not awaited, so the in-memory clearing
            // below can finish first.
            Thread modelClearTask = new Thread(new ModelClearTask(this));
            modelClearTask.start();

            this.saveDataVersions(0, 0, 0);
            synchronized (pendingRequests) {
                pendingRequests.clear();
            }

            synchronized (loadedFollowItems) {
                loadedFollowItems.clear();
                followItemMap.clear();
                newVRssCount = 0;
            }

            postSubscribeCallback(0, null, false);
        }
    }


    /**
     * Ignores an empty id. A different id empties followItemMap so the previous user's entries
     * cannot answer isSubscribed. The same id keeps the map and only reloads.
     */
    public void login3(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            if (!userId.equals(this.userId)) {
                Logger.logInfo(TAG, String.format("login(userId=%s) this.userId=%s", userId, this.userId));
                this.userId = userId;
                synchronized (loadedFollowItems) {
                    followItemMap.clear();
                }
            }

            postLoadTask();
        }
    }

    /**
     * Runs run() on the TaskExecutor, off the caller's thread.
     */
    private void postLoadTask() {
        TaskExecutor.getInstance().execute(this);
    }

    /**
     * The order matters: pending requests and local items are ready before the network request
     * goes out, and the reply reloads local items again after saving.
     */
    @Override
    public void run() {
        loadPendingRequests();
        loadLocalFollowItems();
        refreshNetworkData2();
        return;
    }

    /**
     * Rebuilds the list from the queue's tasks under TAG and keeps only FollowRequest entries, so
     * requests still waiting in the queue count as pending.
     */
    final void loadPendingRequests() {
        synchronized (pendingRequests) {
            pendingRequests.clear();
            List<TaskInfo> currentTasks = taskQueue.getTasksOf(TAG);
            if (currentTasks != null && currentTasks.size() > 0) {
                for (TaskInfo taskInfo : currentTasks) {
                    if (taskInfo.request instanceof FollowRequest) {
                        pendingRequests.add((FollowRequest) taskInfo.request);
                    }
                }
            }
        }
    }

    /**
     * Clears loadedFollowItems before filling it, but putAll only merges into followItemMap. Keys
     * already there are overwritten and other keys remain.
     */
    private void loadLocalFollowItems() {

        synchronized (loadedFollowItems) {
            loadedFollowItems.clear();
            followItemStore.loadFollowItems(userId, loadedFollowItems);
            followItemMap.putAll(loadedFollowItems);
            newVRssCount = 0;
        }
        Logger.logInfo(TAG, "newVRssCount = " + newVRssCount);
        return;
    }

    /**
     * Sends the list request with Account(0, token). The token is empty when there is no inner
     * account. The reply arrives in onJceResult.
     */
    public void refreshNetworkData2() {
        Logger.logDebug(TAG, "refreshNetworkData()");

        int requestId = RequestIdGenerator.nextId();
        GetFollowListRequest ttResCaptureRequest = new GetFollowListRequest();
        Account account = null;

        String token = "";
        TokenInfo tokenInfo = LoginManager.getInstance().getInnerUserAccount();
        if (tokenInfo != null) {
            token = tokenInfo.getToken();
        }

        account = new Account(0, token);
        ttResCaptureRequest.setAccount(account);
        ProtocolManager2.getInstance().send(requestId, ttResCaptureRequest, this);
        return;
    }

    /**
     * Null items and items with an empty account id are ignored. The item's own state is changed
     * at once, and the request is added to pendingRequests before it is sent, so isSubscribed
     * reflects it immediately.
     */
    public void setSubscription(FollowItem item, boolean state) {
        Logger.logInfo(TAG, String.format("setSubscribeion(subscribeKey=%s  state=%b)", (item != null) ? item.account.id : null, state));
        if (item == null) {
            return;
        }

        if (!TextUtils.isEmpty(item.account.id)) {
            // Example: state true gives option 1 and item.state 1, and false gives option 2 and
            // item.state 0.
            int option = state ? 1 : 2;
            item.state = state ? 1 : 0;

            FollowRequest request = new FollowRequest(item.account, (byte) option);
            synchronized (pendingRequests) {
                pendingRequests.add(request);
            }
            if (state) {
                Logger.logInfo(TAG, "add subscribe");
            } else {
                Logger.logInfo(TAG, "del subscribe");
            }
            taskQueue.sendRequest2(TAG, null, request, null, null);
            postSubscribeCallback(0, item, false);

            new Thread(new RefreshTask2(this)).start();
        }

        return;
    }

    /**
     * Returns false for a null item, a null account or an empty account id. A followItemMap entry
     * with state 1 means followed, and then the newest pending request for that id overrides the
     * entry.
     */
    public boolean isSubscribed(FollowItem item, boolean fromNetwork) {
        if (item == null) {
            return false;
        }

        if (item.account == null) {
            return false;
        }

        if (TextUtils.isEmpty(item.account.id)) {
            return false;
        }

        boolean state = false;
        boolean checkNetWork = false;
        synchronized (loadedFollowItems) {
            FollowItem currentFollowItem = followItemMap.get(item.account.id);

            if (currentFollowItem != null) {
                state = (currentFollowItem.state == 1) ? true : false;
                checkNetWork = true;
            } else {
                state = false;
                checkNetWork = false;
            }
        }

        // 最近一次未完成的订阅请求优先于缓存的状态
        synchronized (pendingRequests) {
            FollowRequest request = null;
            // Scans from the newest request. Example: a map entry with state 1 and pending [option
            // 1, option 2] for the same id returns false from option 2.
            for (int i = pendingRequests.size() - 1; i >= 0; i--) {
                request = pendingRequests.get(i);
                if (request.account.id.equals(item.account.id)) {
                    state = (request.option == 1) ? true : false;
                    break;
                }
            }
        }

        // The server is asked only when followItemMap has no entry. The value returned is still
        // the local answer.
        if (fromNetwork && !checkNetWork) {
            checkFollowState2(item);
        }

        return state;
    }


    /**
     * Sends a CheckFollowRequest for the item's account with this model as the callback.
     */
    private void checkFollowState2(FollowItem item) {
        int requestId = RequestIdGenerator.nextId();
        CheckFollowRequest request = new CheckFollowRequest();
        request.account = item.account;

        ProtocolManager2.getInstance().send(requestId, request, this);
    }

    /**
     * Branches on the type of the original request. A list request always notifies listeners with
     * fromNetwork true, using the transport code on failure and the server code otherwise. A
     * follow request notifies only after transport success with a returned item that has an
     * account id.
     */
    @Override
    public void onJceResult(int sequenceNo, int errCode, JceStruct req, JceStruct response) {

        if (req instanceof GetFollowListRequest) {
            if (errCode == 0) {
                final GetFollowListResponse gVrssResponse = (GetFollowListResponse) response;
                if (gVrssResponse.errCode == 0) {

                    if (FeatureFlags.isDisabled()) {
                        Logger.logInfo(TAG, String.format("onProtocoRequestFinish() req=%s", CommonUtils.describeObject(req)));
                    }

                    if (gVrssResponse.followItemlist != null) {
                        Logger.logInfo(TAG, "gVrssResponse.gvRssFeedList size = " + gVrssResponse.followItemlist.size());
                        // Reverses the server list in place, so the store receives it in reverse
                        // server order.
                        Collections.reverse(gVrssResponse.followItemlist);

                        for (FollowItem item : gVrssResponse.followItemlist) {
                            synchronized (loadedFollowItems) {
                                FollowItem orgFollowItem = loadedFollowItems.get(item.account.id);
                                if (orgFollowItem != null) {

                                }
                                if (FeatureFlags.isDisabled()) {

                                }
                            }
                        }

                        // Saving and then reloading makes loadedFollowItems and followItemMap
                        // reflect the server list.
                        followItemStore.saveFollowItems(userId, gVrssResponse.followItemlist);
                        loadLocalFollowItems();

                    } else {
                        Logger.logInfo(TAG, "gVrssResponse.gvRssFeedList size = 0");
                    }

                    // Reached only when the server code is 0, even when the list is null.
                    saveCheckSubscribeFlag(false);
                }

                postSubscribeCallback(gVrssResponse.errCode, null, true);
            } else {
                postSubscribeCallback(errCode, null, true);
            }
        } else if (req instanceof FollowRequest) {
            if (errCode == 0) {
                FollowResponse vrssResponse = (FollowResponse) response;
                if (vrssResponse != null && vrssResponse.followItem != null) {
                    synchronized (loadedFollowItems) {
                        FollowItem followItem = vrssResponse.followItem;
                        if (followItem.account.id != null) {
                            // Only state 0 or 1 with server code 0 updates the map. Listeners are
                            // told in every case that reaches this block.
                            if ((vrssResponse.errCode == 0) && ((vrssResponse.followItem.state == 1) || (vrssResponse.followItem.state == 0))) {
                                followItemMap.put(followItem.account.id, followItem);
                            }
                            postSubscribeCallback(vrssResponse.errCode, vrssResponse.followItem, true);
                            Logger.logInfo(TAG, String.format("查询订阅状态操作：vrssResponse.errCode = %d vrssResponse.followItem.id = %s", vrssResponse.errCode, vrssResponse.followItem.account.id));
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the result in a SubscribeOptionNotifier that ListenerManager dispatches to the
     * registered callbacks.
     */
    void postSubscribeCallback(int errorCode, FollowItem item, boolean fromNetwork) {
        callbacks.dispatch(new SubscribeOptionNotifier(this, errorCode, item, fromNetwork));
    }

    private void saveDataVersions(long lastDataVersionAnchor, long lastDataVersionFollowItem, long lastDataVersionVideo) {
        this.lastDataVersionAnchor = lastDataVersionAnchor;
        this.lastDataVersionFollowItem = lastDataVersionFollowItem;
        this.lastDataVersionVideo = lastDataVersionVideo;
        SharedPreferences pref = PreferenceUtil.getPreferences();
        pref.edit().putLong("VPlusSubscribeModel_LastDataVersionFollowItem", lastDataVersionFollowItem).apply();
        pref.edit().putLong("VPlusSubscribeModel_LastDataVersionVideo", lastDataVersionVideo).apply();
    }

    /**
     * Stores the flag under "check_subscribe". The list reply clears it after a successful server
     * response.
     */
    public void saveCheckSubscribeFlag(boolean flag) {
        SharedPreferences pref = PreferenceUtil.getPreferences();
        pref.edit().putBoolean("check_subscribe", flag).apply();
    }

    public void addCallback(VPlusSubscribeListener callback) {
        callbacks.register(callback);
    }

}
