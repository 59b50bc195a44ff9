/*
 * Runs on the operator's executor and only queues a clean task carrying its expiry window, so the
 * cleanup runs after any already queued work.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

/**
 * @brief 查询无效记录任务
 */
class UploadTaskExpireTask implements Runnable {

    final UploadTaskOperator owner;
    final long expireTime;

    UploadTaskExpireTask(UploadTaskOperator owner, long time) {
        this.owner = owner;
        this.expireTime = time;
    }

    @Override
    public void run() {
        owner.executor.submit(new UploadTaskCleanTask(this));
    }
}
