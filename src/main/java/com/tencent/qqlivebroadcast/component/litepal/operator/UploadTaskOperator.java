/*
 * Front end for the upload-record table: public methods validate input and submit one Runnable per
 * call to a single-thread executor. Inserts, updates, removals, queries and expiry cleanup
 * therefore run one at a time in submission order, away from the caller's thread. The task classes
 * call back into toEntry and toTask to move between in-memory UploadTask objects and stored
 * UploadTaskEntry rows, and UploadTaskExpireTask reuses the executor field directly. Text fields
 * holding paths, titles and cover pictures are URL-encoded on the way in and decoded on the way
 * out.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlivebroadcast.component.litepal.entries.UploadTaskEntry;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.member.upload.UploadTask;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * brief: 上传记录的所有数据库操作均有此类实施，所有操作均为异步执行.
 */
public class UploadTaskOperator {

    /**
     * Package-visible so UploadTaskExpireTask can submit its follow-up clean task to the same
     * queue.
     */
    ExecutorService executor;

    /**
     * The context argument is not stored or used; only the executor is created.
     */
    public UploadTaskOperator(final Context context) {
        executor = Executors.newSingleThreadExecutor();
    }

    public void release() {

    }

    /*
     * 按taskKey更新数据库中的上传记录，indexes 仅用于校验长度
     */
    public void updateTasks(UploadTask[] tasks, int[] indexes) {

        // All four checks must pass. With mismatched lengths, for example 3 tasks and 2 indexes,
        // the whole update is dropped without a log line.
        if(tasks == null || tasks.length <= 0 || indexes == null || indexes.length != tasks.length)
            return;

        executor.submit(new UploadTaskUpdateTask(this, tasks));
    }

	/*
     * 将上传记录列表插入到数据库中
	 * uploadTask 待插入的数据记录实体
     */
    public void insertTaskList(List<UploadTask> uploadTasks)
    {
        // Null or empty input is ignored before logging, so nothing is queued.
        if(uploadTasks == null || uploadTasks.size() <= 0 )
            return;

        Logger.logInfo("UploadTaskOper", "insertRecord, size " + uploadTasks.size());
        executor.submit(new UploadTaskInsertListTask(this, uploadTasks));
    }

	/*
	 * 将一张上传记录插入到数据库中
	 * uploadTask 待插入的数据记录实体
     */
    public void insertTaskArray(UploadTask[] uploadTasks)
    {
        if(uploadTasks == null || uploadTasks.length <= 0 )
            return;

        Logger.logInfo("UploadTaskOper", "insertRecord, size " + uploadTasks.length);
        executor.submit(new UploadTaskInsertArrayTask(this, uploadTasks));
    }

	/*
	 * 将一个记录从数据库中删除
	 * taskKey 待删除的记录的主键信息
     */
    public void removeTasks(UploadTask[] taskKeys) {

        // The remove task reads each element's taskKey, so every element must be non-null.
        if(taskKeys == null || taskKeys.length <= 0)
            return;

        Logger.logInfo("UploadTaskOper", "removeRecord, size " + taskKeys.length);
        executor.submit(new UploadTaskRemoveTask(this, taskKeys));
    }

	/*
	 * brief: 查询上传记录
	 * expiredTime 超过多少秒之后记录失效了，不再读出来
	 * uin 当前登陆的有效用户
	 * callback 查询结果的异步回调接口
	 * return 异步任务是否提交成功.
     */
    public boolean getTasks(long expiredTime, String uin,  UploadTaskQueryCallback callback) {

        // Returns false only when the callback is missing; uin is not checked. A true result means
        // the job was queued, not that it finished.
        if(callback == null)
            return false;

        Logger.logInfo("UploadTaskOper", "getRecords, uin " + uin + ", expired time " + expiredTime);
        executor.submit(new UploadTaskQueryTask(this, expiredTime, uin, callback));
        return true;
    }

    /*
	 * 将超过一定时间的无效记录的文件从文件系统当中删除
	 * expiredTime 做废的记录创建的超过的秒数
	 * return 异步任务是否提交成功
     */
    public boolean deleteExpired(long expiredTime) {
        // Always returns true. The work goes through an expire task, which queues the actual clean
        // task behind any jobs already waiting.
        Logger.logInfo("UploadTaskOper", "expiredDelete, time=" + expiredTime);
        executor.submit(new UploadTaskExpireTask(this, expiredTime));

        return true;
    }


    /**
     * 数据库实体转换成内存任务
     *
     * @param entity 数据库实体
     */
    UploadTask toTask(UploadTaskEntry entity) {

        // A null entity gives a null task.
        if (entity == null) {
            return null;
        }

        UploadTask task = new UploadTask();
        task.taskKey = entity.getTaskKey();
        task.vid = entity.getVid();
        task.pid = entity.getPid();
        // The ratio is stored as text and parsed back here. A stored value that is not a valid
        // float throws NumberFormatException from this conversion.
        task.streamRatio = Float.parseFloat(entity.getVideoRatio());
        task.filePath = entity.getFilePath();
        task.fileSize = entity.getFileSize();
        task.uploadedSize = entity.getUploadedSize();
        task.sha1 = entity.getSha1();
        task.md5 = entity.getMd5();
        task.title = entity.getTitle();
        task.errorCode = entity.getErrCode();
        task.state = entity.getState();
        task.uin = entity.getUin();
        task.serverCreateTime = entity.getCreateTime();
        task.isContinue = entity.getIsContinue();
        task.isShowTips = entity.getIsShowTips();
        task.serverDuration = entity.getDuration();
        task.isBadNet = entity.getIsBadNet();
        task.serverCoverPic = entity.getCoverPic();
        task.shotPath = entity.getShotPath();
        task.serverStatus = entity.getServerStatus();
        task.createFrom = entity.getCreateFrom();
        task.topicValue = entity.getTopicValue();
        task.topicId = entity.getTopicId();
        task.coverPicVertical = entity.getCoverPicVertical();
        task.firstType = entity.getFirstType();
        task.secondType = entity.getSecondType();
        task.firstTypeId = entity.getFirstTypeId();
        task.secondTypeId = entity.getSecondTypeId();
        task.privateType = entity.getPrivateType();
        task.taskSource = entity.getTaskSource();
        task.description = entity.getDescription();
        task.hasWriteInfo = entity.isHasWriteInfo();

        // Decoding mirrors the encoding in toEntry for the same five text fields; others such as
        // description are copied unchanged. Null or empty values are left alone, so decode never
        // sees null.
        if (!TextUtils.isEmpty(task.filePath)) {
            task.filePath = URLDecoder.decode(task.filePath);
        }

        if (!TextUtils.isEmpty(task.title)) {
            task.title = URLDecoder.decode(task.title);
        }

        if (!TextUtils.isEmpty(task.serverCoverPic)) {
            task.serverCoverPic = URLDecoder.decode(task.serverCoverPic);
        }

        if (!TextUtils.isEmpty(task.coverPicVertical)) {
            task.coverPicVertical = URLDecoder.decode(task.coverPicVertical);
        }

        if (!TextUtils.isEmpty(task.shotPath)) {
            task.shotPath = URLDecoder.decode(task.shotPath);
        }

        return task;
    }

    /**
     * 内存任务转换成数据库实体
     *
     * @param task 上传任务
     */
    UploadTaskEntry toEntry(UploadTask task) {

        if (task == null) {
            return null;
        }

        UploadTaskEntry entry = new UploadTaskEntry();
        entry.setTaskKey(task.taskKey);
        entry.setVid(task.vid);
        entry.setPid(task.pid);
        // streamRatio round-trips as its String.valueOf text: 1.5f becomes "1.5" and parses back
        // to 1.5.
        entry.setVideoRatio(String.valueOf(task.streamRatio));
        // Null or empty text is stored as "" rather than null, so such a path reads back as "" and
        // is not decoded.
        entry.setFilePath(!TextUtils.isEmpty(task.filePath) ? URLEncoder.encode(task.filePath) : "");
        entry.setFileSize(task.fileSize);
        // Unlike the other fields, the uploaded size comes through the getter rather than the
        // field.
        entry.setUploadedSize(task.getUploadedSize());
        entry.setSha1(task.sha1);
        entry.setMd5(task.md5);
        entry.setTitle(!TextUtils.isEmpty(task.title) ? URLEncoder.encode(task.title) : "");
        entry.setErrCode(task.errorCode);
        entry.setState(task.state);
        entry.setUin(task.uin);
        entry.setCreateTime(task.serverCreateTime);
        entry.setIsContinue(task.isContinue);
        entry.setIsShowTips(task.isShowTips);
        entry.setDuration(task.serverDuration);
        entry.setIsBadNet(task.isBadNet);
        entry.setServerStatus(task.serverStatus);
        entry.setCoverPic(!TextUtils.isEmpty(task.serverCoverPic) ? URLEncoder.encode(task.serverCoverPic) : "");
        entry.setShotPath(!TextUtils.isEmpty(task.shotPath) ? URLEncoder.encode(task.shotPath) : "");
        entry.setCreateFrom(task.createFrom);
        entry.setTopicValue(task.topicValue);
        entry.setTopicId(task.topicId);
        entry.setCoverPicVertical(!TextUtils.isEmpty(task.coverPicVertical) ? URLEncoder.encode(task.coverPicVertical) : "");
        entry.setFirstType(task.firstType);
        entry.setSecondType(task.secondType);
        entry.setFirstTypeId(task.firstTypeId);
        entry.setSecondTypeId(task.secondTypeId);
        entry.setPrivateType(task.privateType);
        entry.setTaskSource(task.taskSource);
        entry.setDescription(task.description);
        entry.setHasWriteInfo(task.hasWriteInfo);
        return entry;
    }

}
