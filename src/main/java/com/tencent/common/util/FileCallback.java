/*
 * Receives the File produced by a background log-zipping task.
 */
package com.tencent.common.util;

import java.io.File;

public interface FileCallback {

	public void onFileReady(File file);
	
}
