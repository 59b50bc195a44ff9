/*
 * Holds the logged-in user's profile figures (actor info, fan, watcher and funding counts, fan
 * list) and fills them from a local cache and from a user-info network request. loadCachedInfo
 * queues a CacheLoadTask, which reads the cache and then calls requestUserInfo. The JCE reply
 * arrives in onJceResult, which copies the response fields, reports through dispatchLoadFinish and
 * writes the response back under cacheKey. requestId stops duplicate automatic requests, and
 * fromNetwork decides whether a reply is cached.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.bean.TokenInfo;
import com.tencent.common.util.CacheWriter;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.cache2.CacheFilePaths;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserBasicInfoRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserBasicInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class UserBasicInfoModel extends BaseDataModel implements JceResultCallback {

    /**
     * Passed into the request that requestUserInfo builds; the int constructor overrides the
     * default 1.
     */
    private int requestType = 1;
    private int accountType = 0;
    /**
     * Id of the automatic request in flight, or -1 when none is pending; onJceResult resets it on
     * every reply.
     */
    private int requestId = -1;

	/**
	 * Cache file path, set by both constructors; CacheLoadTask reads it and onJceResult writes to
	 * it.
	 */
	String cacheKey = null;
	
    /**
     * Shared by both request paths; whichever sent last decides whether the next reply is cached.
     */
    private boolean fromNetwork = true;
    //我的信息
    public ActorInfo	actorInfo = new ActorInfo();
    public long fansCount=0;//粉丝数
    public long popularity=0;
    public long watchersCount=0;//在看人数
    public long starsCount=0;
    public long myFunding = 0;
    public long contributionPopularity = 0;
    public long contributionAnchorPopularity = 0;
    public long videoCount=0;
    public long lastPresetTime =0;
    public long lastSubscribeTime =0;//最后一次订阅时间
    public ArrayList<UserInfo> fansList = null;//粉丝列表
    /**
     * Handed to dispatchLoadFinish only when cached data is delivered.
     */
    boolean notifyOnCache = false;
    public UserBasicInfoModel() {
		cacheKey = CacheFilePaths.getUserBasicInfoPath();
	}

	public UserBasicInfoModel(int type) {
        requestType = type;
        cacheKey = CacheFilePaths.getUserBasicInfoPath();
    }
	
	/**
	 * 加载本地缓存
	 */
	public void loadCachedInfo() {
		// Runs on the shared TaskExecutor, so the cache read never blocks the caller; a network
		// request follows automatically.
		TaskExecutor.getInstance().execute(new CacheLoadTask(this));
	}

    /**
     * Sends a request for a caller-given account with caller-given from and extra values. It
     * clears fromNetwork so the reply is not cached. It uses a fresh local id and leaves the
     * requestId field alone, so it neither blocks requestUserInfo nor is blocked by it.
     */
    public void requestInfo(Account account, int from, String extra){
    	fromNetwork = false;
        int requestId = RequestIdGenerator.nextId();
        UserBasicInfoRequest infoRequest = new UserBasicInfoRequest();
        infoRequest.account = account;
        infoRequest.from = from;
        infoRequest.dataKey = extra;
        Logger.logInfo("UserBasicInfoModel","accoundid"+account.id+"mType"+account.type+"form"+from);
        ProtocolManager2.getInstance().send(requestId, infoRequest, this);
    }

    /**
     * While an automatic request is pending, this returns its id instead of sending a second
     * request.
     */
    final int requestUserInfo(){
        if (requestId != -1) {
			return requestId;
		}
    	fromNetwork = true;
        requestId = RequestIdGenerator.nextId();
        TokenInfo userAccount = LoginManager.getInstance().getInnerUserAccount();
        // The account is built from the inner login token, or from an empty string when there is
        // no inner account.
        Account account = new Account(0, userAccount != null ? userAccount.getToken() : "");
        account.type = accountType;
        Logger.logInfo("UserBasicInfoModel","id"+account.id+"mType"+account.type);
        if (!TextUtils.isEmpty(account.id)) {
            UserBasicInfoRequest infoRequest = new UserBasicInfoRequest(account, requestType, " ");
            ProtocolManager2.getInstance().send(requestId, infoRequest, this);
            return requestId;
        }
        // With no account id, nothing is sent and the guard is reset, so a later call can try
        // again; -1 tells the caller that no request went out.
        requestId = -1;
        return -1;
    }

    @Override
    public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
        synchronized (this) {
            // Cleared first, whatever the outcome, so the next requestUserInfo can send again.
            this.requestId = -1;
            if(errorCode == 0 && response != null) {
                UserBasicInfoResponse infoResponse = (UserBasicInfoResponse)response;
                // A transport success still fails if the response's own errCode is nonzero, and
                // that code is the one listeners receive.
                errorCode = infoResponse.errCode;
                if(errorCode == 0 && infoResponse.actorInfo != null) {
                    UserBasicInfoModel.this.actorInfo = infoResponse.actorInfo;
                    UserBasicInfoModel.this.fansCount = infoResponse.fansCount;
                    UserBasicInfoModel.this.popularity = infoResponse.popularity;
                    UserBasicInfoModel.this.watchersCount = infoResponse.watchersCount;
                    UserBasicInfoModel.this.starsCount = infoResponse.starsCount;
                    UserBasicInfoModel.this.myFunding = infoResponse.myFunding;
                    this.contributionPopularity = infoResponse.contributionPopularity;
                    UserBasicInfoModel.this.videoCount = infoResponse.videoCount;
                    this.lastPresetTime = infoResponse.lastPresetTime;
                    this.lastSubscribeTime = infoResponse.lastSubscribeTime;
                    this.fansList = infoResponse.fansList;
                    this.contributionAnchorPopularity = infoResponse.contributionAnchorPopularity;
                    Logger.logInfo("UserBasicInfoModel", "infoResponse" + infoResponse);
                    dispatchLoadFinish(this, 0, true, false);
                    // Only replies to requestUserInfo are written to the cache; replies to
                    // requestInfo update the fields but are not stored.
                    if (fromNetwork){
                    	CacheWriter.writeBytesToFile(ProtocolPackage.jceStructToUTF8Byte(infoResponse), cacheKey);
                    }
                }else {
                    dispatchLoadFinish(this, errorCode, true, false);
                }
            }else{
                Logger.logInfo("UserBasicInfoModel", "errMSG"+errorCode);
                dispatchLoadFinish(this, errorCode, true, false);

            }
            Logger.logInfo("UserBasicInfoModel","errorCode"+errorCode);
        }

    }
}
