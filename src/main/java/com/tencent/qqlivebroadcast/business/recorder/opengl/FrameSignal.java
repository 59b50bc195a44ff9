/*
 * Wraps a semaphore; LiveRenderer releases one permit at the end of each drawing pass.
 */
package com.tencent.qqlivebroadcast.business.recorder.opengl;

import java.util.concurrent.Semaphore;

public class FrameSignal {
	Semaphore semaphore;
	
	public void release(){
		semaphore.release();
	}
}
