/*
 * Handles the reply to a single EventSender post, settling the race between sending and storing
 * through the sender's sendState. On success it applies the server time and configuration from the
 * reply, deletes any copy stored in the meantime, and flushes pending events. On failure it resets
 * a stored copy, or saves the event if it was never stored. When storing was chosen but
 * storedEvent is still null, the delete or reset is posted to the sender's taskQueue instead of
 * being done at once.
 */
package com.tencent.odk.client.service.dispatch;

import android.text.TextUtils;

import com.tencent.odk.client.repository.AppConfig;
import com.tencent.odk.client.repository.EventConfigStore;
import com.tencent.odk.client.store.ReportScheduler;
import com.tencent.odk.client.utils.FlowUtils;
import com.tencent.odk.client.utils.Logger;

import org.json.JSONObject;

/**
 * 事件数据发送任务,发送失败后将数据缓存
 */
class NormalSendTask extends AbstractSendCallback {

    final EventSender owner;

    public NormalSendTask(EventSender owner) {
        // Uses the app context from StatManager and an error level of 1.
        super(StatManager.getAppContext(), "normal send",1);
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        // 如果数据上报期间事件已经存储，那么将事件重置
        if (owner.sendState.compareAndSet(EventSender.SEND_STATE_INSERT, EventSender.SEND_STATE_COMPLETED)) {
            if (owner.storedEvent == null) {
                Logger.debug("send failed , event already insert but not completed , need recovery after");
                // 如果数据存储未完成，在数据存储后进行状态恢复
                owner.taskQueue.post(new RecoverEventStatusTask(owner));
                // 如果数据上报期间事件非存储状态，说明事件还未被存储，那么将事件进行存储
            }else{
                owner.eventStore.resetEvent(owner.storedEvent);
            }
        } else if (owner.sendState.compareAndSet(EventSender.SEND_STATE_NONE, EventSender.SEND_STATE_COMPLETED)) {
            owner.eventStore.saveEvent(owner.eventContent, false);
        }
    }


    @Override
    public void onSuccess(JSONObject response) {

        // This runs before the state checks, so the server time and configuration are applied on
        // every success path.
        applyResponseParams(response);

        // Moving NONE to OK means the event was never stored, and SendTimeoutTask can no longer
        // store it, so there is nothing to delete.
        if (owner.sendState.compareAndSet(EventSender.SEND_STATE_NONE, EventSender.SEND_STATE_OK)) {
            Logger.debug("send " + FlowUtils.encodeContent(owner.eventContent, 0) + " ok");
            // 如果当前数据上报期间非事件存储状态，则尝试发送缓存
            ReportScheduler.getInstance(context).sendPending();
        } else {
            if (owner.sendState.compareAndSet(EventSender.SEND_STATE_INSERT, EventSender.SEND_STATE_OK)) {
                // 如果数据上报期间事件已经存储，那么删除存储的事件，防止事件重复发送上报
                if (owner.storedEvent != null) {
                    Logger.debug("send  " + owner.eventContent + " ok, event alread insert , need  delete");
                    owner.eventStore.deleteEvent(owner.storedEvent);
                } else {
                    Logger.debug("send  " + owner.eventContent + " ok, event alread insert , "
                            + "but insert not completed, need  delete after");
                    // 如果事件数据还未被存储，则事件存储完成后删除事件数据
                    owner.taskQueue.post(new DeleteEventTask(owner));
                }
            }
            // Pending events are flushed on this path even when the state was neither NONE nor
            // INSERT.
            ReportScheduler.getInstance(context).sendPending();
        }

    }


    private void applyResponseParams(JSONObject response) {
        // 解析服务器时间，计算差值
        if (response.has("st")) {
            // For example, a server time of 1000 and a post timestamp of 990 save a difference of
            // 10. A missing or zero value is ignored.
            long serverTime = response.optLong("st");
            if (serverTime != 0) {
                AppConfig.saveTimeDiff(serverTime - owner.timestamp);
            }
        }

        // 保存事件配置参数
        String md5 = response.optString("md5");
        // Only a non-empty md5 triggers saveMd5, which receives the whole reply together with the
        // post time.
        if (!TextUtils.isEmpty(md5)) {
            EventConfigStore.saveMd5(context, response, owner.timestamp);
        }

    }


}
