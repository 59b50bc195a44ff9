package com.tencent.qqlivebroadcast.log;

/**
 * One log line on its way to FileLogger's worker thread; FileLogger pools and reuses these.
 */
final class LogRecord {
	String category;
	String className;
	String message;
	int level;
	long threadId;

	LogRecord(String category, String className, String message, int level, long threadId) {
		this.category = category;
		this.className = className;
		this.message = message;
		this.level = level;
		this.threadId = threadId;
	}
}
