/*
 * Describes one batch data item, with an operation type, data type and key, page number, refresh
 * interval, paging context and tip, and maps it to JCE tags 0 to 6. Only optType and dataType are
 * required when reading.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BatchData extends JceStruct {

	// [操作类型]
	public int optType;
	
	// 数据类型
	public String dataType;

	// 数据key
	public String dataKey;

	// 页数
	public int pageNum;

	//自动刷新间隔
	public long autoRefresh;

	// [分页信息]
	public String pageContext;

	// [提示]
	public String tips; 
	
	public BatchData() {
		this.optType = 0;
		this.dataType = "";
		this.dataKey = "";
		this.pageNum = 0;
		this.autoRefresh = 0;
		this.pageContext = "";
		this.tips = "";
	}

	public BatchData(int optType, String dataType, String dataKey, int pageNum, long autoRefresh, String pageContext, String tips) {
		this.optType = optType;
		this.dataType = dataType;
		this.dataKey = dataKey;
		this.pageNum = pageNum;
		this.autoRefresh = autoRefresh;
		this.pageContext = pageContext;
		this.tips = tips;
	}

	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.optType, 0);
		jceOutputStream.write(this.dataType, 1);
		// dataKey, pageContext and tips are optional tags, skipped when null so the encoder never
		// receives a null string; readFrom sets them back to null when absent.
		if (this.dataKey != null) {
			jceOutputStream.write(this.dataKey, 2);
		}
		jceOutputStream.write(this.pageNum, 3);
		jceOutputStream.write(this.autoRefresh, 4);
		if (this.pageContext != null) {
			jceOutputStream.write(this.pageContext, 5);
		}
		if (this.tips != null) {
			jceOutputStream.write(this.tips, 6);
		}
	}

	public void readFrom(JceInputStream jceInputStream) {
		this.optType = jceInputStream.read(this.optType, 0, true);
		this.dataType = jceInputStream.readString(1, true);
		this.dataKey = jceInputStream.readString(2, false);
		this.pageNum = jceInputStream.read(this.pageNum, 3, false);
		// autoRefresh is a long, so the long overload of read is chosen, and the current value is
		// the fallback when tag 4 is absent.
		this.autoRefresh = jceInputStream.read(this.autoRefresh, 4, false);
		this.pageContext = jceInputStream.readString(5, false);
		this.tips = jceInputStream.readString(6, false);
	}
}
