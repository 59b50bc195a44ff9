/*
 * Consumer loop that runs while encoder.looperStarted is set. It waits on encoder.taskLock until
 * pendingTasks has an entry, then takes entries oldest first. Producers must notify taskLock after
 * adding a task or clearing looperStarted.
 */
package com.tencent.qqlivebroadcast.component.encoder.camera;

/**
 * 分发线程：从待处理队列中取出任务并分发
 *
 */
class FrameDispatchRunnable implements Runnable{
    final CameraHelper encoder;
    
    FrameDispatchRunnable(CameraHelper encoder){
        this.encoder = encoder;
    }
    @Override
    public void run() {
        while(encoder.looperStarted){
            EncodeFrame task = null;
            synchronized (encoder.taskLock) {
                while(encoder.pendingTasks.size() <= 0 && encoder.looperStarted){
                    try {
                        encoder.taskLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if(encoder.pendingTasks.size() > 0){
                    task = encoder.pendingTasks.get(0);
                    encoder.pendingTasks.remove(0);
                }
            }
            // Called outside the lock so producers can enqueue meanwhile. task is null when woken
            // with looperStarted cleared and the queue empty.
            encoder.dispatchTask(task);
            
        }
    }

}
