/*
 * Delayed task that logs the dispatcher's last sequence info and passes it to the timeout poll
 * model's pull. PushDispatcher posts and reposts this task.
 */
package com.tencent.qqlivebroadcast.push.services.interfaces;

import com.tencent.qqlivebroadcast.log.Logger;

class PullTimeoutTask implements Runnable {
    final PushDispatcher dispatcher;
    
    PullTimeoutTask(PushDispatcher dispatcher){
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        Logger.logInfo("PushDispatcher", "timetask send sendPullReqTimeOut,last seq:"+dispatcher.lastSeqInfo.toString());
        dispatcher.pollModel.pullTimeoutMessages(dispatcher.lastSeqInfo);
    }
}
