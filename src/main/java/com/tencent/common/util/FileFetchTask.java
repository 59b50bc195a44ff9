/*
 * Runnable that zips the logs for the stored path through the LogReporter singleton and hands the
 * resulting File to the optional callback on the worker thread.
 */
package com.tencent.common.util;

import com.tencent.qqlivebroadcast.log.LogReporter;

import java.io.File;

final class FileFetchTask implements Runnable {

	final String path;

	final FileCallback callback;

	FileFetchTask(String path, FileCallback callback) {
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void run() {

		File file = LogReporter.getInstance().zipLogs(path);

		if (callback != null)
			callback.onFileReady(file);

	}

}
