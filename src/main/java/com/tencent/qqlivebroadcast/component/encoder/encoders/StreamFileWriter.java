/*
 * Writes encoded video data to two caller-supplied streams: a debug log where each chunk follows a
 * text header, and a raw stream that gets only the bytes. The header is an Sps-Pps marker or a
 * frame line with the key flag and pts. Write errors are printed and swallowed, and a debug-log
 * failure does not stop the raw write.
 */
package com.tencent.qqlivebroadcast.component.encoder.encoders;

import java.io.FileOutputStream;
import java.io.IOException;

public class StreamFileWriter
{
	private byte[] spsPps;
	private FileOutputStream debugLog;
	private FileOutputStream rawStream;
	
	public StreamFileWriter(FileOutputStream debugLog, FileOutputStream rawStream) {
		this.debugLog = debugLog;
		this.rawStream = rawStream;
	}
	
	public void writeSpsPps(byte[] datas, int start, int length) {
		try {
			debugLog.write("Sps-Pps:".getBytes());
			debugLog.write(datas, start, length);
			// Every debugLog record ends with the spsPps bytes, when they are set.
			if (spsPps != null) {
				debugLog.write(spsPps);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			rawStream.write(datas, start, length);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void writeFrame(boolean isKey, long time, byte[] datas, int start, int length) {
		String timeInfo = "OneFrame, keyframe=" + isKey + ", pts=" + time + ", Data:";
		try {
			debugLog.write(timeInfo.getBytes());
			debugLog.write(datas, start, length);
			if (spsPps != null) {
				debugLog.write(spsPps);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			rawStream.write(datas, start, length);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each stream is flushed and closed in its own try block, so a failure on the debug log still
	 * lets the raw stream close.
	 */
	public void close() {
		try {
			debugLog.flush();
			debugLog.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			rawStream.flush();
			rawStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
