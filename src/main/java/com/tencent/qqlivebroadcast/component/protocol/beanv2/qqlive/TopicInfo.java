/*
 * Holds a topic id and its text value as a JCE struct. The id is at tag 0 and the value at tag 1,
 * and both are required when decoding.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

public final class TopicInfo extends com.qq.taf.jce.JceStruct {
	public int topicId;
	public java.lang.String topicValue;

	public TopicInfo() {
		topicId = 0;
		topicValue = "";
	}

	public TopicInfo(int topicId, java.lang.String topicValue) {
		this.topicId = topicId;
		this.topicValue = topicValue;
	}

	/**
	 * Returns null when super.clone throws, because the CloneNotSupportedException is caught and
	 * ignored.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		if (o != null) {
			TopicInfo tmpObj = (TopicInfo) o;
			topicId = tmpObj.topicId;
			topicValue = tmpObj.topicValue;
		}
		return o;
	}

	/**
	 * topicValue is written with no null guard. The no-arg constructor starts it as an empty
	 * string.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
		jceOutputStream.write(topicId, 0);
		jceOutputStream.write(topicValue, 1);
	}

	public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
		topicId = jceInputStream.read(topicId, 0, true);
		topicValue = jceInputStream.readString(1, true);
	}

	@Override
	public String toString() {
		return "TopicInfo{" +
				"topicId=" + topicId +
				", topicValue='" + topicValue + '\'' +
				'}';
	}
}
