/*
 * Console logger: each method prints one line to standard output, and debug ignores the tag and
 * formats the message with the extra arguments after a "DBG:" prefix.
 */
package com.tencent.mm.androidcov;

public class Logger {
	public void logMethodStart(String methodName) {
		System.out.println("Starting method: " + methodName);
	}

	public void logMethodReturn(String methodName) {
		System.out.println("Ending method: " + methodName);
	}

	public void logLine(String classname, int line) {
		System.out.println("Starting line: " + line + " in class " + classname);
	}
	public void debug(String TAG, String format, Object... obj) {
	  System.out.println(String.format("DBG:" + format, obj));
  }
}
