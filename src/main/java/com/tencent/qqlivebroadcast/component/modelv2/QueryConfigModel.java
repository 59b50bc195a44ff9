/*
 * Asks the server for app configuration and stores the returned origin, personal and dynamic
 * configs on the model. The request carries the device brand and model, the mobile network
 * generation, the SDK level and the screen size. It goes through RetryCenter. onJceResult records
 * the outcome under the model's lock and notifies load listeners, except for one transport error
 * code that gets no callback.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.os.Build;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.AppInfo2;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PersonalConfig;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.QueryConfigRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.QueryConfigResponse;
import com.tencent.qqlivebroadcast.component.reqretry.RetryCenter;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;

import java.util.Map;

public class QueryConfigModel extends BaseDataModel implements JceResultCallback {
    public String originConfig;
    public PersonalConfig personalConfig;
    Map<String, String> dynamicConfig;
    /**
     * Reset to -1 whenever a result arrives.
     */
    private int requestId = -1;
    /**
     * The server errCode from the last QueryConfigResponse. It is set on success too, so listeners
     * told 0 may still find a nonzero value here.
     */
    public int resultCode;

    public QueryConfigModel() {
    }

    public void queryConfig() {
        QueryConfigRequest request = new QueryConfigRequest();
        // Brand and model are joined by a bar, so brand "X" with model "Y" gives "X|Y".
        request.model = Build.BRAND + "|" + Build.MODEL;
        request.net_type = NetworkUtil.getMobileNetworkGeneration(BroadcastApplication.getAppContext());
        request.os_ver = String.valueOf(Build.VERSION.SDK_INT);
        request.height = AppInfo2.screenHeight;
        request.width = AppInfo2.screenWidth;
        Logger.logInfo("QueryConfigModel", "queryConfig:request=" + request);
        // The 10 and true are passed unchanged to RetryCenter's reuse-seq sender, with this model
        // as the callback.
        RetryCenter.getInstance().sendRetryRequestWithReuseSeq(request, 10, true, null, this);
    }

    @Override // com.tencent.qqlivebroadcast.net.net.JceResultCallback
    public void onJceResult(int requestId, int errorCode, JceStruct sentObj, JceStruct recvedObj) {
        Logger.logInfo("QueryConfigModel", "onProtocoRequestFinish:requestId=" + requestId + ",errorCode=" + errorCode + ",response=" + recvedObj);
        synchronized (this) {
            this.requestId = -1;
            // Success needs a zero transport code and a QueryConfigResponse. The instanceof check
            // already rules out null.
            if (errorCode == 0 && recvedObj != null && (recvedObj instanceof QueryConfigResponse)) {
                QueryConfigResponse response = (QueryConfigResponse) recvedObj;
                Logger.logInfo("QueryConfigModel", "QueryConfigResponse = " + response);
                this.originConfig = response.oconfig;
                this.personalConfig = response.pconfig;
                this.dynamicConfig = response.dconfig;
                this.resultCode = response.errCode;
                // Reports 0 even when response.errCode is nonzero, so callers must read resultCode
                // for the server's outcome.
                dispatchLoadFinish(this, 0, true, false);
            } else {
                // On failure the three configs keep their previous values. Only resultCode is
                // updated, and only when a QueryConfigResponse came back.
                if (recvedObj != null && (recvedObj instanceof QueryConfigResponse)) {
                    this.resultCode = ((QueryConfigResponse) recvedObj).errCode;
                }
                if (errorCode == 0) {
                    // A zero transport code without a usable response is reported as -1.
                    dispatchLoadFinish(this, -1, true, false);
                } else if (errorCode != 1015005) {
                    dispatchLoadFinish(this, errorCode, true, false);
                }
            }
        }
    }
}
