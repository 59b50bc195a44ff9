/*
 * Declares an empty final class with no members.
 */
package com.tencent.qqlivebroadcast.component.log;

public final class ReportHolder {
}
