/*
 * Polls the shared view-type item model every 30 seconds for the attention count of one pid and
 * reports changes to an RTDeltaListener. startPolling posts AttentNumRefreshTask, which registers
 * this presenter and requests type 29 items. onLoadFinish unregisters, picks the entry whose pid
 * matches, and posts the task again while polling is on. onEnter and onExit both stop polling and
 * drop the listener; onRefresh restarts only when stopped.
 */
package com.tencent.qqlivebroadcast.business.concert.before.presenter;

import android.os.Handler;

import com.tencent.qqlivebroadcast.business.concert.before.ConcertSession;
import com.tencent.qqlivebroadcast.business.concert.before.RTDeltaListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.GetNeedViewTypeItemModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertAttentNumber;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.RTDelta;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

public class ConcertAttentNumPresenter implements ConcertSession, LoadFinishListener
{ 
	private String pid;
	private RTDeltaListener listener;
	private int pollIntervalMs = 30000;
	private long attentNumber = 0;
	/**
	 * Starts true, so nothing polls until startPolling or onRefresh runs.
	 */
	private boolean stopped = true;
	private Runnable pollTask;
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * the presenter.
	 */
	private Handler handler;
	GetNeedViewTypeItemModel dataModel;
	ArrayList<String> pids;
	private int uiType = 0;
	private RTDelta attentDoc;

	public ConcertAttentNumPresenter(RTDeltaListener listener, String pid, long attentNum) {
		this.listener = listener;
		this.pid = pid;
		this.dataModel = GetNeedViewTypeItemModel.getInstance();
		this.handler = new Handler();
		pids = new ArrayList<String>();
		pids.add(this.pid);
		this.attentNumber = attentNum;
		pollTask = new AttentNumRefreshTask(this);
	}
	
	@Override
	public void onLoadFinish(BaseDataModel model, int errCode, boolean isFirst, boolean hasMore) {
		Logger.logInfo("ConcertBeforeAttentNumPresenter", "onLoadFinish,"+errCode);
		dataModel.removeListener(this);
		if (errCode == 0) {
			// Starting from the current value means a response with no matching entry leaves the
			// count unchanged and fires no callback.
			long newNumber = this.attentNumber;
			for (ONAViewTools.ItemHolder i : dataModel.getViewItems()) {
				// 29 is the attention count view type
				if (29 != i.viewType)
					continue;
				
				if (!(i.data instanceof LiveConcertAttentNumber)) {
					Logger.logWarn("ConcertBeforeAttentNumPresenter", "data not match viewtype");
					continue;
				}
				
				LiveConcertAttentNumber number = (LiveConcertAttentNumber)i.data;
				if (!number.pid.equals(pid))
					continue;
				
				newNumber = number.attentNumber;
				this.attentDoc = number.doc;
				this.uiType = number.uiType;
				Logger.logInfo("ConcertBeforeAttentNumPresenter", "getAttentNumbe attentNumber"+newNumber);
				break;
			}
			
			// Only a changed count notifies. For example, 100 then 105 calls onDelta(105, ...),
			// while a second 105 stores the new doc and uiType but reports nothing.
			if (newNumber != this.attentNumber) {
				this.attentNumber = newNumber;
				if (listener != null)
					listener.onDelta(this.attentNumber, this.uiType, this.attentDoc);
			}
		}
	
		if (!stopped) {
			handler.postDelayed(pollTask, pollIntervalMs);
		}
	}

	public void startPolling() {
		stopped = false;
		handler.postDelayed(pollTask, pollIntervalMs);
	}
	
	@Override
	public void onEnter() {
		Logger.logInfo("ConcertBeforeAttentNumPresenter", "stop");
		stopped = true;
		dataModel.removeListener(this);
		handler.removeCallbacks(pollTask);
	}

	@Override
	public void onExit() {
		onEnter();
	}

	@Override
	public void onRefresh() {
		// The stopped guard keeps a second copy of the poll task from being posted while the cycle
		// is already running.
		if (stopped) {
			startPolling();
		}
	}

	@Override
	public void onRelease() {
	}

}
