/*
 * Strips every "server" and "Click" from a report name, e.g. "serverTopicItemClick" becomes
 * "TopicItem"; matching is case-sensitive and name must not be null.
 */
package com.tencent.qqlivebroadcast.component.reporter.utils;

/**
 * Report名字转化
 *
 */

public class ReportNameFormatter {
	public static String trimReportName(final String name) {
		return name.replace("server", "").replace("Click", "");
	}
}
