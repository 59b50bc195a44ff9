/*
 * Sends a ValidateAccountRequest for an account and keeps the account settings returned by the
 * server. The three sending methods differ in where the account comes from and in the configFlag
 * they set (2, 3 or 1). onJceResult copies the response's flags, level and messages into fields,
 * persists the status and level through LoginSpConfig, and dispatches a load-finish code; the
 * getters then expose those fields. Error 1015005 triggers one automatic resend, and the gift flag
 * is reported after every response.
 */
package com.tencent.qqlivebroadcast.component.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginSpConfig;
import com.tencent.qqlivebroadcast.business.recorder.reporter.RecorderReportWrapper;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.QQliveStatus;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ValidateAccountRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ValidateAccountResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

public class ValidateAccountModel extends BaseDataModel implements JceResultCallback {
   private boolean giftShow;
   private boolean gift;
   private boolean fansListShow;
   private boolean incomeListShow;
   private boolean renqiShow;
   /**
    * Reset to -1 whenever a response arrives.
    */
   private int requestId = -1;
   /**
    * True only when the latest successful response had errCode 0 and userLevel 2; it is cleared at
    * the start of every response.
    */
   private volatile boolean hasVipLevel = false;
   /**
    * Holds -2 until the first successful response; after that it holds the server's errCode, not
    * the transport code.
    */
   private int errorCode = -2;
   private String defaultCoverPic = "";
   private String defaultCoverPicVertical = "";
   private int bizType = 0;
   private QQliveStatus qqliveStatus = null;
   /**
    * Defaults to 3 until a successful response overwrites it.
    */
   private volatile int userLevel = 3;
   private int authenticationStat = 0;
   private String errMsg = "";
   private int errMsgNotifyType = 0;
   public String config = "";
   /**
    * Guard for error 1015005: it allows one automatic resend and is set true again by a success or
    * by a dispatched 1015005 failure.
    */
   private boolean allowRetry = true;
   /**
    * The account echoed back by the server, which is separate from this.account holding what was
    * sent; it is null before the first successful response.
    */
   private Account validatedAccount = null;

   public int getUserLevel() {
      return this.userLevel;
   }

   public int getAuthenticationStat() {
      return this.authenticationStat;
   }

   public String getConfig() {
      return this.config;
   }

   public boolean isGiftShow() {
      return this.giftShow;
   }

   public boolean isGift() {
      return this.gift;
   }

   public boolean isFansListShow() {
      return this.fansListShow;
   }

   public boolean isIncomeListShow() {
      return this.incomeListShow;
   }

   public boolean isRenqiShow() {
      return this.renqiShow;
   }

   public boolean hasVipLevel() {
      return this.hasVipLevel;
   }

   public int getBizType() {
      return this.bizType;
   }

   public String getErrMsg() {
      return this.errMsg;
   }

   public int getErrMsgNotifyType() {
      return this.errMsgNotifyType;
   }

   public void requestConfigDelivery() {
      ValidateAccountRequest request = new ValidateAccountRequest();
      // Login type 1 sends getWxLoginId with account type 2; any other login type sends getQqId
      // with account type 1.
      if (LoginManager.getInstance().getLoginType() == 1) {
         this.account = new Account(2, LoginManager.getInstance().getWxLoginId());
      } else {
         this.account = new Account(1, LoginManager.getInstance().getQqId());
      }

      if (this.account != null) {
         request.account = this.account;
      }

      request.configFlag = 2;
      Logger.logInfo("ValidateAccountModel", "getConfigDelivery:request=" + request);
      int requestId = RequestIdGenerator.nextId();
      ProtocolManager2.getInstance().send(requestId, request, this);
   }

   /**
    * Returns false and sends nothing for a null account; otherwise it records the account as
    * this.account and sends with configFlag 3.
    */
   public boolean sendAuthenticationRequest(Account account) {
      boolean ret;
      if (account == null) {
         ret = false;
      } else {
         ValidateAccountRequest request = new ValidateAccountRequest();
         this.account = account;
         request.account = this.account;
         request.configFlag = 3;
         Logger.logInfo("ValidateAccountModel", "sendAccountAuthenticationRequest,request:" + request);
         int requestId = RequestIdGenerator.nextId();
         ProtocolManager2.getInstance().send(requestId, request, this);
         ret = true;
      }

      return ret;
   }

   /**
    * Same as sendAuthenticationRequest but with configFlag 1; the 1015005 retry calls this method.
    */
   public boolean sendValidationRequest(Account account) {
      boolean ret;
      if (account == null) {
         ret = false;
      } else {
         ValidateAccountRequest request = new ValidateAccountRequest();
         this.account = account;
         request.account = this.account;
         request.configFlag = 1;
         Logger.logInfo("ValidateAccountModel", "sendAccountAuthenticationRequest,request:" + request);
         int requestId = RequestIdGenerator.nextId();
         ProtocolManager2.getInstance().send(requestId, request, this);
         ret = true;
      }

      return ret;
   }

   public int getErrorCode() {
      return this.errorCode;
   }

   public Account getAccount() {
      return this.validatedAccount;
   }

   @Override
   public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
      Logger.logInfo("ValidateAccountModel", "onProtocoRequestFinish:requestId=" + requestId + ",errorCode=" + errorCode + ",response=" + response);
      synchronized (this) {
         // Reset before branching, so every failure path also leaves hasVipLevel false.
         this.requestId = -1;
         this.hasVipLevel = false;
         if (errorCode == 0 && response != null && response instanceof ValidateAccountResponse) {
            ValidateAccountResponse resp = (ValidateAccountResponse)response;
            Logger.logInfo("ValidateAccountModel", "ValidateAccountResponse = " + resp);
            this.validatedAccount = resp.account;
            // For example, errCode 0 with userLevel 2 sets hasVipLevel; errCode 5 with userLevel 2
            // leaves it false, although userLevel is still stored as 2.
            if (resp.errCode == 0 && resp.userLevel == 2L) {
               this.hasVipLevel = true;
            }

            this.errorCode = resp.errCode;
            this.config = resp.sConfig;
            // Each server flag counts as true only when it equals exactly 1.
            this.giftShow = resp.giftShowFlag == 1L;
            this.gift = resp.giftFlag == 1L;
            this.fansListShow = resp.fansListShowFlag == 1L;
            this.incomeListShow = resp.incomeListShowFlag == 1L;
            this.renqiShow = resp.renqiShowFlag == 1L;
            this.bizType = (int)resp.bizType;
            this.defaultCoverPic = resp.OBSOLETE_sDefCoverPic;
            this.defaultCoverPicVertical = resp.OBSOLETE_sDefCoverPicVertical;
            this.qqliveStatus = resp.qqliveStatus;
            this.userLevel = (int)resp.userLevel;
            this.authenticationStat = (int)resp.authenticationStat;
            this.errMsg = resp.errMsg;
            this.errMsgNotifyType = (int)resp.errMsgNotifyType;
            // Stores the server's errCode, not the transport code, along with the authentication
            // state and level.
            LoginSpConfig.getInstance().setUserLiveAuthStatus(this.getErrorCode());
            LoginSpConfig.getInstance().setAuthenticationStat(this.authenticationStat);
            LoginSpConfig.getInstance().setUserLiveAuthLevel(this.userLevel);
            this.allowRetry = true;
            // Dispatches 0 even when resp.errCode is non-zero; listeners must read getErrorCode
            // for the server's verdict.
            this.dispatchLoadFinish(this, 0, true, false);
         } else if (errorCode == 0) {
            // The transport succeeded but the body was missing or of another type, which is
            // reported as -1.
            this.dispatchLoadFinish(this, -1, true, false);
         } else if (errorCode == 1015005) {
            // retry the validation once for this error code
            if (this.allowRetry && this.account != null) {
               // Resends with the last account sent, and allowRetry is cleared only after the
               // send. A second 1015005 therefore dispatches the error and sets allowRetry back to
               // true.
               this.sendValidationRequest(this.account);
               this.allowRetry = false;
            } else {
               this.dispatchLoadFinish(this, errorCode, true, false);
               this.allowRetry = true;
            }
         } else {
            this.dispatchLoadFinish(this, errorCode, true, false);
         }
      }

      // Runs outside the lock after every response; on failures it reports the gift value kept
      // from the last success, or false if none has arrived.
      RecorderReportWrapper.reportServerGiftSwitch(this.gift);
   }
}
