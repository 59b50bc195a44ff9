/*
 * Polling step posted by ConcertAttentNumPresenter: registers the presenter as load listener, then
 * asks the shared model for view type 29 items for the presenter's pid.
 */
package com.tencent.qqlivebroadcast.business.concert.before.presenter;

import java.util.ArrayList;

class AttentNumRefreshTask implements Runnable
{
	final ConcertAttentNumPresenter presenter;
	
	AttentNumRefreshTask(ConcertAttentNumPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.dataModel.addListener(presenter);
		presenter.dataModel.updateViewTypeItem(29, presenter.pids, new ArrayList<String>(), "");
	}
}
