/*
 * Updates the user's nickname and/or avatar URL on the server. The two send methods build the same
 * field list and differ only in the emModifyFlag they set. The reply lands in onJceResult, which
 * stores the server's code, message, flag and notification card in public fields and then notifies
 * listeners.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ErrMsgNotifyCard;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ModifyField;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserBasicInfoWriteRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserBasicInfoWriteResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;

public class ModifyUserBasicInfoModel extends BaseDataModel implements JceResultCallback {
	public int errCode = 0;
	public String errMsg = "";
	/**
	 * Flag echoed by the last response. It is 1 until a response arrives.
	 */
	public int modifyFlag = 1;
	/**
	 * Static and not final, so each send uses whatever value these fields hold at that moment.
	 */
	public static int MODIFY_FLAG_ONE = 1;
	public static int MODIFY_FLAG_TWO = 2;
	public int errMsgNotifyType = 0;
	public ErrMsgNotifyCard msgNotifyCard = null;
	 
	   
	@Override
	public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) 
	{
		synchronized (this) 
		{
			// On transport success, listeners get 0 even when the server's errCode is nonzero, so
			// callers check the errCode and errMsg fields. The cast expects a
			// UserBasicInfoWriteResponse. On transport failure, the fields keep their previous
			// values and the transport code is passed on.
			if( (errorCode == 0) && (response != null) )
			{
				UserBasicInfoWriteResponse infoResponse = (UserBasicInfoWriteResponse)response;
				Logger.logInfo("ModifyUserBasicInfoModel", "infoResponse"+infoResponse);
				errCode = infoResponse.errCode;
				errMsg = infoResponse.errMsg;
			    modifyFlag = infoResponse.emModifyFlag;
			    msgNotifyCard = infoResponse.msgNotifyCard;
			    errMsgNotifyType = infoResponse.errMsgNotifyType;
				dispatchLoadFinish(this, 0, true, false);
			}
			else
			{
				Logger.logInfo("ModifyUserBasicInfoModel", "errMSG"+errorCode);
				dispatchLoadFinish(this, errorCode, true, false);	
			}
			Logger.logInfo("ModifyUserBasicInfoModel", "errorCode"+errorCode);
		}
		
	}
	
	/**
	 * Empty strings are skipped, so a nickname alone sends a one-entry list, and two empty strings
	 * still send a request with an empty list. The nickname goes under field id 1 and the avatar
	 * URL under 2. Sent with MODIFY_FLAG_TWO.
	 */
	public void modifyUserInfo(String strNickName,String strAvatarUrl)
	{
		ArrayList<ModifyField> vecModify = new ArrayList<ModifyField>();
		if (!CommonUtils.isStringEmpty(strNickName)) {
			vecModify.add(new ModifyField(1,strNickName));
		}
		if (!CommonUtils.isStringEmpty(strAvatarUrl)) {
			vecModify.add(new ModifyField(2,strAvatarUrl));
		}
		UserBasicInfoWriteRequest request = new UserBasicInfoWriteRequest();
		request.vecModifyField = vecModify;
		request.emModifyFlag = MODIFY_FLAG_TWO;
		int iRetNum = RequestIdGenerator.nextId();
		Logger.logInfo("ModifyUserBasicInfoModel", "nickName" + strNickName + "imgUrl" + strAvatarUrl);
		
		ProtocolManager2.getInstance().send(iRetNum, request, this);
	}
	
	/**
	 * Identical to modifyUserInfo except that it sends MODIFY_FLAG_ONE.
	 */
	public void modifyUserInfoFlagOne(String strNickName,String strAvatarUrl)
	{
		ArrayList<ModifyField> vecModify = new ArrayList<ModifyField>();
		if (!CommonUtils.isStringEmpty(strNickName)) 
		{
			vecModify.add(new ModifyField(1,strNickName));
		}
		if (!CommonUtils.isStringEmpty(strAvatarUrl)) 
		{
			vecModify.add(new ModifyField(2,strAvatarUrl));
		}
		UserBasicInfoWriteRequest request = new UserBasicInfoWriteRequest();
		request.vecModifyField = vecModify;
		request.emModifyFlag = MODIFY_FLAG_ONE;
		int iRetNum = RequestIdGenerator.nextId();
		Logger.logInfo("ModifyUserBasicInfoModel", "nickName" + strNickName + "imgUrl" + strAvatarUrl);
		
		ProtocolManager2.getInstance().send(iRetNum, request, this);
	}

}
