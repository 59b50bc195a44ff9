/*
 * Builds and sends the upload-application requests for a recorded video, plus a batched video-info
 * query, then turns each reply into model state and a load-finish notification. Each request
 * method fills a request struct and sends it, either through RetryCenter for the task-based
 * request or through ProtocolManager2 for the others, with this model as the result callback, and
 * returns the request id. onJceResult recognises each reply by its type and copies the upload
 * server fields or video info into the public fields. It then dispatches either the business error
 * code or the transport error code. All requests on an instance share these fields, which keep
 * their last values until a later reply overwrites them.
 */
package com.tencent.qqlivebroadcast.component.model;

import android.text.TextUtils;
import android.widget.Toast;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ApplyContinueUploadRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ApplyContinueUploadResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ApplyUploadRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ApplyUploadResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ApplyUploadVideoRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ApplyUploadVideoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetVideoInfoRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetVideoInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoApplyUploadReqInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VodApplyUploadRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VodApplyUploadResponse;
import com.tencent.qqlivebroadcast.component.protocol.vvideo.VideoInfoJce;
import com.tencent.qqlivebroadcast.component.reqretry.RetryCallback;
import com.tencent.qqlivebroadcast.component.reqretry.RetryCenter;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.UploadVideoReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApplyUploadModel extends BaseDataModel implements RetryCallback, JceResultCallback {

	/**
	 * newVid, pid, serverIp, serverPort and checkKey are filled from successful replies in
	 * onJceResult; which of them a reply sets depends on its type.
	 */
	public String newVid = null;
	public String pid = null;
	public String serverIp = null;
	public short serverPort = 0;
	public String checkKey = null;
	/**
	 * Starts at 0. A continue-upload success copies the server's value here, and a reply carrying
	 * code -2021 sets it to 1.
	 */
	public int exists = 0;
	/**
	 * Set only from ApplyUploadVideoResponse replies and read through getErrMsg.
	 */
	private String errMsg = "";
	/**
	 * One static Account instance is attached to every LiveInfo this class builds.
	 */
	static Account defaultAccount = new Account();	//使用默认的
	
	/**
	 * Null until the first successful video-info reply creates it; every later batch is merged
	 * into it.
	 */
	public Map<String, VideoInfoJce> videoInfoMap = null;
	
	@Override
	public String toString() {
		return "ApplyUploadModel{" +
				"mNewVid='" + newVid + '\'' +
				", mPid='" + pid + '\'' +
				", mServerIp='" + serverIp + '\'' +
				", mServerPort=" + serverPort +
				", mCheckKey='" + checkKey + '\'' +
				", mIsExists=" + exists +
				", mMapVideoInfo=" + videoInfoMap +
				'}';
	}

	/**
	 * Describes the task's file (hashes, size, current QQ uin) and its live session, whose end
	 * time is serverCreateTime + serverDuration; for example, 1000 + 600 gives 1600. Unlike the
	 * other request methods, this one takes its id from RetryCenter. A usage report for
	 * serverDuration is sent right after the request is queued.
	 */
	public int requestVideoUpload(final UploadTask uploadTask){
		VideoApplyUploadReqInfo applyUploadReqInfo = new VideoApplyUploadReqInfo();
		applyUploadReqInfo.uin = LoginManager.getInstance().getQqUin();
		applyUploadReqInfo.fileSHA = uploadTask.getSha1();
		applyUploadReqInfo.fileMD5 = uploadTask.getMd5();
		applyUploadReqInfo.fileSize = uploadTask.fileSize;
		applyUploadReqInfo.title = uploadTask.title;
		applyUploadReqInfo.cats = "\u539f\u521b";
		applyUploadReqInfo.desc = uploadTask.description;
		applyUploadReqInfo.tags = "";

		LiveInfo liveInfo = new LiveInfo();
		liveInfo.pid = "";
		liveInfo.title = uploadTask.title;
		liveInfo.account = defaultAccount;
		liveInfo.liveBeginTime = uploadTask.serverCreateTime;
		liveInfo.liveEndTime = uploadTask.serverCreateTime+uploadTask.serverDuration;
		liveInfo.createFrom = uploadTask.createFrom;
		liveInfo.topicValue = uploadTask.topicValue;
		liveInfo.topicId = uploadTask.topicId;
		liveInfo.coverPicVertical = uploadTask.coverPicVertical;
		liveInfo.coverPic = uploadTask.serverCoverPic;
		liveInfo.firstType = uploadTask.firstType;
		liveInfo.secondType = uploadTask.secondType;
		liveInfo.firstTypeId = uploadTask.firstTypeId;
		liveInfo.secondTypeId = uploadTask.secondTypeId;
		liveInfo.privateType = uploadTask.privateType;

		int videoSourceType = uploadTask.createFrom;//直播也是采用此流程，videoSourceType填充为createFrom
		ApplyUploadVideoRequest req = new ApplyUploadVideoRequest();
		req.videoApplyReqInfo = applyUploadReqInfo;
		req.liveInfo = liveInfo;
		req.videoSourceType = videoSourceType;
		Logger.logInfo("ApplyUploadModel", "postUploadVideoRequest, request=" + req);
		// The model is passed twice: once as the RetryCallback that logs retries, and once as the
		// JceResultCallback whose onJceResult receives the reply.
		int requestId = RetryCenter.getInstance().sendRetryRequestWithReuseSeq(req, 2, true, this, this);

		new UploadVideoReportObj(uploadTask.serverDuration).report();

		return requestId;
	}

	/**
	 * Takes an id, sends the request, then logs and reports a usage record whose duration is
	 * liveEndTime - liveStartTime. The reply arrives in onJceResult as ApplyUploadResponse.
	 */
	public int requestApplyUpload(long uin, String fileSHA, String fileMD5, long fileSize, String uploadName, String pid, long liveStartTime, long liveEndTime) {
		final int requestId = RequestIdGenerator.nextId();
		ApplyUploadRequest req = new ApplyUploadRequest();

		req.uin = uin;
		req.fileSHA = fileSHA;
		req.fileMD5 = fileMD5;
		req.fileSize = fileSize;
		req.title = uploadName;
		req.cats = "\u539f\u521b";
		req.desc = "";
		req.tags = "";
		req.biz = "fans_live";
		req.pid = pid;
		req.liveStartTime = liveStartTime;
		req.liveEndTime = liveEndTime;


		ProtocolManager2.getInstance().send(requestId, req, this);
		Logger.logInfo("ApplyUploadModel", "postApplyUploadRequest, request=" + req);
		new UploadVideoReportObj(liveEndTime - liveStartTime).report();

		return requestId;
	}

	/**
	 * Same shape as requestApplyUpload, but it carries the existing vid and sends no live times
	 * and no usage report. Its reply, VodApplyUploadResponse, sets no pid.
	 */
	public int requestVodApplyUpload(long uin, String fileSHA, String fileMD5, long fileSize, String uploadName, String pid, String vodId) {
		final int requestId = RequestIdGenerator.nextId();
		VodApplyUploadRequest req = new VodApplyUploadRequest();

		req.uin = uin;
		req.fileSHA = fileSHA;
		req.fileMD5 = fileMD5;
		req.fileSize = fileSize;
		req.title = uploadName;
		req.cats = "\u539f\u521b";
		req.desc = "";
		req.tags = "";
		req.biz = "fans_live";
		req.pid = pid;
		req.vid = vodId;

		ProtocolManager2.getInstance().send(requestId, req, this);
		Logger.logInfo("ApplyUploadModel", "postVodApplyUploadRequest, request=" + req);
		return requestId;
	}


	/**
	 * Sends only uin, hashes, size and vid; its reply sets exists rather than newVid.
	 */
	public int requestContinueUpload(long uin, String fileSHA, String fileMD5, long fileSize, String vid) {
		final int requestId = RequestIdGenerator.nextId();
		ApplyContinueUploadRequest req = new ApplyContinueUploadRequest();

		req.uin = uin;
		req.fileSHA = fileSHA;
		req.fileMD5 = fileMD5;
		req.fileSize = fileSize;
		req.vid = vid;

		ProtocolManager2.getInstance().send(requestId, req, this);
		Logger.logInfo("ApplyUploadModel", "postApplyContinueUploadRequest, request=" + req);
		return requestId;
	}


	/**
	 * Splits vids into requests of at most maxSize ids; for example, 23 vids give batches of 10,
	 * 10 and 3. Each batch has its own id and reply, so onJceResult runs and notifies listeners
	 * once per batch. An empty list sends nothing, and a null list throws on iterator().
	 */
	public void requestVideoInfos(ArrayList<String> vids) {
		Iterator<String> idItr = vids.iterator();
		int maxSize = 10;	//先设置一次最多取10个
		
		ArrayList<String> getVidList = new ArrayList<String>();
		int requestId;

		while (idItr.hasNext()) {
			getVidList.add(idItr.next());
			if (getVidList.size() >= maxSize) {
				requestId = RequestIdGenerator.nextId();
				GetVideoInfoRequest req = new GetVideoInfoRequest();
				req.vids = new ArrayList<String>();
				// Copied into a fresh list because getVidList is cleared and reused for the next
				// batch.
				req.vids.addAll(getVidList);
				
				ProtocolManager2.getInstance().send(requestId, req, this);
				Logger.logDebug("ApplyUploadModel", "postGetVideoInfoRequest, 10 vids, request=" + req);
				
				getVidList.clear();
			}
		}
		// Sends the remainder when the count is not a multiple of maxSize.
		if (getVidList.size() > 0) {
			requestId = RequestIdGenerator.nextId();
			GetVideoInfoRequest req = new GetVideoInfoRequest();
			req.vids = new ArrayList<String>();
			req.vids.addAll(getVidList);
			
			ProtocolManager2.getInstance().send(requestId, req, this);
			Logger.logDebug("ApplyUploadModel", "postGetVideoInfoRequest, last vids, request=" + req);
			getVidList.clear();
		}
	}
	
	@Override
	public void onJceResult(int requestId, int errorCode, JceStruct req, JceStruct rsp) {
		Logger.logDebug("ApplyUploadModel", "onProtocoRequestFinish errorCode:"+errorCode);

		int errCode = 0;	//业务错误码
		if (rsp instanceof ApplyUploadResponse) {
			ApplyUploadResponse response = (ApplyUploadResponse) rsp;
			Logger.logInfo("ApplyUploadModel", "onProtocoRequestFinish, response=" + response);
			if(response.code == 0) {
				newVid = response.vid;
				pid = response.pid;
				serverIp = response.serverIp;
				serverPort = response.serverPort;
				checkKey = response.checkKey;
			} else if(!TextUtils.isEmpty(response.errMsg)){
				NetworkUtils.showToast(response.errMsg, Toast.LENGTH_LONG);
			}
			errCode = response.code;
		} else if (rsp instanceof VodApplyUploadResponse) {
			VodApplyUploadResponse response = (VodApplyUploadResponse) rsp;
			Logger.logInfo("ApplyUploadModel", "onProtocoRequestFinish, response=" + response);
			if(response.code == 0) {
				// This reply type carries no pid, so pid keeps its previous value.
				newVid = response.newVid;
				serverIp = response.serverIp;
				serverPort = response.serverPort;
				checkKey = response.checkKey;
			} else if(!TextUtils.isEmpty(response.errMsg)){
				NetworkUtils.showToast(response.errMsg, Toast.LENGTH_LONG);
			}
			errCode = response.code;
		} else if (rsp instanceof ApplyContinueUploadResponse) {
			ApplyContinueUploadResponse response = (ApplyContinueUploadResponse) rsp;
			Logger.logInfo("ApplyUploadModel", "onProtocoRequestFinish, response=" + response);
			if(response.code == 0) {
				exists = response.exists;
				serverIp = response.serverIp;
				serverPort = response.serverPort;
				checkKey = response.checkKey;
			} else if (response.code == -2021) {
				response.code = 0;	//转为0处理，这样后面直接走newVid（自定义字段），成功的流程
				exists = 1;	//自定义exists字段为1，表示“视频已经存在”
			} else if(!TextUtils.isEmpty(response.errMsg)){
				NetworkUtils.showToast(response.errMsg, Toast.LENGTH_LONG);
			}
			errCode = response.code;
		} else if(rsp instanceof GetVideoInfoResponse) {
			GetVideoInfoResponse response = (GetVideoInfoResponse) rsp;
			Logger.logDebug("ApplyUploadModel", "onProtocoRequestFinish, response=" + response);
			if(response.code == 0) {
				// Batches from requestVideoInfos arrive separately, so the map is created once and
				// each reply's vinfos are merged in; a later entry for the same vid replaces the
				// earlier one.
				if (this.videoInfoMap == null) {
					this.videoInfoMap = new HashMap<String, VideoInfoJce>();
				}
				
				if(response.vinfos != null && !response.vinfos.isEmpty()) {
					this.videoInfoMap.putAll(response.vinfos);
				}
			}
			errCode = response.code;
		} else if(rsp instanceof ApplyUploadVideoResponse) {
			ApplyUploadVideoResponse response = (ApplyUploadVideoResponse) rsp;
			Logger.logInfo("ApplyUploadModel", "onProtocoRequestFinish, ApplyUploadVideoResponse, response=" + response);
			if(response.errCode == 0) {
				newVid = response.vid;
				pid = response.pid;
				// Server address and key come from the nested info; when that is absent, the old
				// values stay.
				if (response.videoApplyRspInfo != null) {
					serverIp = response.videoApplyRspInfo.serverIp;
					serverPort = response.videoApplyRspInfo.serverPort;
					checkKey = response.videoApplyRspInfo.checkKey;
				}
			} else if (response.errCode == -2021) {	//视频已经存在，转为0处理，这样后面直接走newVid（自定义字段）的流程。
				response.errCode = 0;	//转为0处理，这样后面直接走newVid（自定义字段），成功的流程
				exists = 1;	//自定义exists字段为1，表示“视频已经存在”
			} else if (response.errCode == -376) {
				errMsg = response.errMsg;
			}
			errCode = response.errCode;
			// Every reply of this type overwrites errMsg, successful or not, so getErrMsg reflects
			// the most recent one.
			errMsg = response.errMsg;
		}

		//如果逻辑层返回错误，则将错误返回给业务层，业务成功流程继续，且返回0，表示模块请求成功；否则按照协议框架异步请求回调（异常情况）
		if (errCode != 0) {
			// A business failure takes precedence: transport 0 with business -5 dispatches -5.
			// When the business code is 0, the transport code is dispatched as is.
			dispatchLoadFinish(this, errCode, true, false);
		} else {
			dispatchLoadFinish(this, errorCode, true, false);
		}
	}

	/**
	 * Empty until an ApplyUploadVideoResponse arrives; no other reply type changes it.
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * The three RetryCallback methods only log; results reach listeners through onJceResult.
	 */
	@Override
	public void onRetry(JceStruct req, int curTimes) {
		Logger.logInfo("ApplyUploadModel", "onTrying, curTimes=" + curTimes + ", request=" + req);
	}

	@Override
	public void onResponse(int errCode, JceStruct req, JceStruct rsp) {
		Logger.logInfo("ApplyUploadModel", "onFinished, errCode=" + errCode + ", request=" + req +", response=" + rsp);
	}

	@Override
	public void onFailure(int errCode, String errMsg, int times, JceStruct req) {
		Logger.logInfo("ApplyUploadModel", "onFailed, errCode=" + errCode + ", msg=" + errMsg + ", retryTimes=" + times + ", request=" + req);
	}
}
