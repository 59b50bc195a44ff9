/*
 * Process-wide model that asks the server for template lines for given view ids and turns the last
 * successful reply into view item holders. updateViewTypeItem sends a request with this object as
 * the reply callback. onJceResult stores the reply's lines only when both the transport result and
 * the reply's own errCode are zero, and it notifies listeners whatever the outcome. getViewItems
 * converts the stored lines on every call, so it reflects the latest successful reply.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetNeedViewTypeItemRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetNeedViewTypeItemResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TemplateLine;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;

public class GetNeedViewTypeItemModel extends BaseDataModel implements JceResultCallback {
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile GetNeedViewTypeItemModel instance = null;
    private String TAG = "GetNeedViewTypeItemModel";
    /**
     * Lines from the latest successful reply; a failed reply leaves the previous lines in place,
     * and the field is null until the first success.
     */
    ArrayList<TemplateLine> templateLines;
    /**
     * Kept between calls and handed to ONAViewTools.processResponse each time getViewItems runs.
     */
    private HashMap<String, String> groupIds = new HashMap<>();

    public static GetNeedViewTypeItemModel getInstance() {
        if (instance == null) {
            synchronized (GetNeedViewTypeItemModel.class) {
                if (instance == null) {
                    instance = new GetNeedViewTypeItemModel();
                }
            }
        }
        return instance;
    }

    public ArrayList<ONAViewTools.ItemHolder> getViewItems() {
        return ONAViewTools.processResponse(templateLines, groupIds, false);
    }

    public void updateViewTypeItem(int isPullToRefresh, ArrayList<String> viewIds, ArrayList<String> datetypes, String requestFrom) {
        Logger.logInfo(TAG, " updateViewTypeItem viewIds=" + viewIds + " requestFrom=" + requestFrom);
        // The id is not stored, so replies are never matched against the latest request and every
        // successful reply overwrites templateLines.
        int requestId = RequestIdGenerator.nextId();
        GetNeedViewTypeItemRequest getNeedViewTypeItemRequest = new GetNeedViewTypeItemRequest(isPullToRefresh, viewIds, datetypes, requestFrom);
        ProtocolManager2.getInstance().send(requestId, getNeedViewTypeItemRequest, this);
    }

    @Override
    public void onJceResult(int seqno, int result, JceStruct request, JceStruct response) {
        if (response instanceof GetNeedViewTypeItemResponse) {
            if (result == 0 && ((GetNeedViewTypeItemResponse) response).errCode == 0) {
                templateLines = ((GetNeedViewTypeItemResponse) response).viewItems;
                Logger.logInfo(TAG, " GetNeedViewTypeItem viewItems =" + templateLines);
            } else {
                Logger.logError(TAG, " GetNeedViewTypeItem failed!errCode:" + result +
                        " responese errcode:" + ((GetNeedViewTypeItemResponse) response).errCode);
            }
        }
        // Runs for every callback, including failures and replies of other types, and passes the
        // transport result; a reply with a non-zero errCode but a zero transport result is
        // reported as 0.
        dispatchLoadFinish(this, result, true, false);
    }
}
