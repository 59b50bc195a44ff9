/*
 * Page of channel content returned for a channel data request, on JCE tags 0 to 8. It carries an
 * error code, a more-pages flag, paging and refresh contexts, template lines, a refresh message,
 * an operation byte, a refresh type and hot word info. Tags 0 to 2 are required when reading, and
 * writeTo omits null list, string and struct fields from tag 3 on. Static templates for the line
 * list and the hot word struct drive decoding of tags 3 and 8.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ChannelDataResponse extends JceStruct {

	// [错误码]
	public int errCode;

	// [是否还有下一页]
	public boolean hasNextPage;

	// [页面分页信息]
	public String pageContext;

	// [页内容]
	public ArrayList<TemplateLine> data;

	// [页面刷新信息]
	public String refreshContext;

	// [页面刷新提示语]
	public String refreshWording;

	// [页面操作]
	public byte optType;

	// [刷新类型]
	public int refreshType;

	// [热搜信息]
	public SearchHotWordInfo hotWordInfo;

	public ChannelDataResponse() {
		this.errCode = 0;
		// Defaults to true, unlike the other fields, so a freshly built response reports another
		// page until readFrom overwrites it with the required tag 1.
		this.hasNextPage = true;
		this.pageContext = "";
		this.data = null;
		this.refreshContext = "";
		this.refreshWording = "";
		this.optType = 0;
		this.refreshType = 0;
		this.hotWordInfo = null;
	}

	public ChannelDataResponse(int errCode, boolean hasNextPage, String pageContext, ArrayList<TemplateLine> data,
			String refreshContext, String refreshWording, byte optType, int refreshType,
			SearchHotWordInfo hotWordInfo) {
		this.errCode = errCode;
		this.hasNextPage = hasNextPage;
		this.pageContext = pageContext;
		this.data = data;
		this.refreshContext = refreshContext;
		this.refreshWording = refreshWording;
		this.optType = optType;
		this.refreshType = refreshType;
		this.hotWordInfo = hotWordInfo;
	}

	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.errCode, 0);
		jceOutputStream.write(this.hasNextPage, 1);
		jceOutputStream.write(this.pageContext, 2);
		if (this.data != null) {
			jceOutputStream.write(this.data, 3);
		}
		if (this.refreshContext != null) {
			jceOutputStream.write(this.refreshContext, 4);
		}
		if (this.refreshWording != null) {
			jceOutputStream.write(this.refreshWording, 5);
		}
		// optType is a byte, so the byte overloads of write and read are used; changing its type
		// changes which overload handles tag 6.
		jceOutputStream.write(this.optType, 6);
		jceOutputStream.write(this.refreshType, 7);
		if (this.hotWordInfo != null) {
			jceOutputStream.write(this.hotWordInfo, 8);
		}
	}

	public void readFrom(JceInputStream jceInputStream) {
		this.errCode = jceInputStream.read(this.errCode, 0, true);
		this.hasNextPage = jceInputStream.read(this.hasNextPage, 1, true);
		this.pageContext = jceInputStream.readString(2, true);
		this.data = (ArrayList<TemplateLine>) jceInputStream.read(cache_data, 3, false);
		this.refreshContext = jceInputStream.readString(4, false);
		this.refreshWording = jceInputStream.readString(5, false);
		this.optType = jceInputStream.read(this.optType, 6, false);
		this.refreshType = jceInputStream.read(this.refreshType, 7, false);
		this.hotWordInfo = (SearchHotWordInfo) jceInputStream.read(cache_hotWordInfo, 8, false);
	}

	@Override
	public String toString() {
		return "ChannelDataResponse{" + "errCode=" + errCode + ", hasNextPage=" + hasNextPage + ", pageContext='"
				+ pageContext + '\'' + ", data=" + data + ", refreshContext='" + refreshContext + '\''
				+ ", refreshWording='" + refreshWording + '\'' + ", optType=" + optType + ", refreshType="
				+ refreshType + ", hotWordInfo=" + hotWordInfo + '}';
	}

	/**
	 * Holds one TemplateLine so the stream can infer the element type of the tag 3 list;
	 * cache_hotWordInfo below plays the same role for tag 8.
	 */
	static ArrayList<TemplateLine> cache_data = new ArrayList<TemplateLine>();
	static {
		cache_data.add(new TemplateLine());
	}

	static SearchHotWordInfo cache_hotWordInfo = new SearchHotWordInfo();
}
