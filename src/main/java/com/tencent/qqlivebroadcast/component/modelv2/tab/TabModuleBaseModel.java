/*
 * Loads a list of tab modules, one request at a time. refresh replays any cached modules to
 * listeners and calls sendRequest, which sends the subclass's buildRequest through
 * ProtocolManager2 only when no request is pending. onJceResult clears the pending serial and, on
 * success, fills moduleList from a RankTabResponse or NavOperatePageResponse. These steps run
 * under the object's own lock.
 */
package com.tencent.qqlivebroadcast.component.modelv2.tab;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveTabModuleInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.NavOperatePageResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RankTabResponse;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.util.CommonUtils;

import java.util.ArrayList;

public abstract class TabModuleBaseModel extends BaseDataModel implements JceResultCallback {
    protected String dataKey = "";
    protected String channel = "";

    /**
     * -1 means no request is in flight; any other value is the serial of the pending one, so
     * further sendRequest calls do nothing until its reply arrives.
     */
    private int requestSerial = -1;

    public TabModuleBaseModel(String channel, String dataKey) {
        // A null channel or key becomes an empty string before subclasses pass it into their
        // request.
        this.channel = channel != null? channel : "";
        this.dataKey = dataKey != null? dataKey : "";
    }

    public ArrayList<LiveTabModuleInfo> moduleList = new ArrayList<LiveTabModuleInfo>();

    public void refresh() {
        synchronized (this) {
            if (!CommonUtils.isCollectionEmpty(moduleList)) {
                dispatchLoadFinish(this, 0, true, false);
            }
            sendRequest();
        }
    }

    public void sendRequest() {
        synchronized (this) {
            if (requestSerial == -1) {
                requestSerial = RequestIdGenerator.nextId();
                ProtocolManager2.getInstance().send(requestSerial,
                        buildRequest(), this);
            }
        }
    }

    protected abstract JceStruct buildRequest();

    @Override
    public void onJceResult(int serial, int result, JceStruct request, JceStruct response) {
        synchronized (this) {
            // Cleared before the result is handled, even on failure, so the next sendRequest can
            // go out.
            requestSerial = -1;
            if (result == 0) {
                handleResponse(response);
            } else {
                dispatchLoadFinish(this, result, true, false);
            }
        }
    }

    private void handleResponse(JceStruct response) {
        // A reply of any other type is ignored, and listeners then get no callback for this
        // request.
        if (response instanceof RankTabResponse) {
            RankTabResponse res = (RankTabResponse) response;
            handleModules(res.errCode, res.moduleList);
        } else if (response instanceof NavOperatePageResponse) {
            NavOperatePageResponse res = (NavOperatePageResponse) response;
            handleModules(res.errCode, res.moduleList);
        }

    }

    private void handleModules(int result, ArrayList<LiveTabModuleInfo> modules) {
        // A non-zero errCode from the reply leaves moduleList untouched and dispatches nothing. A
        // null module list keeps the old list but still reports success.
        if (result == 0) {
            if (modules != null) {
                moduleList.clear();
                moduleList.addAll(modules);
            }
            dispatchLoadFinish(this, result, true, false);
        }
    }


}
