/*
 * Loads the pre-concert item list for one pid through a ConcertDataModel and pushes the results to
 * a ConcertBeforeUi. Every request path registers this presenter on the model first. onLoadFinish
 * then does one of three things: shows an error toast, follows a server Action and shows an empty
 * page, or shows the items and refresh state, adding share details on the first page.
 */
package com.tencent.qqlivebroadcast.business.concert.before.presenter;

import android.util.Log;

import com.tencent.qqlivebroadcast.business.concert.before.ConcertBeforeListener;
import com.tencent.qqlivebroadcast.business.concert.before.ConcertBeforeUi;
import com.tencent.qqlivebroadcast.business.concert.before.model.ConcertDataModel;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.liveview.ONAViewTools;

import java.util.ArrayList;

public class ConcertBeforePresenter implements ConcertBeforeListener, LoadFinishListener
{
	private ArrayList<ONAViewTools.ItemHolder> items = new ArrayList<ONAViewTools.ItemHolder>();
	private ConcertBeforeUi view;
	private ConcertDataModel model;
	/**
	 * Holds hasMore from the last successful load that had no action. hideReview fetches another
	 * page only while it is true.
	 */
	private boolean firstPage = true;
	private String pid;

	public ConcertBeforePresenter(ConcertBeforeUi view, String pid) {
		this.view = view;
		this.pid = pid;
		model = new ConcertDataModel(this.pid);
		model.addListener(this);
	}
	
	public void loadNextPage() {
		model.refreshIfIdle();
	}

	@Override
	public void onEnter() {
		
	}

	@Override
	public void onExit() {
		this.onEnter();
	}

	@Override
	public void onRefresh() {
		this.model.addListener(this);
		loadNextPage();
	}

	@Override
	public void onRelease() {
		
	}
	
	@Override
	public void onLoadFinish(BaseDataModel model, int errCode, boolean isFirst, boolean hasMore) {
		Log.i("ConcertBeforePresenter", "onLoadFinish,"+errCode+"isFirst :"+isFirst+",ishas:"+hasMore);
		// Removed after every load; onRefresh, showReview and hideReview re-add it before their
		// requests.
		this.model.removeListener(this);
		if (errCode != 0) {
			this.view.showToast("加载数据出错，错误码："+errCode);
		} else {
			if (model instanceof ConcertDataModel) {
				ConcertDataModel dataModel = (ConcertDataModel) model;
				Action action = dataModel.getAction();
				// The model keeps its action once set, so every later successful load also takes
				// this path instead of showing items.
				if (action != null) {
					ActionManager.doAction(action, view.getContext());
					this.view.showEmpty();
				} else {
					items = dataModel.getItems();
					this.view.setRefreshing(hasMore);
					this.firstPage = hasMore;
					this.view.showItems(items);
					if (isFirst) {
						// Share details use the model's vid, cid and title, which only first-page
						// responses set.
						this.view.showShare(dataModel.getCid(), dataModel.getVid(), dataModel.getTitle());
					}
				}
			}
		}
	}
	
	@Override
	public void showReview() {
		Log.i("ConcertBeforePresenter", "refresh");
		this.model.addListener(this);
		// The model keeps this refresh context, so later refreshes through loadNextPage and
		// onRefresh send it too.
		this.model.setRefreshContext("refresh");
		this.model.refreshIfIdle();
	}
	
	@Override
	public void hideReview() {
		if (this.firstPage) {
			Log.i("ConcertBeforePresenter", "increase");
			this.model.addListener(this);
			this.model.loadNextPage();
		}
	}

}
