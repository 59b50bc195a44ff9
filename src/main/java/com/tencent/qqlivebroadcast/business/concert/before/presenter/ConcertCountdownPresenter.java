/*
 * Watches the trailer countdown for one pid. Every five minutes it requests type 28 items from the
 * shared model and reports either a live status change or fresh countdown text to a
 * ConcertStateListener. Separately it schedules a one-shot task that reports state 2 when the
 * countdown given by onTimeUpdate runs out. CountdownRefreshTask registers this presenter and
 * sends the request; onLoadFinish unregisters, handles the matching entry and posts the poll again
 * unless stopped. onEnter and onExit stop only the poll, while onRelease drops the view and
 * cancels the times-up task.
 */
package com.tencent.qqlivebroadcast.business.concert.before.presenter;

import android.os.Handler;

import com.tencent.qqlivebroadcast.business.concert.before.ConcertStateListener;
import com.tencent.qqlivebroadcast.business.concert.before.ConcertTimeListener;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.GetNeedViewTypeItemModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertTrailerCountdown;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

public class ConcertCountdownPresenter implements ConcertTimeListener, LoadFinishListener
{
	ConcertStateListener view;
	private int intervalMs = 300000;
	private Handler handler;
	private Runnable refreshTask;
	/**
	 * Starts false, but no poll is posted until startPolling or onRefresh runs.
	 */
	private boolean stopped = false;
	private String pid;
	GetNeedViewTypeItemModel dataModel;
	ArrayList<String> pids;
	private boolean timesUpPosted = false;
	private int liveStatus;
	private Runnable timesUpTask;
	
	public ConcertCountdownPresenter(ConcertStateListener view, String pid, int status)
	{
		this.view = view;
		this.pid = pid;
		this.dataModel = GetNeedViewTypeItemModel.getInstance();
		this.handler = new Handler();
		pids = new ArrayList<String>();
		pids.add(this.pid);
		this.liveStatus = status;
		refreshTask = new CountdownRefreshTask(this);
		timesUpTask = new CountdownTimesUpTask(this);
	}
	
	public void startPolling() {
		stopped = false;
		handler.postDelayed(refreshTask, intervalMs);
	}
	
	@Override
	public void onEnter() {
		Logger.logInfo("ConcertBeforeCountdownPresenter", "stop");
		stopped = true;
		handler.removeCallbacks(refreshTask);
	}

	@Override
	public void onExit() {
		onEnter();
	}

	@Override
	public void onRefresh() {
		startPolling();
	}

	@Override
	public void onRelease() {
		view = null;
		handler.removeCallbacks(timesUpTask);
	}

	@Override
	public void onTimeUpdate(long seconds) {
		// Only the first call can schedule, because timesUpPosted is set even when seconds is zero
		// or negative, so later values are ignored. For example, a first call with 90 posts the
		// task to run after 90000 ms.
		if (!timesUpPosted && seconds > 0) {
			handler.postDelayed(timesUpTask, seconds*1000);
			Logger.logInfo("ConcertBeforeCountdownPresenter", "postTickGifts TimesUp:"+seconds);
		}
		
		timesUpPosted = true;
	}

	@Override
	public void onLoadFinish(BaseDataModel model, int errCode, boolean isFirst, boolean hasMore) {
		Logger.logInfo("ConcertBeforeCountdownPresenter", "onLoadFinish,"+errCode);
		dataModel.removeListener(this);
		if (errCode == 0) {
			LiveConcertTrailerCountdown countdown = null;
			for (ONAViewTools.ItemHolder i : dataModel.getViewItems()) {
				// 28 is the trailer countdown view type
				if (28 != i.viewType)
					continue;
				
				if (!(i.data instanceof LiveConcertTrailerCountdown)) {
					Logger.logWarn("ConcertBeforeCountdownPresenter", "data not match viewtype");
					continue;
				}
				
				LiveConcertTrailerCountdown item = (LiveConcertTrailerCountdown)i.data;
				if (!item.pid.equals(pid))
					continue;
				countdown = item;
				break;
			}
			
			if (countdown != null) {
				// A status change reports onState and skips the countdown text for this round; an
				// unchanged status passes doc and uiType instead. Both calls check view because
				// onRelease sets it to null.
				if (countdown.liveStatus != this.liveStatus) {
					Logger.logInfo("ConcertBeforeCountdownPresenter", "liveStatus change");
					this.liveStatus = countdown.liveStatus;
					if (view != null)
						view.onState(liveStatus);
				} else if (view != null){
					view.onDeltaUpdate(countdown.doc, countdown.uiType);
				}
			}
		}
	
		if (!stopped) {
			handler.postDelayed(refreshTask, this.intervalMs);
		}
	}

}
