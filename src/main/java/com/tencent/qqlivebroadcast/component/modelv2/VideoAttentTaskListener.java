/*
 * Receives the shared task queue's callbacks for requests queued under the attention model's name
 * and applies them to that model. It keeps the model's pending list in step with the queue. It
 * merges finished follow or unfollow results into both maps, the count and the database, then
 * forwards outcomes to the model's listeners.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.manager.EmptyTaskListener;
import com.tencent.qqlivebroadcast.component.manager.TaskInfo;
import com.tencent.qqlivebroadcast.component.manager.TaskSnapshot;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentOptionRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.VideoAttentOptionResponse;
import com.tencent.qqlivebroadcast.log.Logger;

class VideoAttentTaskListener extends EmptyTaskListener {

    final VideoAttentOptionModel model;

    VideoAttentTaskListener(VideoAttentOptionModel attentModel) {
        model = attentModel;
    }

    @Override
    public void notifyResult(int errCode, int cmd, TaskInfo task) {
        // Only successful callbacks act. Command 10001 repeats the request's own items to
        // listeners, and commands 10003 and 10004 resync pendingRequests from the queue.
        if (errCode == 0) {
            switch (cmd) {
            case 10001:
                if (task.request instanceof VideoAttentOptionRequest) {
                    VideoAttentOptionRequest request = (VideoAttentOptionRequest)task.request;
                    model.notifyListeners(0, request.attentKeyList);
                }
                break;
            case 10003:
            case 10004:
                model.loadPendingRequests();
                break;
            }
        }
    }

    @Override
    public boolean notifyResult(int errCode,
            JceStruct request, JceStruct response, TaskSnapshot taskState) {
        // The request leaves the pending list first, whatever the outcome, so isAttented falls
        // back to cached state for those keys.
        synchronized(model.pendingRequests) {
            model.pendingRequests.remove(request);
        }
        VideoAttentOptionRequest uploadRequest = (VideoAttentOptionRequest)request;
        VideoAttentOptionResponse resp = (VideoAttentOptionResponse)response;
        Logger.logInfo("VideoAttentOptionModel", "onTaskFinish(req.  upload.size=" + (uploadRequest.attentKeyList != null ? uploadRequest.attentKeyList.size() : - 1)
                + " option=" + uploadRequest.option + ") errCode=" + errCode + " resp.errCode=" + (resp != null ? resp.errCode : -1)
                + " list.size=" + (resp != null && resp.attentItemList != null ? resp.attentItemList.size() : -1));
        if (errCode == 0 && resp != null) {
            if (resp.errCode == 0 && resp.attentItemList != null && resp.attentItemList.size() > 0) {
                synchronized(model.attentMap) {
                    for (VideoAttentItem item : resp.attentItemList) {

                        // A followed item goes into both maps. With dataVersion 100, an item at
                        // updatetime 120 that was new, or stored with time 0, raises attentedCount
                        // by one. An item at 80 has its time set to 0 and isn't counted.
                        if (item.attentState == 1) {
                            model.localAttentMap.put(item.attentKey, item);
                            VideoAttentItem old = model.attentMap.put(item.attentKey, item);
                            if (item.updatetime > model.dataVersion) {
                                if (old == null || old.updatetime == 0) {
                                    ++ model.attentedCount;
                                }
                            } else {
                                item.updatetime = 0;
                            }
                        } else if (item.attentState == 0) {
                            // An unfollowed item stays in localAttentMap with state 0, so
                            // isAttented returns false without a query. It leaves attentMap, and
                            // if the old entry was counted the count drops, never below 0.
                            model.localAttentMap.put(item.attentKey, item);
                            VideoAttentItem old = model.attentMap.remove(item.attentKey);
                            if (old != null && old.updatetime > 0) {
                                if (model.attentedCount > 0) {
                                    -- model.attentedCount;
                                }
                                old.updatetime = 0;
                            }
                        }
                    }
                    // Each returned item is written to the database, whatever its state, while the
                    // attentMap lock is still held.
                    model.attentStore.saveItems(model.userId, resp.attentItemList);
                }
            }
            // Listeners get the keys that were sent, not the response list, together with the
            // response's errCode; a transport failure or missing response passes null keys.
            model.notifyListeners(resp.errCode, uploadRequest.attentKeyList);
        } else {
            model.notifyListeners(errCode, null);
        }
        return false;
    }
}
