/*
 * Keeps the logged-in user's paged list of VidInfo on top of PagedDataModel2. refresh runs
 * VidListRefreshTask on TaskExecutor, which shows current or cached items before calling
 * refreshFromNetwork. The send overrides build MyVidInfoRequest objects, and the parse overrides
 * and onDataLoaded read each MyVidInfoResponse. Each shown page triggers a prefetch of the next
 * page into pendingItems. Login callbacks refresh on login and clear the list and cache on logout.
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
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MyVidInfoRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MyVidInfoResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VidInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;

public class UserHomeVidListModel extends PagedDataModel2<VidInfo> implements LoginStateListener {
   /**
    * Shared instance created at class load; its constructor registers it for login events.
    */
   private static final UserHomeVidListModel sInstance = new UserHomeVidListModel();
   /**
    * False by default, which turns off both the cache read in VidListRefreshTask and the cache
    * write after a refresh.
    */
   boolean cacheEnabled = false;
   String cachePath = null;
   /**
    * Copied from the response only on refresh; next-page responses leave it unchanged.
    */
   private int totalCount = 0;

   public UserHomeVidListModel() {
      this.cachePath = CacheFilePaths.getUserHomeVidListPath();
      LoginManager.getInstance().addLoginStateListener(this);
   }

   public static UserHomeVidListModel getInstance() {
      return sInstance;
   }

   public int getTotalCount() {
      return this.totalCount;
   }

   /**
    * VidListRefreshTask may dispatch existing or cached items before the network refresh is sent.
    */
   public void refresh() {
      TaskExecutor.getInstance().execute(new VidListRefreshTask(this));
   }

   @Override
   protected int sendRefreshRequest() {
      MyVidInfoRequest request = new MyVidInfoRequest();
      TokenInfo tokenInfo = LoginManager.getInstance().getInnerUserAccount();
      // Stored on the model with account type 0; without a token the token string is empty rather
      // than null.
      this.account = new Account(0, tokenInfo != null ? tokenInfo.getToken() : "");
      int requestId = RequestIdGenerator.nextId();
      Logger.logInfo("UserHomeVidListModel", "sendRefreshDataRequest:request=" + request);
      ProtocolManager2.getInstance().send(requestId, request, this);
      return requestId;
   }

   @Override
   protected int sendNextPageRequest() {
      MyVidInfoRequest request = new MyVidInfoRequest();
      // pageKey2 holds the last page context, from a response or restored from cache, so the
      // server returns the following page.
      request.pageContext = this.pageKey2;
      int requestId = RequestIdGenerator.nextId();
      ProtocolManager2.getInstance().send(requestId, request, this);
      return requestId;
   }

   @Override
   protected int getErrCode(JceStruct data) {
      int ret;
      // -862 means no response arrived. Otherwise the result is errCode, which is 0 even when
      // vidList is null.
      if (data == null) {
         ret = -862;
      } else {
         MyVidInfoResponse response = (MyVidInfoResponse)data;
         int errCode = response.errCode;
         if (errCode == 0 && response.vidList != null) {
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
         ret = "";
      } else {
         MyVidInfoResponse resp = (MyVidInfoResponse)response;
         Logger.logInfo("UserHomeVidListModel", "getPageContextFromResponse:response=" + resp);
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
         ret = ((MyVidInfoResponse)response).hasNext;
      }

      return ret;
   }

   @Override
   protected ArrayList<VidInfo> parseItems(JceStruct response, boolean refresh) {
      ArrayList<VidInfo> ret;
      if (response == null) {
         ret = null;
      } else {
         ret = ((MyVidInfoResponse)response).vidList;
      }

      return ret;
   }

   @Override
   protected void onDataLoaded(JceStruct response, boolean refresh, int errCode) {
      if (response != null) {
         MyVidInfoResponse communityResponse = (MyVidInfoResponse)response;
         ArrayList<VidInfo> list = this.parseItems(response, refresh);
         // A missing list dispatches the errCode passed in rather than a separate code, and
         // hasMore stays unchanged.
         if (list == null) {
            this.dispatchLoadFinish(this, errCode, refresh, this.hasMore);
         } else {
            if (refresh) {
               this.items.clear();
               this.pendingItems.clear();
               this.totalCount = communityResponse.totalCount;
               if (list != null && !list.isEmpty()) {
                  this.items.addAll(list);
                  this.requestNextPage();
                  this.isBackgroundRequest = true;
               } else {
                  this.bgHasMore = false;
                  // An empty page takes hasMore from the server's hasNext, while background
                  // loading is stopped. For example, an empty first page with hasNext true still
                  // reports hasMore true.
                  this.hasMore = communityResponse.hasNext;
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
               // another prefetch.
               this.items.addAll(list);
               if (list != null && !list.isEmpty()) {
                  this.requestNextPage();
                  this.isBackgroundRequest = true;
               } else {
                  this.hasMore = communityResponse.hasNext;
               }

               this.dispatchLoadFinish(this, errCode, refresh, this.hasMore);
            }

            Logger.logInfo("UserHomeVidListModel", "VidListSize" + list.size() + "hasNext:" + communityResponse.hasNext + " pageContext: " + communityResponse.pageContext + "totalCount" + communityResponse.totalCount);
            // Only non-empty refresh responses are cached, so the refresh task's non-empty check
            // can use what this path writes.
            if (refresh && this.cacheEnabled) {
               MyVidInfoResponse rsp = (MyVidInfoResponse)response;
               if (rsp != null && rsp.vidList != null && !rsp.vidList.isEmpty()) {
                  byte[] data = ProtocolPackage.jceStructToUTF8Byte(rsp);
                  CacheWriter.writeBytesToFile(data, this.cachePath);
               }
            }
         }

      }
   }

   @Override
   public void onLoginFinish(int errCode, String errMsg) {
      // Any login callback, successful or not, triggers a network refresh.
      this.refreshRequestId = this.refreshFromNetwork();
   }

   @Override
   public void onLoginCancel(int loginType) {
   }

   @Override
   public void onLogoutFinish(int errCode, String errMsg) {
      Log.i("UserHomeVidListModel", "onQQLogoutFinish errCode:" + errCode + " errMsg:" + errMsg);
      // Nothing is dispatched. The cache file is overwritten with an empty serialized response,
      // which the refresh task's non-empty check then skips.
      this.items.clear();
      this.pendingItems.clear();
      byte[] data = ProtocolPackage.jceStructToUTF8Byte(new MyVidInfoResponse());
      CacheWriter.writeBytesToFile(data, this.cachePath);
   }

   @Override
   public void onLoginAuthFinish(int errCode, String errMsg) {
   }
}
