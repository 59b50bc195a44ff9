/*
 * Holds a topic as an integer id and a string value. writeTo puts them in JCE tags 0 and 1, and
 * readFrom reads both tags as required.
 */
package com.tencent.qqlivebroadcast.component.protocol.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TopicInfo extends JceStruct {
	public int topicId = 0;
	public String topicValue = "";

	public TopicInfo() {
		
	}

	public TopicInfo(int topicId, String topicValue) {
		
		this.topicId = topicId;
		this.topicValue = topicValue;
	}


	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.topicId, 0);

		_os.write(this.topicValue, 1);
	}


	public void readFrom(JceInputStream _is) {
		this.topicId = _is.read(topicId, 0, true);
		this.topicValue = _is.readString(1, true);
	}

}
