package com.tencent.qqlivebroadcast.view;

/**
 * Scrolls the navigation indicator to the stored position when run.
 */
final class DeferredScrollTask implements Runnable {
	private int position;
	/**
	 * The navigation whose indicator this task moves.
	 */
	final HorizontalScrollNav nav;

	public DeferredScrollTask(HorizontalScrollNav nav) {
		this.nav = nav;
	}

	@Override
	public void run() {
		nav.scrollIndicator(position, 0);
	}
}
