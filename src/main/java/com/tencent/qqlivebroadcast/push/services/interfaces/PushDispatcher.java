/*
 * Singleton that decodes incoming push messages, hands each contained item to listeners on a
 * thread pool, and fills gaps in the sequence. Each push may advance lastSeqInfo, and a jump of
 * more than one in seq triggers a range pull. Every push also restarts a 5000 ms timer whose task
 * polls from lastSeqInfo. Both pull models report back through onLoadFinish, which dispatches the
 * returned messages, advances lastSeqInfo and then either reposts the poll or retries with a
 * growing delay. Timer reposting happens under lock, and the listener map is guarded by its own
 * monitor.
 */
package com.tencent.qqlivebroadcast.push.services.interfaces;

import com.qq.taf.jce.JceInputStream;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.PushPullModel;
import com.tencent.qqlivebroadcast.component.modelv2.PushTimeOutPullModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GiftPush;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveInteractivityPush;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.NeedsPullPush;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PushData;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PushMetaInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PushMsg;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SeqInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SimplePush;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PushErrorReportObj;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PushMarkReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.protocol.jce.QQVideoJCECmd;
import com.tencent.qqlivebroadcast.push.services.aidl.RemotePushData;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushTypes.EventType;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushTypes.MsgType;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushDispatcher implements LoadFinishListener {
    /**
     * Fetches the range between two sequence points when trackSeqInfo sees a gap.
     */
    private PushPullModel pullModel;
    /**
     * Package-private so PullTimeoutTask can call it; it polls from lastSeqInfo when no push
     * arrives within pollInterval.
     */
    PushTimeOutPullModel pollModel;
    /**
     * Newest sequence point seen; (-1, -1) means none yet, and trackSeqInfo adopts the first newer
     * push as is.
     */
    SeqInfo lastSeqInfo;

	/**
	 * Guards each remove-then-post pair on pullTimeoutTask so that two reschedules cannot
	 * interleave and leave two pending tasks.
	 */
	private final Object lock = new Object();
	private volatile static PushDispatcher instance;
	private ExecutorService executor;
	private PullTimeoutTask pullTimeoutTask;
	private long baseInterval;
	private long pollInterval;
	/**
	 * Delay for the next retry after a failed poll; it starts at baseInterval, grows by
	 * retryIncrement after each posted retry and is reset by every push.
	 */
	private volatile long retryInterval;
	private volatile long retryIncrement;
	/**
	 * Once retryCount exceeds this, failed polls post nothing, and polling stops until the next
	 * push restarts the timer.
	 */
	private int maxRetryCount;
	private int retryCount;
	/**
	 * Listeners per event type; this map is also the monitor shared by addListener, removeListener
	 * and ListenerNotifier.
	 */
	HashMap<EventType, List<PushListener>> listenersByType = new HashMap<EventType, List<PushListener>>();
	private HashMap<MsgType, List<PushListener>> listenersByMsgType = new HashMap<MsgType, List<PushListener>>();

	/**
	 * Registers itself on both models so their results arrive in onLoadFinish.
	 */
	private PushDispatcher() {
		lastSeqInfo = new SeqInfo(-1, -1);
		pullModel = new PushPullModel();
		pullModel.addListener(this);
		pollModel = new PushTimeOutPullModel();
		pollModel.addListener(this);
		pullTimeoutTask = new PullTimeoutTask(this);
		baseInterval = 5000;
		pollInterval = 5000;
		retryInterval = baseInterval;
		retryIncrement = 3000;
		maxRetryCount = 3;
		retryCount = 0;
		initExecutor();
	}

	/**
	 * Double-checked locking on the volatile field creates the instance once even when several
	 * threads call this together.
	 */
	public static PushDispatcher getInstance() {
		if (null == instance) {
			synchronized (PushDispatcher.class) {
				if (null == instance) {
					instance = new PushDispatcher();
				}
			}
		}
		return instance;
	}

	/**
	 * 分发消息
	 * 
	 * @param data
	 */
	public void onRemotePushData(RemotePushData data) {
		if (data != null) {
			Logger.logInfo("PushDispatcher", "postUnknownData, data=" + data);
			PushMsg pushMsg = null;
			// Type 2 carries a JCE-encoded PushMsg. Type 1 and every other type are not decoded,
			// but they still reset the retry state and the timer below.
			if (data.type == 2) {
				pushMsg = new PushMsg();
				ByteBuffer buffer = ByteBuffer.wrap(data.data);
				JceInputStream inputStream = new JceInputStream(buffer);
				pushMsg.readFrom(inputStream);

				// seq 补帧
				trackSeqInfo(pushMsg);

				// 派发push
				dispatchPushMsg(pushMsg, data.pushId);
			} else if (data.type == 1) {
			}
			
			//恢复默认的重试补帧
			retryCount = 0;
			// Resetting here means a later failed poll retries again from 5000 ms with a fresh
			// count.
			retryInterval = baseInterval;
			// Removing before posting keeps at most one pending timeout task, so the poll fires
			// only after pollInterval passes with no push.
			synchronized (lock) {
				//如果有push，则取消上次发的补帧，后重新计时
				TaskExecutor.getInstance().removeCallbacks(pullTimeoutTask);
				TaskExecutor.getInstance().postDelayed(pullTimeoutTask, pollInterval);
			}
		}
	}

	/**
	 * Only a push whose curTimestamp is newer than lastSeqInfo's is considered; an older or equal
	 * timestamp leaves lastSeqInfo unchanged.
	 */
	private void trackSeqInfo(PushMsg pushMsg) {
		if (pushMsg == null || pushMsg.seqInfo == null) {
			return;
		}
		Logger.logInfo("PushDispatcher", "pushMsg seqInfo:" + pushMsg.seqInfo.toString());
		if (pushMsg.seqInfo.curTimestamp > lastSeqInfo.curTimestamp) {
			if (lastSeqInfo.seq == -1 && lastSeqInfo.curTimestamp == -1) {
				lastSeqInfo = pushMsg.seqInfo;
			} else if (pushMsg.seqInfo.seq - lastSeqInfo.seq > 1) {
				Logger.logInfo("PushDispatcher", "seq need pull!, seq=" + pushMsg.seqInfo.toString());
				pullModel.pullMessages(lastSeqInfo, pushMsg.seqInfo);
				lastSeqInfo = pushMsg.seqInfo;
			}else if (pushMsg.seqInfo.curTimestamp > lastSeqInfo.curTimestamp) {
				lastSeqInfo = pushMsg.seqInfo;
			}
		}
	}

	/**
	 * Decodes each PushData into the JCE bean for its type code, posts it to listeners
	 * asynchronously and reports it when flagged. Null items are skipped, and an unknown code is
	 * logged and sent as an error report. pushMsgId is -1 for messages that came from a pull.
	 */
	public void dispatchPushMsg(PushMsg pushMsg, int pushMsgId) {
		if (pushMsg == null || pushMsg.dataList == null || pushMsg.dataList.size() <= 0) {
			return;
		}
		Logger.logInfo("PushDispatcher", "postMsgPush, pushMsg.dataList.size=" + pushMsg.dataList.size());
		for (PushData data : pushMsg.dataList) {
			if (data != null) {
				// Unknown codes map to EnumPushTypeUnknown, which has no case below and so falls
				// into default.
				PushTypes.EventType type = EventType.fromCode(data.type);
				switch (type) {
				case EnumSimplePush:
					SimplePush simplePush = new SimplePush();
					// JCE反序列化
					JceInputStream simplePushInputStream = new JceInputStream(ByteBuffer.wrap(data.data));
					// Simple, gift and interaction payloads are read with UTF-8 server encoding;
					// NeedsPullPush is read with the stream's default encoding.
					simplePushInputStream.setServerEncoding("UTF-8");
					simplePush.readFrom(simplePushInputStream);
					Logger.logInfo("PushDispatcher", "postMsgPush, postEvent, type=" + type + ", push=" + simplePush);
					postEvent(type, simplePush);
					reportPush(data, pushMsg, pushMsgId, simplePush.info, "");
					break;
				case EnumNeedsPullPush:
					NeedsPullPush needsPullPush = new NeedsPullPush();
					// JCE反序列化
					JceInputStream pullPushInputStream = new JceInputStream(ByteBuffer.wrap(data.data));
					needsPullPush.readFrom(pullPushInputStream);
					Logger.logInfo("PushDispatcher", "postMsgPush, postEvent, type=" + type + ", push=" + needsPullPush);
					postEvent(type, needsPullPush);
					reportPush(data, pushMsg, pushMsgId, needsPullPush.info, "");
					break;
				case EnumGiftPush:
					GiftPush giftPush = new GiftPush();
					// JCE反序列化
					JceInputStream giftInputstream = new JceInputStream(ByteBuffer.wrap(data.data));
					giftInputstream.setServerEncoding("UTF-8");
					giftPush.readFrom(giftInputstream);
					Logger.logInfo("PushDispatcher", "postMsgPush, postEvent, type=" + type + ", push=" + giftPush);
					postEvent(type, giftPush);
					reportPush(data, pushMsg, pushMsgId, giftPush.metaInfo, giftPush.pid);
					break;
				case EnumUploadLogPush:
					Logger.logInfo("PushDispatcher", "postMsgPush, postEvent, type=" + type);
					// An upload-log push has no decoded body, so listeners receive null and
					// nothing is reported.
					postEvent(type, (Object) null);
					break;
				case EnumInteract:
					LiveInteractivityPush interactivityPush = new LiveInteractivityPush();
					// JCE反序列化
					JceInputStream interactInputstream = new JceInputStream(ByteBuffer.wrap(data.data));
					interactInputstream.setServerEncoding("UTF-8");
					interactivityPush.readFrom(interactInputstream);
					Logger.logInfo("PushDispatcher", "postMsgPush, postEvent, type=" + type + ", push=" + interactivityPush);
					postEvent(type, interactivityPush);
					reportPush(data, pushMsg, pushMsgId, interactivityPush.info, interactivityPush.pid);
					break;
				default:
					Logger.logError("PushDispatcher", "postMsgPush, type unknown, is " + data.type);
					new PushErrorReportObj(-1, -1, data.type, 0, 100000).report();
					break;
				}
			}
		}
	}

	/**
	 * Only items with reportFlag set are reported. The message id comes from the meta info when
	 * present, otherwise it is pushMsgId as text. A pushMsgId of -1 sets the command code to
	 * pushMsgPull's code instead of 0. A missing seqInfo reports timestamp and seq as 0.
	 */
	private void reportPush(PushData data, PushMsg msg, long pushMsgId, PushMetaInfo info, String pid) {
		if (data == null || msg == null || !data.reportFlag){
			return;
		}
		String msgid = String.valueOf(pushMsgId);
		if (info != null){
			msgid = info.id;
		}
		long curTimestamp = 0;
		long seq = 0;
		if (msg.seqInfo != null){
			curTimestamp = msg.seqInfo.curTimestamp;
			seq = msg.seqInfo.seq;
		}
		new PushMarkReportObj(pushMsgId == -1 ? QQVideoJCECmd.pushMsgPull.getCode() : 0,
				data.type, 0, "", LoginManager.getInstance().getInnerUserId(),
				pid, msgid, String.valueOf(pushMsgId), curTimestamp, seq).report();
	}

	/**
	 * Each event becomes its own task on the five-thread pool; the tasks serialise on the listener
	 * map's lock, but their order is not guaranteed.
	 */
	public void postEvent(final EventType type, final Object payload) {
		executor.execute(createEventTask(type, payload));
	}

	/**
	 * A null type or listener is ignored. Duplicates are not checked, so a listener added twice
	 * receives each event twice.
	 */
	public void addListener(final EventType type, final PushListener listener) {
		if (type == null || listener == null) {
			return;
		}
		synchronized (listenersByType) {
			if ((listenersByType.get(type)) != null) {
				// 将监听者添加到对应事件类型的监听者列表
				listenersByType.get(type).add(listener);
			} else {
				List<PushListener> listeners = new LinkedList<PushListener>();
				listeners.add(listener);
				listenersByType.put(type, listeners);
			}
		}
	}

	/**
	 * Removes the first matching occurrence; an emptied list stays in the map.
	 */
	public void removeListener(final EventType type, final PushListener listener) {
		if (type == null || listener == null) {
			return;
		}
		synchronized (listenersByType) {
			if ((listenersByType.get(type)) != null) {
				List<PushListener> listeners = listenersByType.get(type);
				listeners.remove(listener);
			}
		}
	}

	private Runnable createEventTask(final EventType type, final Object payload) {
		return new ListenerNotifier(this, type, payload);
	}

	/**
	 * A successful gap pull dispatches the fetched message and advances lastSeqInfo only when the
	 * returned seq and timestamp are both positive; a failed pull is only logged.
	 */
	@Override
	public void onLoadFinish(BaseDataModel model, int result, boolean isComplete, boolean isJson) {
		Logger.logInfo("PushDispatcher", "onLoadFinish ,errCode:" + result);
		if (model instanceof PushPullModel) {
			if (result == 0 && pullModel.currentSeq != null && pullModel.pushMsg != null) {
				// -1 marks these messages as pulled for reporting.
				PushDispatcher.getInstance().dispatchPushMsg(pullModel.pushMsg, -1);

				if (pullModel.currentSeq.seq > 0 && pullModel.currentSeq.curTimestamp > 0) {
					lastSeqInfo = pullModel.currentSeq;
				}
				Logger.logInfo("PushDispatcher", "onLoadFinish ,update seqInfo:" + lastSeqInfo.toString());
				
			}else{
				Logger.logInfo("PushDispatcher", "PushPullModel,handle wrong!");
			}
		}else if (model instanceof PushTimeOutPullModel){
			// A successful poll, even one with an empty list, advances the sequence and reposts
			// the regular timer, so polling repeats every pollInterval while no pushes arrive.
			if (result == 0 && pollModel.currentSeq != null && pollModel.pushMsg != null) {
				if (pollModel.pushMsg.dataList != null && pollModel.pushMsg.dataList.size() > 0){
					PushDispatcher.getInstance().dispatchPushMsg(pollModel.pushMsg, -1);
				}
				if (pollModel.currentSeq.seq > 0 && pollModel.currentSeq.curTimestamp > 0) {
					lastSeqInfo = pollModel.currentSeq;
				}
				Logger.logInfo("PushDispatcher", "onLoadFinish ,update seqInfo:" + lastSeqInfo.toString());
				synchronized (lock) {
					TaskExecutor.getInstance().removeCallbacks(pullTimeoutTask);
					TaskExecutor.getInstance().postDelayed(pullTimeoutTask, pollInterval);
				}
				Logger.logInfo("PushDispatcher", "onLoadFinish timeout,need keep poll,Retry Interval:"+retryInterval);
			}else{
				// With no push in between, failures retry after 5000, 8000 and 11000 ms. The
				// fourth failure posts nothing, and only onRemotePushData resets the count and the
				// interval.
				retryCount++;
				if (retryCount <= maxRetryCount){
					synchronized (lock) {
						TaskExecutor.getInstance().removeCallbacks(pullTimeoutTask);
						TaskExecutor.getInstance().postDelayed(pullTimeoutTask, retryInterval);
					}
					retryInterval += retryIncrement;
					Logger.logInfo("PushDispatcher", "onLoadFinish timeout,need add RetryInterval,Retry Interval:"+retryInterval);
				}
			}
		}
	}

	/**
	 * This pool runs the ListenerNotifier tasks created by postEvent.
	 */
	private void initExecutor() {
		executor = Executors.newFixedThreadPool(5);
	}
}
