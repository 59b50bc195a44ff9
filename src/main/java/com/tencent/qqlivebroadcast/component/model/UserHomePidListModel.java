/*
 * Keeps the logged-in user's paged list of PidInfo on top of PagedDataModel2. refresh hands
 * UserHomePidListRefreshTask to TaskExecutor; the task first shows current or cached items and
 * then calls refreshFromNetwork. The send overrides build MyPidInfoRequest objects, and the parse
 * overrides and onDataLoaded read each MyPidInfoResponse. After each shown page, the next page is
 * prefetched into pendingItems. Login callbacks reload the list on login and clear the list and
 * the cache file on logout.
 */
package com.tencent.qqlivebroadcast.component.model;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.LoginStateListener;
import com.tencent.common.account.bean.TokenInfo;
import com.tencent.common.util.CacheWriter;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.cache2.CacheFilePaths;
import com.tencent.qqlivebroadcast.component.model.pagination.PagedDataModel2;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MyPidInfoRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MyPidInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class UserHomePidListModel extends PagedDataModel2<PidInfo> implements LoginStateListener {
   /**
    * Shared instance created at class load; because of the constructor, creating it also registers
    * it as a login listener.
    */
   private static final UserHomePidListModel sInstance = new UserHomePidListModel();
   /**
    * False by default, so the refresh task's cache read and onDataLoaded's cache write are both
    * skipped unless it is set; it is package-private so the refresh task can read it.
    */
   boolean cacheEnabled = false;
   String cachePath = null;
   /**
    * Updated only from refresh responses, so next-page responses never change it.
    */
   private int totalCount = 0;

   public UserHomePidListModel() {
      this.cachePath = CacheFilePaths.getUserHomePidListPath();
      // Every instance registers here, including any built through the public constructor, so each
      // one receives login and logout events.
      LoginManager.getInstance().addLoginStateListener(this);
   }

   public int getTotalCount() {
      return this.totalCount;
   }

   public static UserHomePidListModel getInstance() {
      return sInstance;
   }

   /**
    * The task may dispatch existing or cached items before the network refresh is even sent.
    */
   public void refresh() {
      TaskExecutor.getInstance().execute(new UserHomePidListRefreshTask(this));
   }

   @Override
   protected int sendRefreshRequest() {
      MyPidInfoRequest request = new MyPidInfoRequest();
      TokenInfo tokenInfo = LoginManager.getInstance().getInnerUserAccount();
      // Kept on the model as this.account with type 0; a missing token gives an empty string
      // rather than null.
      this.account = new Account(0, tokenInfo != null ? tokenInfo.getToken() : "");
      int requestId = RequestIdGenerator.nextId();
      Logger.logInfo("UserHomePidListModel", "sendRefreshDataRequest:,id:" + this.account.id);
      Logger.logInfo("UserHomePidListModel", "sendRefreshDataRequest:,request:" + request);
      ProtocolManager2.getInstance().send(requestId, request, this);
      return requestId;
   }

   @Override
   protected int sendNextPageRequest() {
      MyPidInfoRequest request = new MyPidInfoRequest();
      // pageKey2 carries the page context from the last response, or from the cache restored by
      // the refresh task, so the server continues after the last page held.
      request.pageContext = this.pageKey2;
      int requestId = RequestIdGenerator.nextId();
      ProtocolManager2.getInstance().send(requestId, request, this);
      return requestId;
   }

   @Override
   protected int getErrCode(JceStruct data) {
      int ret;
      // -862 marks a missing response. For a non-null response the result equals response.errCode:
      // errCode 0 with a null pidList still gives 0, and onDataLoaded then catches the null list
      // with -865.
      if (data == null) {
         ret = -862;
      } else {
         MyPidInfoResponse response = (MyPidInfoResponse)data;
         Logger.logInfo("UserHomePidListModel", "ERROR" + response.errCode);
         int errCode = response.errCode;
         if (errCode == 0 && response.pidList != null) {
            ret = 0;
         } else {
            ret = errCode;
         }
      }

      return ret;
   }

   @Override
   protected String parsePageKey(JceStruct response) {
      String ret;
      if (response == null) {
         // An empty page key stands in when no response is available.
         ret = "";
      } else {
         MyPidInfoResponse resp = (MyPidInfoResponse)response;
         Logger.logInfo("UserHomePidListModel", "getPageContextFromResponse:,response=" + resp);
         ret = resp.pageContext;
      }

      return ret;
   }

   @Override
   protected boolean parseHasMore(JceStruct response) {
      boolean ret;
      if (response == null) {
         ret = false;
      } else {
         ret = ((MyPidInfoResponse)response).hasNext;
      }

      return ret;
   }

   @Override
   protected ArrayList<PidInfo> parseItems(JceStruct response, boolean refresh) {
      ArrayList<PidInfo> ret;
      if (response == null) {
         ret = null;
      } else {
         ret = ((MyPidInfoResponse)response).pidList;
      }

      return ret;
   }

   @Override
   protected void onDataLoaded(JceStruct response, boolean refresh, int errCode) {
      // A null response dispatches nothing. A null list reports -865. A refresh replaces items and
      // pendingItems, and a non-empty first page immediately starts a prefetch of the next page.
      if (response != null) {
         ArrayList<PidInfo> list = this.parseItems(response, refresh);
         MyPidInfoResponse communityResponse = (MyPidInfoResponse)response;
         if (list == null) {
            this.dispatchLoadFinish(this, -865, refresh, this.hasMore);
         } else {
            if (refresh) {
               this.items.clear();
               this.pendingItems.clear();
               this.totalCount = communityResponse.totalCount;
               if (list != null && !list.isEmpty()) {
                  this.items.addAll(list);
                  // The flag marks the following response as a prefetch, so onDataLoaded buffers
                  // it in pendingItems without notifying listeners.
                  this.requestNextPage();
                  this.isBackgroundRequest = true;
               } else {
                  // An empty first page ends paging for both the foreground and the background
                  // state, whatever hasNext the server sent.
                  this.bgHasMore = false;
                  this.hasMore = false;
               }

               this.dispatchLoadFinish(this, errCode, refresh, this.hasMore);
            } else if (this.isBackgroundRequest) {
               this.pendingItems.addAll(list);
               if (list == null || list.isEmpty()) {
                  this.bgHasMore = false;
               }

               this.isBackgroundRequest = false;
            } else {
               // Foreground next page: it is appended and shown, and a non-empty page starts
               // another prefetch while an empty one sets hasMore false.
               this.items.addAll(list);
               if (list != null && !list.isEmpty()) {
                  this.requestNextPage();
                  this.isBackgroundRequest = true;
               } else {
                  this.hasMore = false;
               }

               this.dispatchLoadFinish(this, errCode, refresh, this.hasMore);
            }

            Logger.logInfo("UserHomePidListModel", "PidListSize" + list.size() + "HASNETXT:" + communityResponse.hasNext + " PAGE: " + communityResponse.pageContext + "totalCount" + this.totalCount);
            // Only refresh responses with a non-empty list are written, so the refresh task's
            // non-empty check can use what this path writes as a first page.
            if (refresh && this.cacheEnabled) {
               MyPidInfoResponse rsp = (MyPidInfoResponse)response;
               if (rsp != null && rsp.pidList != null && !rsp.pidList.isEmpty()) {
                  byte[] data = ProtocolPackage.jceStructToUTF8Byte(rsp);
                  CacheWriter.writeBytesToFile(data, this.cachePath);
               }
            }
         }

      }
   }

   @Override
   public void onLogoutFinish(int errCode, String msg) {
      Log.i("UserHomePidListModel", "onQQLogoutFinish errCode:" + errCode + " errMsg:" + msg);
      // No listener is notified here. The cache is overwritten with an empty serialized response,
      // which the refresh task's non-empty check then skips.
      this.items.clear();
      this.pendingItems.clear();
      byte[] data = ProtocolPackage.jceStructToUTF8Byte(new MyPidInfoResponse());
      CacheWriter.writeBytesToFile(data, this.cachePath);
   }

   @Override
   public void onLoginFinish(int errCode, String msg) {
      // The errCode is not checked, so every login callback starts a network refresh, including
      // one that reports an error.
      this.refreshRequestId = this.refreshFromNetwork();
   }

   @Override
   public void onLoginCancel(int loginType) {
   }

   @Override
   public void onLoginAuthFinish(int errCode, String msg) {
   }
}
