/*
 * Runs on the main thread after an attention change. It reads the attention state again and shows
 * it as loading if the user clicked, otherwise as visibility.
 */
package com.tencent.qqlivebroadcast.business.concert.before.presenter;

class AttentRefreshTask implements Runnable 
{
	final ConcertAttentPresenter presenter;
	
	AttentRefreshTask(ConcertAttentPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void run() {
		presenter.attented = presenter.attentModel.isAttented(presenter.attentItem);
		if (presenter.clicked) {
			presenter.view.setLoading(presenter.attented);
		} else {
			presenter.view.setVisible(presenter.attented);
		}
	}
}
