/*
 * Posted as a task that finishes the notice settings activity when run.
 */
package com.tencent.qqlivebroadcast.business.notice;

/**
 * @File     NoticeSetFinishRunnable.java
 */
final class NoticeSetFinishRunnable implements Runnable {
	final NoticeSetActivity activity;

	NoticeSetFinishRunnable(NoticeSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.finish();
	}
}
