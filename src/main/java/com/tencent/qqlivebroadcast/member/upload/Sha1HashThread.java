/*
 * Computes a file's SHA-1 on its own thread in the same steps as Md5HashThread. It reads in 1 MiB
 * pieces, sends event 201 to the native uploader at the start, and sends event 203 at the end with
 * the bytes read and the expected size. The lowercase hex digest is added only when at least the
 * expected size was read. cancel() raises a flag that is checked after each read and waits up to 3
 * seconds for the thread to finish.
 */
package com.tencent.qqlivebroadcast.member.upload;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * 计算SHA1的Hash值
 */
public class Sha1HashThread extends Thread {
	
	private String filePath;
	private int taskId = -1;
	private UploadNative nativeUploader;
	private volatile Boolean cancelled = Boolean.valueOf(false);
	private long expectedSize = 0l;		// 原始文件大小
	private String sha1 = null;
	private boolean finished = false;
	private long bytesHashed = 0;
	
	Sha1HashThread(String filePath, int taskId, UploadNative uploader, long originalSize) {
		this.filePath = filePath;
		this.taskId = taskId;
		this.nativeUploader = uploader;
		this.cancelled = Boolean.valueOf(false);
		this.expectedSize = originalSize;
		bytesHashed = 0;
	}
	
	/**
	 * 停止计算
	 */
	public void cancel() {
		bytesHashed = 0;
		cancelled = Boolean.valueOf(true);
		try {
			join(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }
	/**
	 * 获取文件HASH运行进度
	 */
	public long getBytesHashed() {
		return bytesHashed;
	}
	
	@Override
	public void run() {
		if (sha1 == null) {
			computeHash();
		}
	}

	private static String toHex(byte[] bytes) {
		String result = "";
		for (int i = 0; i < bytes.length; i++) {
			result += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
		}
	    return result.toLowerCase();
	}
	
	private boolean computeHash() {
		FileInputStream fis = null;
		MessageDigest md = null;
		int pieceSize = 1024 * 1024;
		long readBytes = 0;
		
		File file = new File(filePath);
		// Nothing is reported when the path is not a regular file.
		if (file.isFile()) {
			// 开始计算
			nativeUploader.onEvent(taskId, 201, 0, 0);
			bytesHashed = 0;
			byte[] slice = new byte[pieceSize];
			try {
				md = java.security.MessageDigest.getInstance("SHA-1");
				fis = new FileInputStream(file);
				
				while (true) {
					int length = fis.read(slice, 0, pieceSize);
					if (length != -1) {
						synchronized (cancelled) {
							if (cancelled) {
								break;
							}
							readBytes += length;
						}
						md.update(slice, 0, length);
						bytesHashed = readBytes;
						continue;
					} 
					break;
				} 
				if (fis != null) {
					fis.close();
					fis = null;
				}
				// 计算结束
				if (readBytes < expectedSize) {
					// A short read, such as one after cancel, reports 203 without a digest: 512
					// bytes read against 1024 expected sends no hash.
					nativeUploader.onEvent(taskId, 203, readBytes, expectedSize);
					return false;
				}
				sha1 = toHex(md.digest());
				nativeUploader.onEvent(taskId, 203, readBytes, expectedSize, sha1);
				return false;
				
			} catch (Exception e) {
				// Any read or digest failure also reports 203 without a digest. The finally block
				// closes the stream only when the normal path has not already done so.
				e.printStackTrace();
				nativeUploader.onEvent(taskId, 203, readBytes, expectedSize);
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return false;
	}
}
