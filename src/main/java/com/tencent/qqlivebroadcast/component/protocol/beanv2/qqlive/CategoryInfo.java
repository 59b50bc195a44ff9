/*
 * Channel category as an id and a name on JCE tags 0 and 1, both required when reading. writeTo
 * passes categoryName to the stream without a null check, so it is expected to hold a string,
 * empty by default.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CategoryInfo extends JceStruct {

	// [频道分类id]
	public int categoryId;

	// [频道分类名称]
	public String categoryName;

	public CategoryInfo() {
		this.categoryId = 0;
		this.categoryName = "";
	}

	public CategoryInfo(int categoryId, String categoryName) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
	}

	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.categoryId, 0);
		jceOutputStream.write(this.categoryName, 1);
	}

	public void readFrom(JceInputStream jceInputStream) {
		this.categoryId = jceInputStream.read(this.categoryId, 0, true);
		this.categoryName = jceInputStream.readString(1, true);
	}
}
