/*
 * Receives results from the shared command task queue for tasks queued under the
 * "WatchRecordModel" group. For an upload result, only the task whose token matches
 * model.uploadTaskId is acted on, so a superseded or abandoned upload changes nothing. A full
 * success saves the server's returned records and reloads memory from the store. A transport
 * failure is reported to listeners instead.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.manager.EmptyTaskListener;
import com.tencent.qqlivebroadcast.component.manager.TaskInfo;
import com.tencent.qqlivebroadcast.component.manager.TaskSnapshot;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecordUploadRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecordUploadResponse;
import com.tencent.qqlivebroadcast.log.Logger;

class UploadTaskListener extends EmptyTaskListener {
	final WatchRecordModel model;
	
	UploadTaskListener(WatchRecordModel model) {
		this.model = model;
	}
	
	@Override
	public boolean notifyResult(int resultCode, JceStruct joRequest,
			JceStruct joResponse, TaskSnapshot task) {
		if(joRequest instanceof WatchRecordUploadRequest){
			WatchRecordUploadRequest req = (WatchRecordUploadRequest) joRequest;
			WatchRecordUploadResponse resp = (WatchRecordUploadResponse) joResponse;
			// uploadTaskId is null after logout or once the latest upload has finished. In that
			// case this is false and the result is only logged.
			boolean lastTask = task.token.equals(model.uploadTaskId);
			Logger.logInfo("WatchRecordModel", new StringBuilder()
            .append("onTaskFinish(req.upload.size=")
            .append(req.uploadList.size())
            .append(") lastTask=")
            .append(lastTask)
            .append(" errCode=")
            .append(resultCode)
            .append(" resp.errCode=")
            .append(resp != null ? resp.errCode : -1)
            .append(" list.size=")
            .append(resp != null && resp.recordList != null ? resp.recordList.size() : -1).toString());
			if(lastTask){
				// This is cleared before any other handling, so the next uploadNow2 starts from no
				// outstanding upload.
				model.uploadTaskId = null;
				if(resultCode==0 && resp!=null){
					// A non-zero resp.errCode with resultCode 0 falls through silently: it neither
					// saves records nor notifies listeners.
					if(resp.errCode==0){
						model.cache.saveWatchRecords(resp.recordList);
						// reloadFromCache rebuilds both maps and itself notifies listeners with 0,
						// so no separate success notification is needed.
						model.reloadFromCache();
					}
				}else{
					model.notifyListeners(resultCode);
				}
			}
		}
		// The return is false on every path, including handled upload results.
		return false;
	}
	
	@Override
	public void notifyResult(int type, int resultCode, TaskInfo task){
		// On this result code, the model rescans the queue for a pending upload request and adopts
		// its key as uploadTaskId.
		if(resultCode== 10003){
			model.restoreUploadTask();
		}
	}
}
