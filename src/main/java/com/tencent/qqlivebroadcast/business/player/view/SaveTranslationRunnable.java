/*
 * Records the entrance content's current X translation as the base value that
 * TranslationAnimatorListener restores on cancel.
 */
package com.tencent.qqlivebroadcast.business.player.view;

class SaveTranslationRunnable implements Runnable {

	final InteractEntranceView view;
	SaveTranslationRunnable(InteractEntranceView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.baseTranslationX = view.entranceContent.getTranslationX();
	}
	
	
}
