/*
 * Parcelable holder for an upload task's file, cover and category details, so they can be passed
 * through Android parcels. writeToParcel and the Parcel constructor must read and write the same
 * values in the same order: twenty-two values, strings, longs, ints, one float and one byte.
 */
package com.tencent.qqlivebroadcast.member.upload;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadParcelable implements Parcelable{
	public String filePath;
	public String shotPath;
    /**
     * Declared third but written and read last. Field order does not matter; only the parcel order
     * does.
     */
    public String taskKey;
        
    public String title;
    public long fileSize;
    public String fileName;
	public long serverDuration;
	public long serverCreateTime;
    public int createFrom;
    public int taskSource;
    public String topicValue;
    public long topicId;
    public String coverPicVertical;
    public String firstType;
    public String secondType;
    public int firstTypeId;
    public int secondTypeId;
    public int privateType;
    public float streamRatio;
    public boolean hasWriteInfo;
    public String description;
    public String coverPic;
    
	public UploadParcelable() {
		
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes. For example, title is the third string and
	 * taskKey the last. Moving or adding a value on only one side shifts every later read.
	 */
	UploadParcelable(Parcel in) {
		filePath = in.readString();
		shotPath = in.readString();
		title = in.readString();
		fileSize = in.readLong();
		fileName = in.readString();
		serverDuration = in.readLong();
		serverCreateTime = in.readLong();
		createFrom = in.readInt();
		taskSource = in.readInt();
		topicValue = in.readString();
		topicId = in.readLong();
		coverPicVertical = in.readString();
		firstType = in.readString();
		secondType = in.readString();
		firstTypeId = in.readInt();
		secondTypeId = in.readInt();
		privateType = in.readInt();
		streamRatio = in.readFloat();
		// Any byte other than 1 reads back as false.
		hasWriteInfo = in.readByte() == 1 ? true : false;
		description = in.readString();
		coverPic = in.readString();
		taskKey = in.readString();
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filePath);
		dest.writeString(shotPath);
		dest.writeString(title);
		dest.writeLong(fileSize);
		dest.writeString(fileName);
		dest.writeLong(serverDuration);
		dest.writeLong(serverCreateTime);
		dest.writeInt(createFrom);
		dest.writeInt(taskSource);
		dest.writeString(topicValue);
		dest.writeLong(topicId);
		dest.writeString(coverPicVertical);
		dest.writeString(firstType);
		dest.writeString(secondType);
		dest.writeInt(firstTypeId);
		dest.writeInt(secondTypeId);
		dest.writeInt(privateType);
		dest.writeFloat(streamRatio);
		// The boolean is written as byte 1 or 0, matching the check in the constructor.
		dest.writeByte((byte)(hasWriteInfo ? 1 : 0));
		dest.writeString(description);
		dest.writeString(coverPic);
		dest.writeString(taskKey);
	}
	
	/**
	 * Android finds the unmarshaller through a public static field named exactly CREATOR.
	 */
	public static final Parcelable.Creator<UploadParcelable> CREATOR = new UploadParcelableCreator();

	@Override
	public String toString() {
		// The labels use an m prefix that the field names do not have.
		return "UploadParcelable{" + "mFilePath='" + filePath + '\'' +
				", mShotPath='" + shotPath + '\'' +
				", mTaskKey='" + taskKey + '\'' +
				", mTitle='" + title + '\'' +
				", mFileSize=" + fileSize +
				", mFileName='" + fileName + '\'' +
				", mServerDuration=" + serverDuration +
				", mServerCreateTime=" + serverCreateTime +
				", mCreateFrom=" + createFrom +
				", mTaskSource=" + taskSource +
				", mTopicValue='" + topicValue + '\'' +
				", mTopicId=" + topicId +
				", mCoverPicVertical='" + coverPicVertical + '\'' +
				", mFirstType='" + firstType + '\'' +
				", mSecondType='" + secondType + '\'' +
				", mFirstTypeId=" + firstTypeId +
				", mSecondTypeId=" + secondTypeId +
				", mPrivateType=" + privateType +
				", mStreamRatio=" + streamRatio +
				", mHasWriteInfo=" + hasWriteInfo +
				", mDescription='" + description + '\'' +
				", mCoverPic='" + coverPic + '\'' +
				'}';
	}
}
