/*
 * One upload job and its state machine. startTask2 registers the file with the shared UploadNative
 * instance and marks the task uploading. It then either starts the native transfer at once, when
 * hashes and server details are all known, or starts MD5 and SHA1 hash threads, or asks the server
 * for an upload slot through ApplyUploadModel. onLoadFinish takes the server's reply, stores
 * server name, port, check key, pid and vid, and calls startUpload, which prepares and then starts
 * the native task. Progress and outcomes reach listeners as events raised through
 * nativeUploader.onEvent.
 */
package com.tencent.qqlivebroadcast.member.upload;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.model.ApplyUploadModel;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.NetworkUtils;
import com.tencent.qqlivebroadcast.view.dialog.ConfirmDialog;

import java.io.File;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UploadTask implements LoadFinishListener, Serializable {
    /**
     * The state field starts at 0, which matches none of these. isUploading treats both UPLOADING
     * (2) and UPLOADED (3) as in progress.
     */
    private static final int TASK_STATE_WAITING = 1;
    private static final int TASK_STATE_UPLOADING = 2;
    private static final int TASK_STATE_UPLOADED = 3;
    private static final int TASK_STATE_STOPPED = 4;
    private static final int TASK_STATE_FINISHED = 5;

    public int state = 0;
    // Set when a task is read back from the database (QueryTasksTask).
    public int runState;
    public boolean isLoadedFromDb;
    public long errorCode = 0;
    
    /**
     * Stays -1 until addNativeTask assigns an ID. The byte-count getters only query native code
     * once it is above 0.
     */
    public int taskId = -1;
    public String taskKey;
    public String filePath;
    public String fileName;
    public long fileSize;
    public long uploadedSize;
    public String uin;
    public SpeedMeter speedEvaluator;
    
    public String sha1 = null;
    public String md5 = null;
    public String checkKey = null;
    public int serverPort = 0;
    public String serverName = null;
    /**
     * When it is 1, applyUpload sends requestContinueUpload instead of a new request. It is set to
     * 1 after a successful apply reply.
     */
    public int isContinue = 0;
    public String vid;
    public String pid;
    
    public String title;
    public String shotPath;
    public float streamRatio;
    public int isBadNet = 1;
    public int isShowTips = 1;
    public boolean isWaitIniting = false;
    public boolean isOwnUploadingCount = false;
    
    public int serverStatus = 0;
    public long serverCreateTime = 0;  // 创建时间
    public String serverCoverPic = "";
    public long serverDuration = 0;     // 视频时长
    public int convertProgress = 0;
    
    private Md5HashThread md5Thread = null;
    private Sha1HashThread sha1Thread = null;
    private ApplyUploadModel applyUploadModel = null;
   
    /**
     * The process-wide instance taken in the constructor from UploadNative.GetUploadInstance.
     */
    UploadNative nativeUploader;
    
    public int createFrom;
    public String topicValue;
    public long topicId;
    public String coverPicVertical;
    public String firstType;
    public String secondType;
    public int firstTypeId;
    public int secondTypeId;
    public int privateType;
    public int taskSource;
    public String description;
    public boolean hasWriteInfo;

	@Override
	public String toString() {
		return "UploadTask{" + "mState=" + state +
				", mErrorCode=" + errorCode +
				", mTaskID=" + taskId +
				", mTaskKey='" + taskKey + '\'' +
				", mFilePath='" + filePath + '\'' +
				", mFileName='" + fileName + '\'' +
				", mFileSize=" + fileSize +
				", mUploadedSize=" + uploadedSize +
				", mUin='" + uin + '\'' +
				", mSpeedEvaluator=" + speedEvaluator +
				", mSHA1='" + sha1 + '\'' +
				", mMD5='" + md5 + '\'' +
				", mCheckKey='" + checkKey + '\'' +
				", mServerPort=" + serverPort +
				", mServerName='" + serverName + '\'' +
				", mIsContinue=" + isContinue +
				", mVid='" + vid + '\'' +
				", mPid='" + pid + '\'' +
				", mTitle='" + title + '\'' +
				", mShotPath='" + shotPath + '\'' +
				", mStreamRatio=" + streamRatio +
				", mIsBadNet=" + isBadNet +
				", mIsShowTips=" + isShowTips +
				", mIsWaitIniting=" + isWaitIniting +
				", mIsOwnUploadingCount=" + isOwnUploadingCount +
				", mServerStatus=" + serverStatus +
				", mServerCreateTime=" + serverCreateTime +
				", mServerCoverPic='" + serverCoverPic + '\'' +
				", mServerDuration=" + serverDuration +
				", mConvertProgress=" + convertProgress +
				", mUploadNative=" + nativeUploader +
				", mMD5Thread=" + md5Thread +
				", mSHA1Thread=" + sha1Thread +
				", mApplyUploadModel=" + applyUploadModel +
				", mCreateFrom=" + createFrom +
				", mTopicValue='" + topicValue + '\'' +
				", mTopicId=" + topicId +
				", mCoverPicVertical='" + coverPicVertical + '\'' +
				", mFirstType='" + firstType + '\'' +
				", mSecondType='" + secondType + '\'' +
				", mFirstTypeId=" + firstTypeId +
				", mSecondTypeId=" + secondTypeId +
				", mPrivateType=" + privateType +
				", mTaskSource=" + taskSource +
				", mDescription='" + description + '\'' +
				", mHasWriteInfo=" + hasWriteInfo +
				'}';
	}


	/**
     * 根据文件路径计算taskkey
     */
    public static String createTaskKey(String filepath) {
        // A null or empty path gives a null key.
        if (filepath == null || filepath.length() <= 0) {
            return null;
        }
        // The time is in whole seconds, so the same path within one second gives the same key. For
        // example, "/a.mp4" at 12345678 ms hashes "/a.mp412345".
        String source = filepath + System.currentTimeMillis() / 1000;
        MessageDigest messageDigest = null;
        String taskKey = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(source.getBytes());
            byte[] byteArrary = messageDigest.digest();
            StringBuffer md5StrBuff = new StringBuffer();

            for (byte b : byteArrary) {
                // Integer.toHexString sign-extends each byte and adds no zero padding. 0x0a
                // becomes "a" and (byte)0xF0 becomes "fffffff0", so the key's length varies.
                md5StrBuff.append(Integer.toHexString(b));
            }
            taskKey = new String(md5StrBuff);
        } catch (NoSuchAlgorithmException e) {

        }

        // Null if the platform has no MD5 digest.
        return taskKey;
    }

    /**
     * Runs only when all five server and hash values are present. prepareNativeStart finishes on
     * this thread before the start message is posted, so the native side has the server details
     * before its start runs on the looper thread.
     */
    boolean startUpload() {
        Logger.logWarn("UploadTask", "_StartUploadThread, serverName=" + serverName + ", serverPort=" + serverPort);
        if ((null != checkKey && null != sha1 && null != md5 && null != serverName && serverPort > 0))
        {
        	// Set before any bytes are sent. It keeps isUploading true and makes getProgress
        	// return 1.
        	state = TASK_STATE_UPLOADED;
        	nativeUploader.prepareNativeStart(taskId, serverName, serverPort, checkKey, sha1, md5);
        	nativeUploader.startNativeTask(taskId);
        	return true;
        }
    	return false;
    }
    
    /**
     * 上传任务启动
     * @return true为启动成功，false为上传任务状态繁忙或者不能启动
     */
    public boolean startTask2() {
    	Logger.logWarn("UploadTask", "startTask()-->begin, 开始上传任务: mFilePath=" + filePath);
    	// Refuses a second start while the state is 2 or 3.
    	if (isUploading())
        {
            Logger.logError("UploadTask", "startTask()-->end, 已经正在上传中 ");
            return false;
        }
    	
    	File file = new File(filePath);
        // The file's real length replaces the stored size. If the file is missing, the stored size
        // is kept.
        if (file.exists() && file.isFile()) {
        	long realSize = file.length();
        	Logger.logWarn("UploadTask", "onInitInfoFinish, mFileSize=" + fileSize + ", realSize=" + realSize);
        	fileSize = realSize;
        }
        // Each start registers a new native task, so a restart after a stop gets a new ID.
        taskId = nativeUploader.addNativeTask(filePath, fileSize);
        state = TASK_STATE_UPLOADING;
        nativeUploader.onEvent(taskId, UploadNative.EV_UPLOAD_INITING, 0, 0);
        
        if (null != checkKey && null != sha1 && null != md5 && null != serverName && serverPort > 0)
        {
        	startUpload();
        }
        else
        {
        	// A hash thread starts only when its hash is missing and no thread is already running.
        	// stopTask2 clears both threads, so a later start creates new ones.
        	if(md5 == null && md5Thread == null)
        	{
        		md5Thread = new Md5HashThread(filePath, taskId, nativeUploader, fileSize);
        		md5Thread.start();
        	}

        	if(sha1 == null && sha1Thread == null)
        	{
        		sha1Thread = new Sha1HashThread(filePath, taskId, nativeUploader, fileSize);
        		sha1Thread.start();
        	}
        	// Reached only when both hashes are already known, for example on a task read back
        	// from the database. Missing server details then lead to an apply request.
        	if (null != md5 && null != sha1)
        	{
        		if(null == checkKey  || null == serverName || serverPort<=0 )
        		{
        			applyUpload(false);    //申请上传
        		}
        		else
        		{
        			startUpload();         //不用重新申请，继续上传
        		}
        	}
        }
       
    	// Returns true even when the task is only waiting for its hash threads.
    	return true;
    }

    /**
     * 停止上传任务
     */
    public boolean stopTask2() {
    	Logger.logDebug("UploadTask", "stopTask(), mTaskID=" + taskId);
    	// A task in state 0, stopped or finished is left alone and false is returned.
    	if(isWaiting() || isUploading())
    	{
    		speedEvaluator = null;
		    state = TASK_STATE_STOPPED;
		    
		    // Listeners get the stopped event before the native stop is posted. The native stop
		    // runs later on the looper thread.
		    nativeUploader.onEvent(taskId, UploadNative.EV_UPLOAD_FINISHED, UploadNative.ERRORCODE_UPLOAD_STOPED, 0);
		    
		    if (null != md5Thread){
		    	md5Thread.cancel();
		    	md5Thread = null;
		    	
		    }
		    if (null != sha1Thread){
		    	sha1Thread.cancel();
		    	sha1Thread = null;
		    	
		    }
		    
		    nativeUploader.stopNativeTask(taskId);
		    return true;
    	}
    	return false;
    }
    
    public boolean isUploading() {
    	return state == TASK_STATE_UPLOADED || state == TASK_STATE_UPLOADING;
    }
    
    public boolean isFinished() {
    	return state == TASK_STATE_FINISHED;
    }
    
    public boolean isStopped() {
    	return state == TASK_STATE_STOPPED;
    }
    
    public boolean isWaiting() {
    	return state == TASK_STATE_WAITING;
    }
    
    /**
     * With fileSize 0 or below, the result is 0. While hashing, the result is the smaller of the
     * two hash fractions, capped at 1, and a missing thread counts as 0. States 3 and 5 give 1;
     * any other state gives 0.
     */
    public double getProgress() {
    	double result = 0;
    	if (fileSize>0) {
    		if (state == TASK_STATE_UPLOADING) {
    			double sha1Progress = (sha1Thread != null) ? sha1Thread.getBytesHashed() / fileSize : 0;
        		double md5Progress = (md5Thread != null) ? md5Thread.getBytesHashed() / fileSize : 0;
        		
        		result = Math.min(Math.min(sha1Progress, md5Progress), 1);
    		} else if (state == TASK_STATE_UPLOADED || state == TASK_STATE_FINISHED) {
                result = 1;
            }
    	}

		return result;
    }
    
    
    public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getSha1() {
		return sha1;
	}

	public void setSha1(String sha1) {
		this.sha1 = sha1;
	}

	public UploadTask() {
    	nativeUploader = UploadNative.GetUploadInstance();
    }
    
    public long getUploadedSize() {
    	// Before a task ID exists, returns the last stored value without calling native code.
    	if ((nativeUploader != null) && (taskId > 0))
    	{
    		uploadedSize = nativeUploader.getNativeUploadedBytes(taskId);
    	}
    	return uploadedSize;
    }    

    public long getRealUploadSize() {
    	long realSpeed = 0;
    	// Feeds the native real-upload byte count into SpeedMeter.update and truncates the result
    	// to long. Returns 0 when there is no evaluator, no uploader or no task ID.
    	if ((speedEvaluator != null) && (nativeUploader != null) && (taskId > 0))
    	{
    		realSpeed = (long) speedEvaluator.update(nativeUploader.getNativeRealUploadBytes(taskId));
    	}
    	return realSpeed;
    }    
    
    public void applyUpload(boolean isReUp) {
    	Logger.logWarn("UploadTask", "onInitInfoFinish, sha1=" + sha1 + ", md5=" + md5 + ", tryReApply=" + isReUp);
    	// The model is created and this task registered as its listener only once, so repeated
    	// applies reuse one model.
    	if (applyUploadModel == null)
    	{
    		applyUploadModel = new ApplyUploadModel();
    		applyUploadModel.addListener(this);
    	}
    	
    	// Sources 0 and 10 use the re-apply, continue or new-video requests; sources 30, 20, 1 and
    	// 11 use requestVideoUpload. Any other source sends no request.
    	if ((taskSource == 0)
                || (taskSource == 10))
        {
            if (isReUp)
            {
                // The end time passed is the create time plus the duration.
                applyUploadModel.requestApplyUpload(LoginManager.getInstance().getQqUin(), sha1, md5, fileSize, 
                                                    title, "", serverCreateTime, serverCreateTime + serverDuration);
            }
            else 
            {
                if (isContinue == 1)
                {
                    applyUploadModel.requestContinueUpload(LoginManager.getInstance().getQqUin(), sha1, md5, fileSize, vid);
                }
                else
                {
                    applyUploadModel.requestVodApplyUpload(LoginManager.getInstance().getQqUin(), sha1, md5, fileSize, 
                            title, pid, vid);
                }
            } 
        }
        else if ((taskSource == 30)
                        || (taskSource == 20)
                        || (taskSource == 1)
                        || (taskSource == 11)) {
            applyUploadModel.requestVideoUpload(this);
        }    
    }
    
    @Override
    public void onLoadFinish(BaseDataModel model, int errorCode, boolean success, boolean nomore) {
    	
    	if (!(model instanceof ApplyUploadModel))
    	{
    		return;
    	}
    	
    	// Replies from another task's model are ignored.
    	if (model == applyUploadModel)
    	{
    		if (errorCode == 0)
    		{
    			Logger.logWarn("UploadTask", "onLoadFinish, model=" + model);
    			// When the reply's exists value is 1, the task is reported as finished with
    			// success and no native upload is started.
    			if (applyUploadModel.exists == 1)
    			{
    				nativeUploader.onEvent(taskId, UploadNative.EV_UPLOAD_FINISHED, UploadNative.ERRORCODE_UPLOAD_SUCCESS, 0);
    			}
    			else 
    			{
    				// A blank pid or vid in the reply keeps the values the task already has.
    				if(null != applyUploadModel.pid && applyUploadModel.pid.length()>0 )
    				{
    					pid = applyUploadModel.pid;
    				}
    				
    				if(null != applyUploadModel.newVid && applyUploadModel.newVid.length()>0 )
    				{
    					vid = applyUploadModel.newVid;
    				}
    				serverName = applyUploadModel.serverIp;
    				serverPort = applyUploadModel.serverPort;
    				checkKey = applyUploadModel.checkKey;
    				// Every one of these must be non-empty and the port non-zero; otherwise the
    				// task stops with UPLOADINFOERROR.
    				if(serverName==null || serverName.length()==0 || checkKey==null || checkKey.length()==0 
    						|| pid==null || pid.length()==0  || vid==null || vid.length()==0  || serverPort==0)
    				{
    					state = TASK_STATE_STOPPED;     //上传信息不全，停止任务
        				nativeUploader.onEvent(taskId, UploadNative.EV_UPLOAD_FINISHED, UploadNative.ERRORCODE_UPLOAD_UPLOADINFOERROR, 0);
    				}
    				else 
    				{
    					isContinue = 1;
    					
    					// Listeners see the request-finished event before startUpload starts the
    					// native task.
    					nativeUploader.onEvent(taskId, UploadNative.EV_UPLOAD_REQUEST_FINISHED, 0, 0);
    					
    					startUpload();
    				}
    			}
    		}else {
    			if (errorCode != 0 && !TextUtils.isEmpty(applyUploadModel.getErrMsg())) {
	                NetworkUtils.showToast(applyUploadModel.getErrMsg(), Toast.LENGTH_LONG);
	            }
    			
    			// -2017 shows the replace dialog and -2000373 shows a toast and reports. Every
    			// other non-zero code is reported as a load failure.
    			if(errorCode == -2017) {
                    showReplaceDialog(errorCode);
                }else if(errorCode == -2000373) {
                	NetworkUtils.showToast(R.string.error_when_om_not_set_auth);
    				reportError(errorCode);
    			}else if(errorCode == -376){
    				reportError(errorCode);
                } else{
        			reportError(errorCode);
    			}
    		}
    		
    		Logger.logDebug("UploadTask", "onLoadFinish(), " + "errCode=" + errorCode);
    	}
    }

    private void showReplaceDialog(int errorCode) {
        Activity curActivity = BroadcastApplication.getTopActivity();
        // With no top activity to show the dialog in, the error is reported at once.
        if (curActivity == null) {
            reportError(errorCode);
            return;
        }
        try {
            ConfirmDialog mConfirmDialog = new ConfirmDialog(curActivity, null,
                    "原直播内容已被删除无法替换，继续上传将作为全新视频",
                    curActivity.getResources().getString(R.string.exception_dialog_default_button_confrim),
                    curActivity.getResources().getString(R.string.exception_dialog_default_button_cancel));
            mConfirmDialog.setCallback(new DialogButtonHandler(this, errorCode));
            mConfirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            reportError(errorCode);
        }
    }

	
    /**
     * Stops the task and sends UPLOADINFOLOADFAIL in param1 with the server's code in param2.
     */
    void reportError(int  errorCode )
	{
    	state = TASK_STATE_STOPPED;
		nativeUploader.onEvent(taskId, UploadNative.EV_UPLOAD_FINISHED, UploadNative.ERRORCODE_UPLOAD_UPLOADINFOLOADFAIL, errorCode);
	}

	public void increaseConvertProgress() {
        convertProgress++;
        // Clamped to the range 0 to 99. For example, 99 goes to 100 and back to 99, so it never
        // reaches 100.
        convertProgress = Math.min(99, Math.max(convertProgress, 0));
    }
    
}
