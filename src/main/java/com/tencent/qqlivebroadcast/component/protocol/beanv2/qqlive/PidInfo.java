/*
 * Describes an entry keyed by pid, with title, status, times, address, cover images, room ids,
 * counters, topics and categories, and converts it to and from a JCE stream under tags 0 to 19.
 * Tags 0 to 12 must be present when decoding, while 13 to 19 may be missing. Identity rests on pid
 * alone, which equals and hashCode both use, whereas compareTo orders entries by their preset
 * start time.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PidInfo  extends JceStruct  implements Cloneable,Comparable<PidInfo>{

	/**
	 * Named values for clickState; the field's default of 0 equals CLICK_STAT_NORMAL.
	 */
	public static  final int CLICK_STAT_NORMAL = 0;
	public static  final int CLICK_STAT_PREPARE_CAST = 1;
	public static  final int CLICK_STAT_RECORD = 2;
	
	/**
	 * One-element list whose TopicInfo tells the stream which element type to build when decoding
	 * tag 14.
	 */
	static ArrayList<TopicInfo> cache_topics ;
	
	//pid
	public String pid = "";
	//标题
	public String title = "";
	//视频状态
	public int status = 0;
	//预设视频开始时间
	public long preSetBeginTime = 0;
	//视频开始时间
	public long liveBeginTime = 0;
	//视频结束时间
	public long liveEndTime = 0;
	//视频地址
	public String address = "";
	//视频海报图
	public String coverPic = "";
	//群聊小房间
	public String sid = "";
	//群聊主房间
	public String chid = "";
	//创建时间
	public long createTime = 0;
	//修改时间
	public long modifyTime = 0;
	//关注数
	public long attentNum = 0;
	//点击状态
	public int clickState = 0;
	//直播创建来源
	public int createFrom = 0;
	//标签列表
	public ArrayList<TopicInfo> topics = null;
	//视频覆层图
	public String coverPicVertical = "";
	//一级分类
	public String firstType = "";
	//二级分类
	public String secondType = "";
	//一级分类ID
	public int firstTypeId = 0;
	//二级分类ID
	public int secondTypeId = 0;
	
	
	static {
		cache_topics = new ArrayList<TopicInfo>();
		TopicInfo tmp = new TopicInfo();
		cache_topics.add(tmp);
	}
	
	public PidInfo() {
	}
	
	/**
	 * Stores each argument as given; the topics list is kept by reference, not copied.
	 */
	public PidInfo(String pid, String title, int status, long preSetBeginTime,
			long liveBeginTime, long liveEndTime, String address,
			String coverPic, String sid, String chid, long createTime,
			long modifyTime, long attentNum, int clickState,int createFrom, ArrayList<TopicInfo> topics,
			String coverPicVertical, String firstType, String secondType,
			int firstTypeId, int secondTypeId) {
		super();
		this.pid = pid;
		this.title = title;
		this.status = status;
		this.preSetBeginTime = preSetBeginTime;
		this.liveBeginTime = liveBeginTime;
		this.liveEndTime = liveEndTime;
		this.address = address;
		this.coverPic = coverPic;
		this.sid = sid;
		this.chid = chid;
		this.createTime = createTime;
		this.modifyTime = modifyTime;
		this.attentNum = attentNum;
		this.clickState = clickState;
		this.createFrom = createFrom;
		this.topics = topics;
		this.coverPicVertical = coverPicVertical;
		this.firstType = firstType;
		this.secondType = secondType;
		this.firstTypeId = firstTypeId;
		this.secondTypeId = secondTypeId;
	}


	@Override
	public void writeTo(JceOutputStream _os) {
		// Writes tags 0 to 19 in ascending order; clickState has no tag, so the stream does not
		// carry it and readFrom leaves it at its current value.
		_os.write(pid, 0);
		_os.write(title, 1);
		_os.write(status, 2);
		_os.write(preSetBeginTime, 3);
		_os.write(liveBeginTime, 4);
		_os.write(liveEndTime, 5);
		_os.write(address, 6);
		_os.write(coverPic, 7);
		_os.write(sid, 8);
		_os.write(chid, 9);
		_os.write(createTime, 10);
		_os.write(modifyTime, 11);
		_os.write(attentNum, 12);
		_os.write(createFrom, 13);
		// Null topics and null strings for tags 15 to 17 are left out; readFrom reads those tags
		// as optional, so the fields come back null.
		if(null != topics){
			_os.write(topics, 14);
		}
		if(null != coverPicVertical){
			_os.write(coverPicVertical, 15);
		}
		if(null != firstType){
			_os.write(firstType, 16);
		}
		if(null != secondType){
			_os.write(secondType, 17);
		}
		_os.write(firstTypeId, 18);
		_os.write(secondTypeId, 19);
		
	}
	

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 to 12 are required, so a stream lacking one makes readFrom throw partway, after
		// the earlier fields have already been overwritten.
		pid = _is.readString(0, true);
		title = _is.readString(1, true);
		status = _is.read(status, 2, true);
		preSetBeginTime = _is.read(preSetBeginTime, 3, true);
		liveBeginTime = _is.read(liveBeginTime, 4, true);
		liveEndTime = _is.read(liveEndTime, 5, true);
		address = _is.readString(6, true);
		coverPic = _is.readString(7, true);
		sid = _is.readString(8, true);
		chid = _is.readString(9, true);
		createTime = _is.read(createTime, 10, true);
		modifyTime = _is.read(modifyTime, 11, true);
		attentNum = _is.read(attentNum, 12, true);
		// From here on reads are optional; absent int and long tags keep the field's current
		// value, while absent strings and the topic list become null.
		createFrom = _is.read(createFrom, 13, false);
		// The cast is needed because read returns Object; the element type comes from
		// cache_topics.
		topics = (ArrayList<TopicInfo>) _is.read(cache_topics, 14, false);
		coverPicVertical = _is.readString(15, false);
		firstType = _is.readString(16, false);
		secondType = _is.readString(17, false);
		firstTypeId = _is.read(firstTypeId, 18, false);
		secondTypeId = _is.read(secondTypeId, 19, false);
		
	}
	
	@Override
	public Object clone(){
		PidInfo result = null;
		try {
			// super.clone makes a shallow field-by-field copy, so strings and the topics reference
			// start out shared with this object.
			result = ((PidInfo) super.clone());
		} catch (CloneNotSupportedException e) {
		}
		this.title = result.title;
		this.title = result.title;
		this.status = result.status;
		this.preSetBeginTime= result.preSetBeginTime;
		this.liveBeginTime = result.liveBeginTime;
		this.liveEndTime = result.liveEndTime;
		this.address = result.address;
		this.coverPic = result.coverPic;
		this.sid = result.sid;
		this.chid = result.chid;
		this.createTime = result.createTime;
		this.modifyTime = result.modifyTime;
		this.attentNum = result.attentNum;
		this.clickState = result.clickState;
		this.createFrom = result.createFrom;
		
		// the clone takes a fresh copy of the topic list; this object keeps its own
		if(this.topics != null){
			result.topics = new ArrayList<TopicInfo>(this.topics);
		}
		
		this.coverPicVertical = result.coverPicVertical;
		this.firstType = result.firstType;
		this.secondType = result.secondType;
		this.firstTypeId = result.firstTypeId;
		this.secondTypeId = result.secondTypeId;
		
		return result;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		// Two entries are equal when their pid strings match; title, times and every other field
		// are ignored.
		if (obj instanceof PidInfo){
			PidInfo other = (PidInfo) obj;
			return other.pid.equals(pid);
		}else{
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		// Matches equals by hashing pid alone; a null pid hashes to 0.
		return pid == null ? 0 : pid.hashCode();
	}
	
	@Override
	public String toString() {
		return "PidInfo [pid=" + pid + ", title=" + title + ", status="
				+ status + ", preSetBeginTime=" + preSetBeginTime
				+ ", liveBeginTime=" + liveBeginTime + ", liveEndTime="
				+ liveEndTime + ", address=" + address + ", coverPic="
				+ coverPic + ", coverPicVertical=" + coverPicVertical + ", sid=" + sid + ", chid=" + chid + ", createTime="
				+ createTime + ", modifyTime=" + modifyTime + ", attentNum="
				+ attentNum + ", clickState=" + clickState + ", createFrom="+ createFrom
				+ ", topics=" + topics	+ ", coverPicVertical=" + coverPicVertical
				+ ", firstType=" + firstType + ", secondType=" + secondType
				+ ", firstTypeId=" + firstTypeId + ", secondTypeId="
				+ secondTypeId + "]";
	}

	@Override
	public int compareTo(PidInfo another){
		// Sorts ascending by preSetBeginTime: with times 100 and 200 the first compares as -1, and
		// equal times give 0. Only the time counts, so entries with different pids but the same
		// preset time compare as 0 although equals returns false.
		return this.preSetBeginTime > another.preSetBeginTime ? 1 : this.preSetBeginTime == another.preSetBeginTime ? 0 : -1;
	}
}
