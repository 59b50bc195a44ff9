/*
 * Drives the server side of one broadcast: creating, modifying and deleting scheduled lives,
 * starting and ending a live, and reporting stream size. Each request method builds its request
 * with an account taken from the current login. Most are sent once through ProtocolManager2, while
 * start and end go through RetryCenter. All replies return to onJceResult, which passes them to
 * handleResponse. That method updates pid, vid, chid, sid, sConfig or shareItem on success, then
 * reports twice: through dispatchLoadFinish and through notifyCallbacks, which posts a
 * CallbackNotifier to the main looper for listeners held weakly in callbacks. The state fields are
 * public and shared by all calls, so the latest successful reply wins.
 */
package com.tencent.qqlivebroadcast.component.model;

import android.os.Handler;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.business.notice.bean.CategoryPair;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CreateLiveInfoRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.CreateLiveInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DelLiveInfoRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DelLiveInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.EndLiveRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.EndLiveResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ModifyLiveInfoRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ModifyLiveInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ReportStreamParamRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ReportStreamParamResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ShareItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.StartLiveRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.StartLiveResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;
import com.tencent.qqlivebroadcast.component.reqretry.RetryCenter;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.push.local.NativePushManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class LiveInfoModel extends BaseDataModel implements JceResultCallback {
    /**
     * Rebuilt by every request method from LoginManager: login type 1 gives Account(2,
     * getWxLoginId()), any other type gives Account(1, getQqId()).
     */
    public Account account;
    /**
     * Set to -1 at the start of each handleResponse and printed by toString.
     */
    private int networkRequest = -1;

    /**
     * Empty until a create, modify, start or end reply succeeds; resetInfo puts it back to empty.
     */
    public String pid = "";

    /**
     * vid, chid, sid and sConfig are set by a successful start reply; end replaces vid only, and
     * resetInfo clears all of them.
     */
    public String vid = "";

    public String chid = "";

    public String sid = "";

    public String sConfig = "";

    public int status = 0;

    /**
     * Taken from shareItemBefore of a successful create or modify reply; resetInfo does not clear
     * it.
     */
    public ShareItem shareItem;
    /**
     * Weak references let a registered listener be collected. The list object itself is the lock
     * shared by addCallback, removeCallback and CallbackNotifier, and it is package-private so
     * CallbackNotifier can walk and prune it.
     */
    final ArrayList<WeakReference<LiveInfoListener>> callbacks = new ArrayList<>();

    /**
     * Bound to the main looper, so listener notifications run on the main thread whatever thread
     * delivered the reply.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public String toString() {
        // Leaves out account, status and shareItem.
        return "LiveInfoModel{mNetWorkRequest=" + this.networkRequest + ", pid='" + this.pid + "', vid='" + this.vid + "', chid='" + this.chid + "', sid='" + this.sid + "', sConfig='" + this.sConfig + "', callbacks=" + this.callbacks + ", mUiHandler=" + this.uiHandler + '}';
    }

    /**
     * A null listener is ignored, and a listener already present by identity is not added twice,
     * so it gets one notification per result. Cleared references found while scanning are not
     * pruned here.
     */
    public void addCallback(LiveInfoListener liveInfoListener) {
        if (liveInfoListener != null) {
            synchronized (this.callbacks) {
                Iterator<WeakReference<LiveInfoListener>> it = this.callbacks.iterator();
                while (it.hasNext()) {
                    if (it.next().get() == liveInfoListener) {
                        return;
                    }
                }
                this.callbacks.add(new WeakReference<>(liveInfoListener));
            }
        }
    }

    /**
     * Removes the given listener and, during the same pass, any reference whose target has been
     * collected; it uses the iterator's remove, so the list can shrink while it is walked. A null
     * argument returns without pruning.
     */
    public void removeCallback(LiveInfoListener liveInfoListener) {
        if (liveInfoListener != null) {
            synchronized (this.callbacks) {
                Iterator<WeakReference<LiveInfoListener>> it = this.callbacks.iterator();
                while (it.hasNext()) {
                    WeakReference<LiveInfoListener> next = it.next();
                    if (next.get() == null || next.get() == liveInfoListener) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Posts instead of calling directly, so listeners run later on the main thread and never
     * inside the model lock held by handleResponse. It locks the model, not the callbacks list.
     */
    protected void notifyCallbacks(int type, int errorCode, String action, String message) {
        synchronized (this) {
            this.uiHandler.post(new CallbackNotifier(this, type, errorCode, action, message));
        }
    }

    /**
     * Clears only the identifiers and config string; shareItem, account, status and registered
     * callbacks survive.
     */
    public void resetInfo() {
        this.pid = "";
        this.vid = "";
        this.chid = "";
        this.sid = "";
        this.sConfig = "";
    }

    /**
     * Fire-and-forget: the new pid and share item arrive only through handleResponse. Topic and
     * category fields keep the request's defaults when their arguments are null, and isPrivate
     * maps to privateType 1, otherwise 0.
     */
    public void createLiveInfo(String title, long preSetBeginTime, String address, String coverPic, String coverPicVertical, TopicInfo topicInfo, CategoryPair categoryPair, String biz, int createFrom, boolean isPrivate) {
        CreateLiveInfoRequest createLiveInfoRequest = new CreateLiveInfoRequest();
        if (LoginManager.getInstance().getLoginType() == 1) {
            this.account = new Account(2, LoginManager.getInstance().getWxLoginId());
        } else {
            this.account = new Account(1, LoginManager.getInstance().getQqId());
        }
        createLiveInfoRequest.account = this.account;
        createLiveInfoRequest.title = title;
        createLiveInfoRequest.preSetBeginTime = preSetBeginTime;
        createLiveInfoRequest.address = address;
        createLiveInfoRequest.coverPic = coverPic;
        createLiveInfoRequest.coverPicVertical = coverPicVertical;
        if (topicInfo != null) {
            createLiveInfoRequest.topicId = topicInfo.topicId;
            createLiveInfoRequest.topicValue = topicInfo.topicValue;
        }
        // The two category halves are applied independently, so a pair holding only fansCategory
        // fills the second-type fields and leaves the first-type fields at their defaults.
        if (!(categoryPair == null || categoryPair.liveCategory == null)) {
            createLiveInfoRequest.firstType = categoryPair.liveCategory.categoryName;
            createLiveInfoRequest.firstTypeId = categoryPair.liveCategory.categoryId;
        }
        if (!(categoryPair == null || categoryPair.fansCategory == null)) {
            createLiveInfoRequest.secondType = categoryPair.fansCategory.categoryName;
            createLiveInfoRequest.secondTypeId = categoryPair.fansCategory.categoryId;
        }
        createLiveInfoRequest.biz = biz;
        createLiveInfoRequest.createFrom = createFrom;
        int privateType = 0;
        if (isPrivate) {
            privateType = 1;
        }
        createLiveInfoRequest.privateType = privateType;
        Logger.logInfo("LiveInfoModel", "createLiveInfo:request=" + createLiveInfoRequest.toString());
        int nextId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(nextId, createLiveInfoRequest, this);
    }

    /**
     * Sends pidList as the request's vecPid together with type and biz unchanged; the reply
     * changes no model state, it only reports.
     */
    public void delLiveInfo(ArrayList<String> pidList, int type, String biz) {
        DelLiveInfoRequest delLiveInfoRequest = new DelLiveInfoRequest();
        if (LoginManager.getInstance().getLoginType() == 1) {
            this.account = new Account(2, LoginManager.getInstance().getWxLoginId());
        } else {
            this.account = new Account(1, LoginManager.getInstance().getQqId());
        }
        Account currentAccount = this.account;
        if (currentAccount != null) {
            delLiveInfoRequest.account = currentAccount;
        }
        delLiveInfoRequest.biz = biz;
        delLiveInfoRequest.vecPid = pidList;
        delLiveInfoRequest.type = type;
        Logger.logInfo("LiveInfoModel", "delLiveInfo:request=" + delLiveInfoRequest);
        int nextId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(nextId, delLiveInfoRequest, this);
    }

    /**
     * Unlike create and start, no privateType is set, and livePid selects the live to change.
     */
    public void modifyLiveInfo(String title, long preSetBeginTime, String address, String coverPic, String coverPicVertical, TopicInfo topicInfo, CategoryPair categoryPair, String biz, String livePid) {
        ModifyLiveInfoRequest modifyLiveInfoRequest = new ModifyLiveInfoRequest();
        if (LoginManager.getInstance().getLoginType() == 1) {
            this.account = new Account(2, LoginManager.getInstance().getWxLoginId());
        } else {
            this.account = new Account(1, LoginManager.getInstance().getQqId());
        }
        Account currentAccount = this.account;
        if (currentAccount != null) {
            modifyLiveInfoRequest.account = currentAccount;
        }
        modifyLiveInfoRequest.title = title;
        modifyLiveInfoRequest.preSetBeginTime = preSetBeginTime;
        modifyLiveInfoRequest.address = address;
        modifyLiveInfoRequest.coverPic = coverPic;
        modifyLiveInfoRequest.coverPicVertical = coverPicVertical;
        modifyLiveInfoRequest.biz = biz;
        if (topicInfo != null) {
            modifyLiveInfoRequest.topicId = topicInfo.topicId;
            modifyLiveInfoRequest.topicValue = topicInfo.topicValue;
        }
        if (!(categoryPair == null || categoryPair.liveCategory == null)) {
            modifyLiveInfoRequest.firstType = categoryPair.liveCategory.categoryName;
            modifyLiveInfoRequest.firstTypeId = categoryPair.liveCategory.categoryId;
        }
        if (!(categoryPair == null || categoryPair.fansCategory == null)) {
            modifyLiveInfoRequest.secondType = categoryPair.fansCategory.categoryName;
            modifyLiveInfoRequest.secondTypeId = categoryPair.fansCategory.categoryId;
        }
        modifyLiveInfoRequest.pid = livePid;
        Logger.logInfo("LiveInfoModel", "modifyLiveInfo:request=" + modifyLiveInfoRequest);
        int nextId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(nextId, modifyLiveInfoRequest, this);
    }

    /**
     * forceStart, liveClarity, width, height, bizId and desc are passed to the request as given.
     * On success the reply fills pid, vid, chid, sid and sConfig.
     */
    public void startLive(String title, String address, String coverPic, String coverPicVertical, String biz, int forceStart, String livePid, int liveClarity, int width, int height, int bizId, String desc, TopicInfo topicInfo, CategoryPair categoryPair, boolean isPrivate) {
        StartLiveRequest startLiveRequest = new StartLiveRequest();
        if (LoginManager.getInstance().getLoginType() == 1) {
            this.account = new Account(2, LoginManager.getInstance().getWxLoginId());
        } else {
            this.account = new Account(1, LoginManager.getInstance().getQqId());
        }
        Account currentAccount = this.account;
        if (currentAccount != null) {
            startLiveRequest.account = currentAccount;
        }
        startLiveRequest.title = title;
        startLiveRequest.address = address;
        startLiveRequest.coverPic = coverPic;
        startLiveRequest.coverPicVertical = coverPicVertical;
        startLiveRequest.biz = biz;
        startLiveRequest.force_start = forceStart;
        startLiveRequest.pid = livePid;
        startLiveRequest.live_clarity = liveClarity;
        startLiveRequest.width = width;
        startLiveRequest.height = height;
        startLiveRequest.bizId = bizId;
        startLiveRequest.desc = desc;
        if (topicInfo != null) {
            startLiveRequest.topicId = topicInfo.topicId;
            startLiveRequest.topicValue = topicInfo.topicValue;
        }
        if (!(categoryPair == null || categoryPair.liveCategory == null)) {
            startLiveRequest.firstType = categoryPair.liveCategory.categoryName;
            startLiveRequest.firstTypeId = categoryPair.liveCategory.categoryId;
        }
        if (!(categoryPair == null || categoryPair.fansCategory == null)) {
            startLiveRequest.secondType = categoryPair.fansCategory.categoryName;
            startLiveRequest.secondTypeId = categoryPair.fansCategory.categoryId;
        }
        int privateType = 0;
        if (isPrivate) {
            privateType = 1;
        }
        startLiveRequest.privateType = privateType;
        Logger.logInfo("LiveInfoModel", "startLive:request=" + startLiveRequest);
        // Sent through RetryCenter with arguments 3, 500L and null instead of a one-off send, and
        // no request id is generated here; the reply still comes back to onJceResult.
        RetryCenter.getInstance().sendRetryRequestWithInterval(startLiveRequest, 3, 500L, null, this);
    }

    public void endLive(String biz, String livePid) {
        EndLiveRequest endLiveRequest = new EndLiveRequest();
        if (LoginManager.getInstance().getLoginType() == 1) {
            this.account = new Account(2, LoginManager.getInstance().getWxLoginId());
        } else {
            this.account = new Account(1, LoginManager.getInstance().getQqId());
        }
        Account currentAccount = this.account;
        if (currentAccount != null) {
            endLiveRequest.account = currentAccount;
        }
        endLiveRequest.biz = biz;
        endLiveRequest.pid = livePid;
        Logger.logInfo("LiveInfoModel", "endLive:request:" + endLiveRequest);
        // Same RetryCenter path as startLive; only biz, livePid and the account go into the
        // request.
        RetryCenter.getInstance().sendRetryRequestWithInterval(endLiveRequest, 3, 500L, null, this);
    }

    /**
     * Reports the stream's width, height and bizId for livePid with a single send.
     */
    public void reportStreamParam(String biz, String livePid, int width, int height, int bizId) {
        ReportStreamParamRequest reportStreamParamRequest = new ReportStreamParamRequest();
        if (LoginManager.getInstance().getLoginType() == 1) {
            this.account = new Account(2, LoginManager.getInstance().getWxLoginId());
        } else {
            this.account = new Account(1, LoginManager.getInstance().getQqId());
        }
        Account currentAccount = this.account;
        if (currentAccount != null) {
            reportStreamParamRequest.account = currentAccount;
        }
        reportStreamParamRequest.biz = biz;
        reportStreamParamRequest.pid = livePid;
        reportStreamParamRequest.width = width;
        reportStreamParamRequest.height = height;
        reportStreamParamRequest.bizId = bizId;
        Logger.logInfo("LiveInfoModel", "reportStreamParam:request=" + reportStreamParamRequest);
        int nextId = RequestIdGenerator.nextId();
        ProtocolManager2.getInstance().send(nextId, reportStreamParamRequest, this);
    }

    @Override // com.tencent.qqlivebroadcast.net.net.JceResultCallback
    public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
        Logger.logInfo("LiveInfoModel", "onProtocoRequestFinish:,requestId=" + requestId + ",errorCode=" + errorCode + ",response=" + response);
        handleResponse(errorCode, response);
    }

    public String getPid() {
        return this.pid;
    }

    private void handleResponse(int errorCode, JceStruct response) {
        synchronized (this) {
            // The whole handling runs under the model lock, which serialises concurrent replies
            // and keeps readers of the identifier fields from seeing a half-updated start result.
            this.networkRequest = -1;
            // A nonzero transport errorCode or a null response goes to the final else. A non-null
            // response of a type not listed below passes this check but triggers neither dispatch
            // nor notification.
            if (errorCode == 0 && response != null) {
                if (response instanceof CreateLiveInfoResponse) {
                    CreateLiveInfoResponse createLiveInfoResponse = (CreateLiveInfoResponse) response;
                    boolean succeeded = true;
                    // On a server error, pid and shareItem keep their previous values.
                    if (createLiveInfoResponse.errCode == 0) {
                        this.pid = createLiveInfoResponse.pid;
                        this.shareItem = createLiveInfoResponse.shareItemBefore;
                    } else {
                        succeeded = false;
                    }
                    // Passes the server errCode, not the transport errorCode, with the success
                    // flag true only when errCode is 0.
                    dispatchLoadFinish(this, createLiveInfoResponse.errCode, succeeded, false);
                    if (createLiveInfoResponse.errCode == 0) {
                        // Success gives listeners type 0 and an empty message; failure gives the
                        // server's errMsgNotifyType and errMsg.
                        notifyCallbacks(0, createLiveInfoResponse.errCode, "CreateLiveInfo", "");
                    } else {
                        notifyCallbacks(createLiveInfoResponse.errMsgNotifyType, createLiveInfoResponse.errCode, "CreateLiveInfo", createLiveInfoResponse.errMsg);
                    }
                } else if (response instanceof ModifyLiveInfoResponse) {
                    ModifyLiveInfoResponse modifyLiveInfoResponse = (ModifyLiveInfoResponse) response;
                    boolean succeeded = true;
                    if (modifyLiveInfoResponse.errCode == 0) {
                        this.pid = modifyLiveInfoResponse.pid;
                        this.shareItem = modifyLiveInfoResponse.shareItemBefore;
                    } else {
                        succeeded = false;
                    }
                    dispatchLoadFinish(this, modifyLiveInfoResponse.errCode, succeeded, false);
                    if (modifyLiveInfoResponse.errCode == 0) {
                        notifyCallbacks(0, modifyLiveInfoResponse.errCode, "ModifyLiveInfo", "");
                    } else {
                        notifyCallbacks(modifyLiveInfoResponse.errMsgNotifyType, modifyLiveInfoResponse.errCode, "ModifyLiveInfo", modifyLiveInfoResponse.errMsg);
                    }
                } else if (response instanceof DelLiveInfoResponse) {
                    DelLiveInfoResponse delLiveInfoResponse = (DelLiveInfoResponse) response;
                    // Delete changes no fields; it only forwards errCode and whether it was 0.
                    dispatchLoadFinish(this, delLiveInfoResponse.errCode, delLiveInfoResponse.errCode == 0, false);
                    if (delLiveInfoResponse.errCode == 0) {
                        notifyCallbacks(0, delLiveInfoResponse.errCode, "DelLiveInfo", "");
                    } else {
                        notifyCallbacks(delLiveInfoResponse.errMsgNotifyType, delLiveInfoResponse.errCode, "DelLiveInfo", delLiveInfoResponse.errMsg);
                    }
                } else if (response instanceof StartLiveResponse) {
                    StartLiveResponse startLiveResponse = (StartLiveResponse) response;
                    if (startLiveResponse.errCode == 0) {
                        Logger.logDebug("LiveInfoModel", "StartLiveResponse, response=" + response);
                        // Stores all five stream identifiers from the reply before notifying, so
                        // listeners reading them see the new live.
                        this.pid = startLiveResponse.pid;
                        this.vid = startLiveResponse.vid;
                        this.chid = startLiveResponse.chid;
                        this.sid = startLiveResponse.sid;
                        this.sConfig = startLiveResponse.sConfig;
                        // Cancels the native push notice registered under the new pid.
                        NativePushManager.cancelNotice(startLiveResponse.pid);
                        dispatchLoadFinish(this, startLiveResponse.errCode, true, false);
                        notifyCallbacks(0, startLiveResponse.errCode, "StartLive", "");
                    } else if (startLiveResponse.errCode == -376) {
                        dispatchLoadFinish(this, startLiveResponse.errCode, false, false);
                        notifyCallbacks(startLiveResponse.errMsgNotifyType, startLiveResponse.errCode, "StartLive", startLiveResponse.errMsg);
                    } else {
                        dispatchLoadFinish(this, startLiveResponse.errCode, false, false);
                        notifyCallbacks(startLiveResponse.errMsgNotifyType, startLiveResponse.errCode, "StartLive", startLiveResponse.errMsg);
                    }
                } else if (response instanceof EndLiveResponse) {
                    EndLiveResponse endLiveResponse = (EndLiveResponse) response;
                    if (endLiveResponse.errCode == 0) {
                        // Only pid and vid are replaced; chid, sid and sConfig keep the values
                        // from the start reply.
                        this.pid = endLiveResponse.pid;
                        this.vid = endLiveResponse.vid;
                        dispatchLoadFinish(this, endLiveResponse.errCode, true, false);
                        notifyCallbacks(0, endLiveResponse.errCode, "EndLive", "");
                    } else {
                        dispatchLoadFinish(this, endLiveResponse.errCode, false, false);
                        // Even on failure, listeners receive type 0 and an empty message, so only
                        // errorCode tells success from failure.
                        notifyCallbacks(0, endLiveResponse.errCode, "EndLive", "");
                    }
                } else if (response instanceof ReportStreamParamResponse) {
                    ReportStreamParamResponse reportStreamParamResponse = (ReportStreamParamResponse) response;
                    if (reportStreamParamResponse.errCode == 0) {
                        dispatchLoadFinish(this, reportStreamParamResponse.errCode, true, false);
                        // The server's errMsg is forwarded in both branches, and type is always 0.
                        notifyCallbacks(0, reportStreamParamResponse.errCode, "ReportStreamParam", reportStreamParamResponse.errMsg);
                    } else {
                        dispatchLoadFinish(this, reportStreamParamResponse.errCode, false, false);
                        notifyCallbacks(0, reportStreamParamResponse.errCode, "ReportStreamParam", reportStreamParamResponse.errMsg);
                    }
                }
            } else {
                // Transport failures from any request are reported to listeners with action
                // "EndLive", type 0 and an empty message. For example, a createLiveInfo that fails
                // with errorCode -2 reaches listeners as (0, -2, "EndLive", "").
                dispatchLoadFinish(this, errorCode, false, false);
                notifyCallbacks(0, errorCode, "EndLive", "");
            }
        }
    }
}
