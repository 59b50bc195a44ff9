/*
 * Looks up an address from a longitude/latitude pair and keeps the server's result for later
 * reads. Callers use the shared instance, call requestLocate, and wait for the load-finish
 * notification that onJceResult dispatches through BaseDataModel; getResult then returns the
 * stored result. The one result field is shared state, and it is written under the instance lock.
 */
package com.tencent.qqlivebroadcast.component.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.bean.Lbs;
import com.tencent.qqlivebroadcast.component.protocol.bean.Result;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LocateAddrRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LocateAddrResponse;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

public class LocateAddrModel extends BaseDataModel implements JceResultCallback {
   /**
    * Single shared instance created at class load; callers get it through getInstance.
    */
   private static final LocateAddrModel sInstance = new LocateAddrModel();
   /**
    * Stays null until a successful response with a non-null retcode arrives; a later response with
    * a null retcode leaves the previous value in place.
    */
   private Result result = null;

   public Result getResult() {
      return this.result;
   }

   public static LocateAddrModel getInstance() {
      return sInstance;
   }

   /**
    * Longitude goes first, in the same order the Lbs constructor receives it. onJceResult never
    * compares the generated request ID, so it handles every response the same way.
    */
   public void requestLocate(double longitude, double latitude) {
      Lbs location = new Lbs(longitude, latitude);
      LocateAddrRequest request = new LocateAddrRequest();
      request.stLbs = location;
      Logger.logInfo("LocateAddrModel", "LocateAddrModel:request=" + request);
      int requestId = RequestIdGenerator.nextId();
      ProtocolManager2.getInstance().send(requestId, request, this);
   }

   @Override
   public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
      Logger.logInfo("LocateAddrModel", "onProtocoRequestFinish:requestId=" + requestId + ",errorCode=" + errorCode + ",response=" + response);
      synchronized (this) {
         // A transport success with a body is reported as code 0 even when retcode is null and the
         // result is not updated.
         if (errorCode == 0 && response != null) {
            LocateAddrResponse resp = (LocateAddrResponse)response;
            if (resp.retcode != null) {
               this.result = resp.retcode;
            }

            this.dispatchLoadFinish(this, 0, true, false);
         } else {
            this.dispatchLoadFinish(this, errorCode, true, false);
         }
      }

   }
}
