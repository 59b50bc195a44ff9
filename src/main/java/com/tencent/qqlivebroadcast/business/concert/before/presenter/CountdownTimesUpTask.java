/*
 * Runs once the countdown delay passes and reports state 2 to the presenter's view. It skips the
 * report when onRelease has already cleared the view.
 */
package com.tencent.qqlivebroadcast.business.concert.before.presenter;

import com.tencent.qqlivebroadcast.log.Logger;

class CountdownTimesUpTask implements Runnable 
{
	final ConcertCountdownPresenter presenter;
	
	CountdownTimesUpTask(ConcertCountdownPresenter presenter) {
		this.presenter = presenter;
	}
	@Override
	public void run() {
		Logger.logInfo("ConcertBeforeCountdownPresenter", "timesUp");
		if (presenter.view != null)
			presenter.view.onState(2);			
	}
}
