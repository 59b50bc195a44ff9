/*
 * Request for one page of a channel tab's data on JCE tags 0 to 5. It carries the tab id, paging
 * and refresh contexts, a filter type, a cache flag and the last group id fetched. channelItemId
 * and pageContext are always written and are required on read; the other string tags are optional
 * and skipped when null. toString gives a readable dump of all six fields.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ChannelDataRequest extends JceStruct {

	// [频道tab id]
	public String channelItemId;

	// [页面分页信息]
	public String pageContext;

	// [频道tab刷新信息]
	public String refreshContext;

	// [过滤类型]
	public int filtertype;

	// [是否有缓存]
	public int hasCache;

	// [上次拉到的group的id]
	public String lastGroupId;

	public ChannelDataRequest() {
		this.channelItemId = "";
		this.pageContext = "";
		this.refreshContext = "";
		this.filtertype = 0;
		this.hasCache = 0;
		this.lastGroupId = "";
	}

	public ChannelDataRequest(String channelItemId, String pageContext, String refreshContext, int filtertype,
			int hasCache, String lastGroupId) {
		this.channelItemId = channelItemId;
		this.pageContext = pageContext;
		this.refreshContext = refreshContext;
		this.filtertype = filtertype;
		this.hasCache = hasCache;
		this.lastGroupId = lastGroupId;
	}

	public void writeTo(JceOutputStream jceOutputStream) {
		// Tags 0 and 1 are written without null checks and read back as required, so both strings
		// are expected to be set, empty by default.
		jceOutputStream.write(this.channelItemId, 0);
		jceOutputStream.write(this.pageContext, 1);
		if (this.refreshContext != null) {
			jceOutputStream.write(this.refreshContext, 2);
		}
		jceOutputStream.write(this.filtertype, 3);
		jceOutputStream.write(this.hasCache, 4);
		if (this.lastGroupId != null) {
			jceOutputStream.write(this.lastGroupId, 5);
		}
	}

	public void readFrom(JceInputStream jceInputStream) {
		this.channelItemId = jceInputStream.readString(0, true);
		this.pageContext = jceInputStream.readString(1, true);
		this.refreshContext = jceInputStream.readString(2, false);
		// Optional ints fall back to their current value when their tag is absent, while optional
		// strings become null.
		this.filtertype = jceInputStream.read(this.filtertype, 3, false);
		this.hasCache = jceInputStream.read(this.hasCache, 4, false);
		this.lastGroupId = jceInputStream.readString(5, false);
	}

	@Override
	public String toString() {
		return "ChannelDataRequest{" + "channelItemId='" + channelItemId + '\'' + ", pageContext='" + pageContext
				+ '\'' + ", refreshContext='" + refreshContext + '\'' + ", filtertype=" + filtertype + ", hasCache="
				+ hasCache + ", lastGroupId='" + lastGroupId + '\'' + '}';
	}
}
