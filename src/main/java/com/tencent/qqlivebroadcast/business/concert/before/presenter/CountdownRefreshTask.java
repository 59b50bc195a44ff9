/*
 * Polling step posted by ConcertCountdownPresenter: registers the presenter as load listener, then
 * asks the shared model for view type 28 items for the presenter's pid.
 */
package com.tencent.qqlivebroadcast.business.concert.before.presenter;

import java.util.ArrayList;

class CountdownRefreshTask implements Runnable
{
	final ConcertCountdownPresenter presenter;
	
	CountdownRefreshTask(ConcertCountdownPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.dataModel.addListener(presenter);
		presenter.dataModel.updateViewTypeItem(28, presenter.pids, new ArrayList<String>(), "");
	}
}
