/*
 * Holds one video's record (ids, title, status, addresses, counters, flags, stream ratio and topic
 * list) and maps it to JCE tags 0 through 16. writeTo emits the fields in ascending tag order and
 * skips a null replacedVid or topics. readFrom marks tags 0–11 as required and tags 12–16 as
 * optional. The topic list is decoded with the static cacheTopics sample, which the static block
 * fills when the class loads, before any readFrom call.
 */
package com.tencent.qqlivebroadcast.component.protocol.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VidInfo extends JceStruct {
	public String vid = "";
	public String pid = "";
	public String title = "";
	public int status = 0;
	public String address = "";
	public String coverPic = "";
	public long createTime = 0;
	public long numFavor = 0;
	public long numPlay = 0;
	public long numDanm = 0;
	public long duration = 0;
	public boolean promoted = true;
	public boolean replaced = true;
	public String replacedVid = "";
	public float streamRatio = 0;
	public int convertProgress = 0;
	public String pathBackupVideo = "";
	public long numRenqi = 0;
	public ArrayList<TopicInfo> topics = null;

	public VidInfo() {
		
	}

	public VidInfo(String vid, String pid, String title, int status, String address, String coverPic, long createTime, long numFavor, long numPlay, long numDanm, long duration, boolean promoted, boolean replaced, String replacedVid, float streamRatio, int convertProgress, String pathBackupVideo, long numRenqi, ArrayList<TopicInfo> topics) {
		
		this.vid = vid;
		this.pid = pid;
		this.title = title;
		this.status = status;
		this.address = address;
		this.coverPic = coverPic;
		this.createTime = createTime;
		this.numFavor = numFavor;
		this.numPlay = numPlay;
		this.numDanm = numDanm;
		this.duration = duration;
		this.promoted = promoted;
		this.replaced = replaced;
		this.replacedVid = replacedVid;
		this.streamRatio = streamRatio;
		this.convertProgress = convertProgress;
		this.pathBackupVideo = pathBackupVideo;
		this.numRenqi = numRenqi;
		this.topics = topics;
	}


	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.vid, 0);

		_os.write(this.pid, 1);

		_os.write(this.title, 2);

		_os.write(this.status, 3);

		_os.write(this.address, 4);

		_os.write(this.coverPic, 5);

		_os.write(this.createTime, 6);

		_os.write(this.numFavor, 7);

		_os.write(this.numPlay, 8);

		_os.write(this.numDanm, 9);

		_os.write(this.duration, 10);

		_os.write(this.promoted, 11);

		_os.write(this.replaced, 12);

		// Tag 13 is read as optional, so a null value is left out of the stream rather than
		// written.
		if (null != this.replacedVid) {
			_os.write(this.replacedVid, 13);
		}

		_os.write(this.streamRatio, 14);

		// convertProgress and pathBackupVideo are not serialized
		_os.write(this.numRenqi, 15);

		// A null list leaves tag 16 out of the stream, which readFrom accepts because it reads
		// that tag as optional.
		if (null != this.topics) {
			_os.write(this.topics, 16);
		}
	}


	public void readFrom(JceInputStream _is) {
		this.vid = _is.readString(0, true);
		this.pid = _is.readString(1, true);
		this.title = _is.readString(2, true);
		this.status = _is.read(status, 3, true);
		this.address = _is.readString(4, true);
		this.coverPic = _is.readString(5, true);
		this.createTime = _is.read(createTime, 6, true);
		this.numFavor = _is.read(numFavor, 7, true);
		this.numPlay = _is.read(numPlay, 8, true);
		this.numDanm = _is.read(numDanm, 9, true);
		this.duration = _is.read(duration, 10, true);
		this.promoted = _is.read(promoted, 11, true);
		// From tag 12 on, tags are optional. Each primitive read passes the field's current value,
		// which JCE returns unchanged when the tag is absent. A missing tag 12 therefore leaves
		// replaced at its prior value, true for a fresh object.
		this.replaced = _is.read(replaced, 12, false);
		this.replacedVid = _is.readString(13, false);
		this.streamRatio = _is.read(streamRatio, 14, false);
		this.numRenqi = _is.read(numRenqi, 15, false);
		// cacheTopics is only passed as a sample. Its single TopicInfo element tells the decoder
		// which struct type to build for each entry in the list at tag 16.
		this.topics = (ArrayList<TopicInfo>) _is.read(cacheTopics, 16, false);
	}

	/**
	 * This is a shared decoding template for tag 16, and the shown code assigns it only in the
	 * static block below. One element is enough for JCE to infer the element class.
	 */
	static ArrayList<TopicInfo> cacheTopics;

	static {
		cacheTopics = new ArrayList<TopicInfo>();
		TopicInfo topicInfo = new TopicInfo();
		cacheTopics.add(topicInfo);
	}

	@Override
	public String toString() {
		// The text covers fields only up to promoted. It leaves out replaced, replacedVid,
		// streamRatio, convertProgress, pathBackupVideo, numRenqi and topics.
		StringBuilder b = new StringBuilder();

		b.append("VidInfo [");
		b.append("vid=").append(vid);
		b.append(", pid=").append(pid);
		b.append(", title=").append(title);
		b.append(", status=").append(status);
		b.append(", address=").append(address);
		b.append(", coverPic=").append(coverPic);
		b.append(", createTime=").append(createTime);
		b.append(", numFavor=").append(numFavor);
		b.append(", numPlay=").append(numPlay);
		b.append(", numDanm=").append(numDanm);
		b.append(", duration=").append(duration);
		b.append(", promoted=").append(promoted);
		b.append("]");
		return b.toString();
	}
}
