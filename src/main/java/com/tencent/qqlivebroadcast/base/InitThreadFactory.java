/*
 * Creates initExecutor threads named init-thread, each with a requested stack size of 524288.
 */
package com.tencent.qqlivebroadcast.base;

import java.util.concurrent.ThreadFactory;

final class InitThreadFactory implements ThreadFactory {
	@Override
	public Thread newThread(Runnable r) {
		return new Thread(null, r, "init-thread", 524288L);
	}
}
