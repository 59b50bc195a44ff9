/*
 * A plain LitePal model of one upload task: DataSupport supplies saving and querying, each private
 * field becomes a column named as written, and every accessor only reads or writes its field with
 * no check or conversion. Values therefore come back exactly as set, and until they are set,
 * primitive fields read 0 or false and strings read null.
 */
package com.tencent.qqlivebroadcast.component.litepal.entries;

import org.litepal.crud.DataSupport;

/**
 * A stored upload task (table uploadtaskentry), keyed by taskKey; UploadTaskOperator converts to and from it.
 */
public class UploadTaskEntry extends DataSupport {
    /**
     * taskKey is a plain field, and nothing in this class enforces a single row per key.
     */
    private String taskKey;
    private String vid;
    private String pid;
    private String videoRatio;
    private String filePath;
    /**
     * fileSize and uploadedSize are separate longs that neither setter clamps or compares, so a
     * caller that reads progress from their ratio must guard against a fileSize of 0.
     */
    private long fileSize;
    private long uploadedSize;
    /**
     * sha1 and md5 are stored as the strings given; no hashing or format check happens here.
     */
    private String sha1;
    private String md5;
    private String title;
    /**
     * errCode is a long while state and serverStatus are ints; all start at 0, so an unset code
     * reads the same as a stored 0.
     */
    private long errCode;
    private int state;
    private String uin;
    /**
     * createTime and duration are longs with no unit fixed here; the entry stores whatever the
     * caller passes.
     */
    private long createTime;
    /**
     * isContinue, isShowTips and isBadNet are stored as ints rather than booleans, so any int
     * value is accepted, not just 0 and 1.
     */
    private int isContinue;
    private int isShowTips;
    private long duration;
    private int isBadNet;
    /**
     * shotPath and filePath are stored as strings, and nothing here checks that the files exist.
     */
    private String coverPic;
    private String shotPath;
    private int serverStatus;
    private int createFrom;
    /**
     * topicValue and topicId are set independently, as are firstType with firstTypeId and
     * secondType with secondTypeId, so changing one does not update its partner.
     */
    private String topicValue;
    private long topicId;
    /**
     * coverPicVertical is kept alongside coverPic; each has its own setter and neither falls back
     * to the other.
     */
    private String coverPicVertical;
    private String firstType;
    private String secondType;
    private int firstTypeId;
    private int secondTypeId;
    private int privateType;
    /**
     * privateType, taskSource and createFrom are ints with no range check in this class.
     */
    private int taskSource;
    private String description;
    /**
     * hasWriteInfo is the only boolean field and starts false.
     */
    private boolean hasWriteInfo;

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVideoRatio() {
        return videoRatio;
    }

    public void setVideoRatio(String videoRatio) {
        this.videoRatio = videoRatio;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getUploadedSize() {
        return uploadedSize;
    }

    public void setUploadedSize(long uploadedSize) {
        this.uploadedSize = uploadedSize;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getErrCode() {
        return errCode;
    }

    public void setErrCode(long errCode) {
        this.errCode = errCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsContinue() {
        return isContinue;
    }

    public void setIsContinue(int isContinue) {
        this.isContinue = isContinue;
    }

    public int getIsShowTips() {
        return isShowTips;
    }

    public void setIsShowTips(int isShowTips) {
        this.isShowTips = isShowTips;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getIsBadNet() {
        return isBadNet;
    }

    public void setIsBadNet(int isBadNet) {
        this.isBadNet = isBadNet;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getShotPath() {
        return shotPath;
    }

    public void setShotPath(String shotPath) {
        this.shotPath = shotPath;
    }

    public int getServerStatus() {
        return serverStatus;
    }

    public void setServerStatus(int serverStatus) {
        this.serverStatus = serverStatus;
    }

    public int getCreateFrom() {
        return createFrom;
    }

    public void setCreateFrom(int createFrom) {
        this.createFrom = createFrom;
    }

    public String getTopicValue() {
        return topicValue;
    }

    public void setTopicValue(String topicValue) {
        this.topicValue = topicValue;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getCoverPicVertical() {
        return coverPicVertical;
    }

    public void setCoverPicVertical(String coverPicVertical) {
        this.coverPicVertical = coverPicVertical;
    }

    public String getFirstType() {
        return firstType;
    }

    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }

    public String getSecondType() {
        return secondType;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    public int getFirstTypeId() {
        return firstTypeId;
    }

    public void setFirstTypeId(int firstTypeId) {
        this.firstTypeId = firstTypeId;
    }

    public int getSecondTypeId() {
        return secondTypeId;
    }

    public void setSecondTypeId(int secondTypeId) {
        this.secondTypeId = secondTypeId;
    }

    public int getPrivateType() {
        return privateType;
    }

    public void setPrivateType(int privateType) {
        this.privateType = privateType;
    }

    public int getTaskSource() {
        return taskSource;
    }

    public void setTaskSource(int taskSource) {
        this.taskSource = taskSource;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The getter adds an is prefix to the field's own has, so callers use isHasWriteInfo rather
     * than hasWriteInfo.
     */
    public boolean isHasWriteInfo() {
        return hasWriteInfo;
    }

    public void setHasWriteInfo(boolean hasWriteInfo) {
        this.hasWriteInfo = hasWriteInfo;
    }
}
