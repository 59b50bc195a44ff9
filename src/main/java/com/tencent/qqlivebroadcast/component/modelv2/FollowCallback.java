/*
 * Handles replies to follow and unfollow requests sent for the model. Each reply first drops its
 * request from the model's pending set. A successful reply with an item then applies that item's
 * state to the model's two in-memory maps and persists it through the item store before notifying
 * subscribers via postSubscribeCallback. Failed replies and non-zero seq values go straight to
 * subscribers without touching the maps. Status codes 10003 and 10004 with seq 0 make the model
 * reload its pending requests.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.manager.EmptyTaskListener;
import com.tencent.qqlivebroadcast.component.manager.TaskInfo;
import com.tencent.qqlivebroadcast.component.manager.TaskSnapshot;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowResponse;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

class FollowCallback extends EmptyTaskListener {
	final ActorFollowModel model;

	FollowCallback(ActorFollowModel model) {
		this.model = model;
	}

	@Override
	public boolean notifyResult(int seq, JceStruct request, JceStruct response, TaskSnapshot snapshot) {
		// The pending set is changed under its own monitor, so other code touching it should lock
		// the same object.
		synchronized (model.pendingRequests) {
			model.pendingRequests.remove(request);
		}

		FollowResponse rssResponse = (FollowResponse) response;
		// A zero seq is treated as a delivered reply; any other seq is passed on as the result
		// code with a null item.
		if (seq == 0) {
			if (rssResponse.errCode == 0) {
				Logger.logInfo("ActorFollowModel", String.format("add subscription ok,errcode = %d",
						rssResponse.errCode));
				if (rssResponse.followItem != null) {
					synchronized (model.loadedFollowItems) {
						FollowItem info = rssResponse.followItem;
						// State 1 records the item in both maps; state 0 keeps it in followItemMap
						// but drops it from loadedFollowItems; a null id or any other state
						// changes neither map.
						if (info.account.id != null && info.state == 1) {
							model.followItemMap.put(info.account.id, info);
							model.loadedFollowItems.put(info.account.id, info);
						} else if (info.account.id != null && info.state == 0) {
							model.followItemMap.put(info.account.id, info);
							model.loadedFollowItems.remove(info.account.id);
						}

						// Only this one item is persisted: saveFollowItems replaces its row for
						// state 1 or deletes rows with its rssKey for state 0.
						List<FollowItem> l = new ArrayList<FollowItem>();
						l.add(rssResponse.followItem);
						model.followItemStore.saveFollowItems(model.userId, l);

						Logger.logInfo("ActorFollowModel", String.format("订阅或取消订阅操作：rssResponse.errCode = %d rssResponse.followItem.id = %s rssResponse.state = %d", rssResponse.errCode, rssResponse.followItem.account.id, rssResponse.followItem.state));
					}

					// On success, listeners hear only when an item is present. A non-zero
					// errCode is passed on below with the reply's item, if any.
					model.postSubscribeCallback(rssResponse.errCode, rssResponse.followItem, true);
				}
			} else {
				model.postSubscribeCallback(rssResponse.errCode, rssResponse.followItem, true);
			}
		} else {
			model.postSubscribeCallback(seq, null, true);
		}

		return false;
	}

	@Override
	public boolean notifyResult(String requestKey, JceStruct response, TaskSnapshot snapshot) {
		return super.notifyResult(requestKey, response, snapshot);
	}

	@Override
	public void notifyResult(int seq, int taskCode, TaskInfo taskInfo) {
		if (seq == 0) {
			// Only these two codes, and only with seq 0, trigger a reload of pending requests;
			// every other code is ignored.
			switch (taskCode) {
				case 10003:
				case 10004: {
					model.loadPendingRequests();
				}
				break;
			}
		}

	}
}
